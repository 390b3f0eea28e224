/*
 * Binds the item_ble_device layout, a ConstraintLayout holding an ImageView, two TextViews and a
 * Button, to typed final fields. Either inflate overload creates the views and hands the root to
 * bind. bind resolves the four children by id and returns a holder only if none of them is
 * missing.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;

public final class ItemBleDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final TextView tvAddress;

  /**
   * Typed as Button, so callers can use it without a cast.
   */
  @NonNull
  public final Button tvConnect;

  @NonNull
  public final TextView tvName;

  private ItemBleDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSignal,
      @NonNull TextView tvAddress, @NonNull Button tvConnect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSignal = ivSignal;
    this.tvAddress = tvAddress;
    this.tvConnect = tvConnect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its XML attributes and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. LayoutInflater would then return the parent instead of the
    // row's root, and bind needs the row's root.
    View root = inflater.inflate(R.layout.item_ble_device, parent, false);
    if (attachToParent) {
      // This step needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleDeviceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by resource name.
    int id;
    // The order is iv_signal, tv_address, tv_connect, tv_name. When several are absent, the
    // exception names the earliest one in that order.
    missingId: {
      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      Button tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemBleDeviceBinding((ConstraintLayout) rootView, ivSignal, tvAddress, tvConnect,
          tvName);
    }
    // getResourceName gives the package-qualified name of the last id tried, which is the one that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
