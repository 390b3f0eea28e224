/*
 * Binds view_value_optimize, a ConstraintLayout that holds increase, reduce and undo buttons, a
 * text input with its wrapping layout, a seek bar, and labels for the minimum, maximum and unit.
 * bind checks all nine children in a fixed order before creating the binding, so every field on a
 * returned instance refers to a view found under the root. Callers reach it through bind or either
 * inflate overload and then work with the fields directly.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garlador.hvr.R;

public final class ViewValueOptimizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both step buttons are AppCompatImageButton while undo is a plain Button; each field's type is
   * what the matching layout element must be castable to.
   */
  @NonNull
  public final AppCompatImageButton btnIncrease;

  @NonNull
  public final AppCompatImageButton btnReduce;

  @NonNull
  public final Button btnUndo;

  /**
   * etValue and layoutInput are found independently by id, so each must carry its own id in the
   * layout even if one sits inside the other.
   */
  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final TextInputLayout layoutInput;

  @NonNull
  public final AppCompatSeekBar seekbarValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvUnit;

  private ViewValueOptimizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnIncrease, @NonNull AppCompatImageButton btnReduce,
      @NonNull Button btnUndo, @NonNull TextInputEditText etValue,
      @NonNull TextInputLayout layoutInput, @NonNull AppCompatSeekBar seekbarValue,
      @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnIncrease = btnIncrease;
    this.btnReduce = btnReduce;
    this.btnUndo = btnUndo;
    this.etValue = etValue;
    this.layoutInput = layoutInput;
    this.seekbarValue = seekbarValue;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValueOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the control detached, with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValueOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so inflate returns the control's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.view_value_optimize, parent, false);
    // A true attachToParent requires a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueOptimizeBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run from btn_increase to tv_unit and id always holds the one under test; if
    // only tv_min_value is absent, seven lookups succeed and the block breaks with id equal to
    // R.id.tv_min_value.
    missingId: {
      id = R.id.btn_increase;
      AppCompatImageButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      AppCompatImageButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      Button btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.et_value;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.layout_input;
      // The lookup searches the whole subtree below the root, so the layout and its nested input
      // are both found however deeply they sit.
      TextInputLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.seekbar_value;
      // Assigning to AppCompatSeekBar casts the found view, so an element of another class with
      // this id throws ClassCastException.
      AppCompatSeekBar seekbarValue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarValue == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_min_value;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // All nine children resolved; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewValueOptimizeBinding((ConstraintLayout) rootView, btnIncrease, btnReduce,
          btnUndo, etValue, layoutInput, seekbarValue, tvMaxValue, tvMinValue, tvUnit);
    }
    // The failing id becomes its resource name so the NullPointerException says which child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
