/*
 * Binds item_history_event_analysis, a MaterialCardView holding an ImageView and three TextViews,
 * to final fields. inflate creates the hierarchy and delegates to bind. bind resolves iv_action,
 * tv_event_item, tv_event_time and tv_event_type in that order and builds the holder only after
 * all four are non-null.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlador.hvr.R;

public final class ItemHistoryEventAnalysisBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvEventItem;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventType;

  /**
   * Private: bind is the only caller, so a holder never exists with a missing view.
   */
  private ItemHistoryEventAnalysisBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivAction, @NonNull TextView tvEventItem, @NonNull TextView tvEventTime,
      @NonNull TextView tvEventType) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvEventItem = tvEventItem;
    this.tvEventTime = tvEventTime;
    this.tvEventType = tvEventType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryEventAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no LayoutParams from its XML attributes and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryEventAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is off so that the inflater returns the card rather than the parent. Any attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.item_history_event_analysis, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryEventAnalysisBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by resource name.
    int id;
    // If tv_event_time and tv_event_type are both absent, the first break happens at
    // tv_event_time, and the message names only that view.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_event_item;
      TextView tvEventItem = ViewBindings.findChildViewById(rootView, id);
      if (tvEventItem == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      return new ItemHistoryEventAnalysisBinding((MaterialCardView) rootView, ivAction, tvEventItem,
          tvEventTime, tvEventType);
    }
    // Builds the error text from the package-qualified resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
