/*
 * Gives typed access to the eight ValueTextView rows of the fragment_setting_local layout, whose
 * root is a NestedScrollView. Both inflate overloads create the views and end in bind; bind can
 * also take a hierarchy that already exists. bind looks up each required child by id and builds
 * the holder only when all eight are found, so no field is ever null. The fields are final and are
 * set once in the constructor.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;
import com.garlador.hvr.widget.ValueTextView;

public final class FragmentSettingLocalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ValueTextView tvClear;

  @NonNull
  public final ValueTextView tvCreate;

  @NonNull
  public final ValueTextView tvDeviceAddress;

  @NonNull
  public final ValueTextView tvFlash;

  @NonNull
  public final ValueTextView tvIntervalData;

  @NonNull
  public final ValueTextView tvIntervalEvent;

  @NonNull
  public final ValueTextView tvOscilloscope;

  @NonNull
  public final ValueTextView tvVersion;

  /**
   * Private, so the only caller is bind, and that happens after every lookup has passed its null
   * check.
   */
  private FragmentSettingLocalBinding(@NonNull NestedScrollView rootView,
      @NonNull ValueTextView tvClear, @NonNull ValueTextView tvCreate,
      @NonNull ValueTextView tvDeviceAddress, @NonNull ValueTextView tvFlash,
      @NonNull ValueTextView tvIntervalData, @NonNull ValueTextView tvIntervalEvent,
      @NonNull ValueTextView tvOscilloscope, @NonNull ValueTextView tvVersion) {
    this.rootView = rootView;
    this.tvClear = tvClear;
    this.tvCreate = tvCreate;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvFlash = tvFlash;
    this.tvIntervalData = tvIntervalData;
    this.tvIntervalEvent = tvIntervalEvent;
    this.tvOscilloscope = tvOscilloscope;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into LayoutParams, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attach is false. Inflating with
    // attach set returns the parent rather than the layout root, so attaching by hand below keeps
    // root pointing at the inflated view.
    View root = inflater.inflate(R.layout.fragment_setting_local, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingLocalBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order and each one sets id before it searches. If tv_clear and
    // tv_version are both absent, the break comes at tv_clear, and only that view is reported.
    missingId: {
      id = R.id.tv_clear;
      ValueTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_create;
      ValueTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      ValueTextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_flash;
      ValueTextView tvFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvFlash == null) {
        break missingId;
      }

      id = R.id.tv_interval_data;
      ValueTextView tvIntervalData = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalData == null) {
        break missingId;
      }

      id = R.id.tv_interval_event;
      ValueTextView tvIntervalEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalEvent == null) {
        break missingId;
      }

      id = R.id.tv_oscilloscope;
      ValueTextView tvOscilloscope = ViewBindings.findChildViewById(rootView, id);
      if (tvOscilloscope == null) {
        break missingId;
      }

      id = R.id.tv_version;
      ValueTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all eight views were found. The cast throws ClassCastException if the
      // given root is not a NestedScrollView.
      return new FragmentSettingLocalBinding((NestedScrollView) rootView, tvClear, tvCreate,
          tvDeviceAddress, tvFlash, tvIntervalData, tvIntervalEvent, tvOscilloscope, tvVersion);
    }
    // Turns the numeric id into its full name, in the form com.garlador.hvr:id/tv_flash, so the
    // exception message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
