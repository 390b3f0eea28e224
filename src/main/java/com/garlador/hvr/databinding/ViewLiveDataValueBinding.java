/*
 * Binds view_live_data_value, a ConstraintLayout with an action icon, an action label and a value
 * label. bind finds all three below the root and returns them as typed fields, or throws naming
 * the first one absent. Both inflate overloads hand their inflated root to bind, so the checks run
 * on every path.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;

public final class ViewLiveDataValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  /**
   * tvAction is typed AppCompatTextView, narrower than tvValue's TextView, so the element with id
   * tv_action must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final TextView tvValue;

  private ViewLiveDataValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAction, @NonNull AppCompatTextView tvAction,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvAction = tvAction;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveDataValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no parent to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveDataValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_data_value, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveDataValueBinding bind(@NonNull View rootView) {
    int id;
    // Order is icon, action text, value; id keeps whichever lookup ran last, so the reported name
    // is the earliest missing one.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new ViewLiveDataValueBinding((ConstraintLayout) rootView, ivAction, tvAction, tvValue);
    }
    // The failing id is reported by resource name inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
