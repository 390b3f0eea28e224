/*
 * Wraps item_live_osc_item_select, whose root element is itself the single TextView, so the
 * binding exposes that one view twice: as getRoot() and as textView.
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

public final class ItemLiveOscItemSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemLiveOscItemSelectBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOscItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOscItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_osc_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOscItemSelectBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missingId block; the only guard is this explicit null test
    // on the root, which reports the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both references point to the same object, so text set through textView shows on getRoot(); a
    // root that is not a TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ItemLiveOscItemSelectBinding((TextView) rootView, textView);
  }
}
