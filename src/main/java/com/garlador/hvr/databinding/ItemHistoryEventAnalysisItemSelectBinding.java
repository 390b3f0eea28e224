/*
 * Wraps item_history_event_analysis_item_select, a layout whose root is itself a TextView. No
 * child has to be looked up, so bind never checks ids and only validates and casts the root.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlador.hvr.R;

public final class ItemHistoryEventAnalysisItemSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView. Both fields refer to the single inflated TextView.
   */
  @NonNull
  public final TextView textView;

  private ItemHistoryEventAnalysisItemSelectBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryEventAnalysisItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryEventAnalysisItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The value returned with attach off is the TextView itself, and that is what bind casts.
    View root = inflater.inflate(R.layout.item_history_event_analysis_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryEventAnalysisItemSelectBinding bind(@NonNull View rootView) {
    // In Java, casting null succeeds. Without this check, a null argument would be stored in both
    // fields instead of failing here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any view other than a TextView.
    TextView textView = (TextView) rootView;

    return new ItemHistoryEventAnalysisItemSelectBinding((TextView) rootView, textView);
  }
}
