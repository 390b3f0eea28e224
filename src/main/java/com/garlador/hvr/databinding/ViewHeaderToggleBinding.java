/*
 * Binds view_header_toggle, a ConstraintLayout that pairs a SwitchCompat with a TextView label,
 * exposing both as typed fields. bind resolves the switch and then the label, returning a binding
 * only when both exist. Both inflate overloads end in bind, so the same checks apply however the
 * view was created.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;

public final class ViewHeaderToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchEnable;

  @NonNull
  public final TextView tvKey;

  private ViewHeaderToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchEnable, @NonNull TextView tvKey) {
    this.rootView = rootView;
    this.switchEnable = switchEnable;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the header detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches on its own; the check below does it so the method always has the
    // header root to pass to bind.
    View root = inflater.inflate(R.layout.view_header_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderToggleBinding bind(@NonNull View rootView) {
    int id;
    // The switch is searched before the label, so when both are missing the error names
    // switch_enable.
    missingId: {
      id = R.id.switch_enable;
      // The lookup's result is assigned to SwitchCompat without a check, so a view with this id of
      // a different class fails here with ClassCastException.
      SwitchCompat switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // Both children found; the root is cast to ConstraintLayout and fails if it is another type.
      return new ViewHeaderToggleBinding((ConstraintLayout) rootView, switchEnable, tvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
