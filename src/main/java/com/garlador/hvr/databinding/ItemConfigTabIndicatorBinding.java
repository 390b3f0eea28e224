/*
 * Holds the checked_text CheckedTextView found inside the ConstraintLayout root of
 * item_config_tab_indicator. The views come either from inflate, which creates them, or from an
 * existing hierarchy given straight to bind. In both cases bind does the id check before building
 * the holder.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;

public final class ItemConfigTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CheckedTextView keeps its own checked state, which callers can read and set through this
   * field.
   */
  @NonNull
  public final CheckedTextView checkedText;

  private ItemConfigTabIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView checkedText) {
    this.rootView = rootView;
    this.checkedText = checkedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below. Inflating with attach on would return the parent, and
    // bind needs the indicator's own root.
    View root = inflater.inflate(R.layout.item_config_tab_indicator, parent, false);
    if (attachToParent) {
      // attachToParent set with a null parent fails here, because addView is called on the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigTabIndicatorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by resource name.
    int id;
    // This is the only lookup, so the error message always names checked_text.
    missingId: {
      id = R.id.checked_text;
      CheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
      if (checkedText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemConfigTabIndicatorBinding((ConstraintLayout) rootView, checkedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
