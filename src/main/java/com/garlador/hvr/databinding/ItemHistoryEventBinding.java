/*
 * Holds the three TextViews of item_history_event, whose root is a MaterialCardView. Both inflate
 * overloads end in bind. bind finds tv_event_item, tv_event_time and tv_event_type by id and fails
 * with a NullPointerException naming the first one absent. A holder is returned only with all
 * three views present.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlador.hvr.R;

public final class ItemHistoryEventBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvEventItem;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventType;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private ItemHistoryEventBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvEventItem, @NonNull TextView tvEventTime, @NonNull TextView tvEventType) {
    this.rootView = rootView;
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
  public static ItemHistoryEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card gets no LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attach is false because the inflater would
    // otherwise return the parent, and bind needs the card.
    View root = inflater.inflate(R.layout.item_history_event, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryEventBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by resource name.
    int id;
    // The order is item, then time, then type. With only tv_event_type missing, the first two
    // lookups pass and the message names tv_event_type.
    missingId: {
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

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemHistoryEventBinding((MaterialCardView) rootView, tvEventItem, tvEventTime,
          tvEventType);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
