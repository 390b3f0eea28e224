/*
 * Holds typed references to the chart, the Epoxy channel grid and the four buttons of the
 * live-oscilloscope layout. Both inflate overloads end in bind, which searches for the six
 * children in alphabetical order of id and stops at the first one it cannot find. That id is
 * reported in a NullPointerException, and a returned binding has every field set.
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

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.garlador.hvr.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds fragment_live_osc: chart, channel grid and buttons.
 */
public final class FragmentLiveOscBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four buttons are cancel, close, neutral and ok, each a separate view id that the layout
   * must provide.
   */
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonNeutral;

  @NonNull
  public final Button buttonOk;

  /**
   * An MPAndroidChart LineChart; the binding only exposes it, and whoever uses the binding fills
   * and styles it.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  private FragmentLiveOscBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonClose, @NonNull Button buttonNeutral, @NonNull Button buttonOk,
      @NonNull LineChart chart, @NonNull EpoxyRecyclerView epoxyRecyclerView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonClose = buttonClose;
    this.buttonNeutral = buttonNeutral;
    this.buttonOk = buttonOk;
    this.chart = chart;
    this.epoxyRecyclerView = epoxyRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveOscBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveOscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_live_osc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveOscBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id on the failed lookup; for example, if button_close is missing, only
    // button_cancel has been found and the message names button_close.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_neutral;
      Button buttonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutral == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.chart;
      // A view found under this id must be a LineChart, or the assignment throws
      // ClassCastException before the null check runs.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.epoxy_recycler_view;
      EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the arguments follow the constructor's field order.
      return new FragmentLiveOscBinding((LinearLayout) rootView, buttonCancel, buttonClose,
          buttonNeutral, buttonOk, chart, epoxyRecyclerView);
    }
    // Only a missing child leads here; its id is shown as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
