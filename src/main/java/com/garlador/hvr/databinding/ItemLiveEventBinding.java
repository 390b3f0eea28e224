/*
 * Gives typed access to the level, time and title text views inside the item_live_event card.
 * Callers inflate or bind once and then write to the three TextView fields. bind checks every
 * child up front, so none of them is null on a returned instance.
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

public final class ItemLiveEventBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvEventLevel;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventTitle;

  private ItemLiveEventBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvEventLevel,
      @NonNull TextView tvEventTime, @NonNull TextView tvEventTitle) {
    this.rootView = rootView;
    this.tvEventLevel = tvEventLevel;
    this.tvEventTime = tvEventTime;
    this.tvEventTitle = tvEventTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment returns a detached card that the caller must add to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_event, parent, false);
    if (attachToParent) {
      // Adding the view here, rather than letting inflate attach it, keeps the returned root the
      // card itself, not the parent that inflate returns when it attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveEventBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run level, time, title; the first one that comes back null ends the block with id
    // still set to it.
    missingId: {
      id = R.id.tv_event_level;
      TextView tvEventLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvEventLevel == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_event_title;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast fails if the layout's top element is
      // not a MaterialCardView.
      return new ItemLiveEventBinding((MaterialCardView) rootView, tvEventLevel, tvEventTime,
          tvEventTitle);
    }
    // A missing child becomes a NullPointerException naming its resource, raised at bind time
    // rather than on first use of the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
