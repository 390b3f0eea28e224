/*
 * Wraps item_live_data_harmonic, whose root is a single TextView. tvHarmonic and the root are the
 * same view, and bind makes no id lookup.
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

public final class ItemLiveDataHarmonicBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHarmonic;

  private ItemLiveDataHarmonicBinding(@NonNull TextView rootView, @NonNull TextView tvHarmonic) {
    this.rootView = rootView;
    this.tvHarmonic = tvHarmonic;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDataHarmonicBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the TextView gets no LayoutParams from its XML attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveDataHarmonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, the returned view is the TextView itself, which is what bind requires.
    View root = inflater.inflate(R.layout.item_live_data_harmonic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDataHarmonicBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java. Without this check, a null root would end up in both
    // fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView tvHarmonic = (TextView) rootView;

    return new ItemLiveDataHarmonicBinding((TextView) rootView, tvHarmonic);
  }
}
