/*
 * Holds typed references to the fourteen buttons of the live-action layout so callers can attach
 * click handlers through fields. Both inflate overloads end in bind, which searches for every
 * button in alphabetical order of id and builds the binding only when all fourteen are present.
 * The first button not found aborts the search, and its id is reported in a NullPointerException,
 * so a binding that is returned never has a null button.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;

/**
 * Binds fragment_live_action: the thirteen control buttons and OK.
 */
public final class FragmentLiveActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The thirteen btn fields each map to a btn_ view id; buttonOk maps to button_ok and comes last
   * in the search order.
   */
  @NonNull
  public final Button btnAvr;

  @NonNull
  public final Button btnDown;

  @NonNull
  public final Button btnFcr;

  @NonNull
  public final Button btnOutput1Disable;

  @NonNull
  public final Button btnOutput1Enable;

  @NonNull
  public final Button btnOutput2Disable;

  @NonNull
  public final Button btnOutput2Enable;

  @NonNull
  public final Button btnPf;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final Button btnVar;

  @NonNull
  public final Button buttonOk;

  /**
   * Parameters follow the field order; bind passes them in the same order, so adding a button
   * means changing the field, this signature and the call in bind together.
   */
  private FragmentLiveActionBinding(@NonNull LinearLayout rootView, @NonNull Button btnAvr,
      @NonNull Button btnDown, @NonNull Button btnFcr, @NonNull Button btnOutput1Disable,
      @NonNull Button btnOutput1Enable, @NonNull Button btnOutput2Disable,
      @NonNull Button btnOutput2Enable, @NonNull Button btnPf, @NonNull Button btnReset,
      @NonNull Button btnStart, @NonNull Button btnStop, @NonNull Button btnUp,
      @NonNull Button btnVar, @NonNull Button buttonOk) {
    this.rootView = rootView;
    this.btnAvr = btnAvr;
    this.btnDown = btnDown;
    this.btnFcr = btnFcr;
    this.btnOutput1Disable = btnOutput1Disable;
    this.btnOutput1Enable = btnOutput1Enable;
    this.btnOutput2Disable = btnOutput2Disable;
    this.btnOutput2Enable = btnOutput2Enable;
    this.btnPf = btnPf;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnUp = btnUp;
    this.btnVar = btnVar;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_live_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveActionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing button; for
    // example, if btn_fcr is absent the search stops right after btn_down succeeds and the message
    // names btn_fcr, and the ten later buttons are never searched.
    missingId: {
      id = R.id.btn_avr;
      // findChildViewById searches below the root and returns null for an id it cannot find, which
      // triggers the break.
      Button btnAvr = ViewBindings.findChildViewById(rootView, id);
      if (btnAvr == null) {
        break missingId;
      }

      id = R.id.btn_down;
      Button btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_fcr;
      Button btnFcr = ViewBindings.findChildViewById(rootView, id);
      if (btnFcr == null) {
        break missingId;
      }

      id = R.id.btn_output1_disable;
      Button btnOutput1Disable = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput1Disable == null) {
        break missingId;
      }

      id = R.id.btn_output1_enable;
      Button btnOutput1Enable = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput1Enable == null) {
        break missingId;
      }

      id = R.id.btn_output2_disable;
      Button btnOutput2Disable = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput2Disable == null) {
        break missingId;
      }

      id = R.id.btn_output2_enable;
      Button btnOutput2Enable = ViewBindings.findChildViewById(rootView, id);
      if (btnOutput2Enable == null) {
        break missingId;
      }

      id = R.id.btn_pf;
      Button btnPf = ViewBindings.findChildViewById(rootView, id);
      if (btnPf == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_up;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btn_var;
      Button btnVar = ViewBindings.findChildViewById(rootView, id);
      if (btnVar == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here
      // after all fourteen lookups have succeeded.
      return new FragmentLiveActionBinding((LinearLayout) rootView, btnAvr, btnDown, btnFcr,
          btnOutput1Disable, btnOutput1Enable, btnOutput2Disable, btnOutput2Enable, btnPf, btnReset,
          btnStart, btnStop, btnUp, btnVar, buttonOk);
    }
    // Only a break reaches this line; getResourceName gives the missing button's id as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
