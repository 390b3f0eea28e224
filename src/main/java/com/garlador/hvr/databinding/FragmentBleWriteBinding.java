/*
 * Gives typed access to the title, the Epoxy list and the three buttons of the write layout. Both
 * inflate overloads end in bind, which searches for the five required children in alphabetical
 * order of id and builds the binding only when all are found. A missing child aborts with a
 * NullPointerException that names its id, so a binding that is returned never carries a null
 * field.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.garlador.hvr.R;

/**
 * Binds fragment_ble_write: title, list of changes and buttons.
 */
public final class FragmentBleWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonNeutral;

  @NonNull
  public final Button buttonOk;

  /**
   * Only the reference is kept here; models and controllers for the list are set by whoever uses
   * the binding.
   */
  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  @NonNull
  public final TextView tvTitle;

  private FragmentBleWriteBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonNeutral, @NonNull Button buttonOk,
      @NonNull EpoxyRecyclerView epoxyRecyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNeutral = buttonNeutral;
    this.buttonOk = buttonOk;
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added to parent separately,
    // which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ble_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleWriteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id that was not found, which the code
    // after the block uses for the exception message.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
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

      id = R.id.epoxy_recycler_view;
      EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, and the root is cast to LinearLayout, so a
      // layout with a different root type throws ClassCastException here.
      return new FragmentBleWriteBinding((LinearLayout) rootView, buttonCancel, buttonNeutral,
          buttonOk, epoxyRecyclerView, tvTitle);
    }
    // Only a break reaches this point; the resource name in package:type/name form makes the
    // missing child easy to find in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
