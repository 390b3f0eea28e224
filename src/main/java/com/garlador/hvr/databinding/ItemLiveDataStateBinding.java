/*
 * Wraps the card layout item_live_data_state so callers reach its three LiveDataValueView children
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which resolves every child once and then either returns a fully populated binding or throws. A
 * constructed instance therefore never holds a null view, and the single private constructor is
 * reachable only from bind.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlador.hvr.R;
import com.garlador.hvr.widget.LiveDataValueView;

public final class ItemLiveDataStateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LiveDataValueView tvMonitorItemStateAccumulate;

  @NonNull
  public final LiveDataValueView tvMonitorItemStateDuration;

  @NonNull
  public final LiveDataValueView tvMonitorItemStateMode;

  private ItemLiveDataStateBinding(@NonNull MaterialCardView rootView,
      @NonNull LiveDataValueView tvMonitorItemStateAccumulate,
      @NonNull LiveDataValueView tvMonitorItemStateDuration,
      @NonNull LiveDataValueView tvMonitorItemStateMode) {
    this.rootView = rootView;
    this.tvMonitorItemStateAccumulate = tvMonitorItemStateAccumulate;
    this.tvMonitorItemStateDuration = tvMonitorItemStateDuration;
    this.tvMonitorItemStateMode = tvMonitorItemStateMode;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDataStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the card's
    // own layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it; attaching is always left to the
    // check below, which adds the view itself when asked.
    View root = inflater.inflate(R.layout.item_live_data_state, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDataStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child not
    // found; the order here means accumulate is reported before duration and mode.
    missingId: {
      id = R.id.tv_monitor_item_state_accumulate;
      LiveDataValueView tvMonitorItemStateAccumulate = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorItemStateAccumulate == null) {
        break missingId;
      }

      id = R.id.tv_monitor_item_state_duration;
      LiveDataValueView tvMonitorItemStateDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorItemStateDuration == null) {
        break missingId;
      }

      id = R.id.tv_monitor_item_state_mode;
      LiveDataValueView tvMonitorItemStateMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorItemStateMode == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root type fails here
      // with a ClassCastException.
      return new ItemLiveDataStateBinding((MaterialCardView) rootView,
          tvMonitorItemStateAccumulate, tvMonitorItemStateDuration, tvMonitorItemStateMode);
    }
    // Turns the failing id into its resource name, so with only the mode view absent the message
    // ends in id/tv_monitor_item_state_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
