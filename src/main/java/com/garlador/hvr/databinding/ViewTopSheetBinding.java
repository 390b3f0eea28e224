/*
 * Binds view_top_sheet, a ConstraintLayout that holds an EpoxyRecyclerView and a plain View named
 * mask. bind requires both children and returns them as typed fields beside the root. Either
 * inflate overload funnels into bind, so a returned binding always has both.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.garlador.hvr.R;

public final class ViewTopSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  /**
   * mask is kept as a plain View, so an element of any widget class with this id satisfies the
   * lookup.
   */
  @NonNull
  public final View mask;

  private ViewTopSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView epoxyRecyclerView, @NonNull View mask) {
    this.rootView = rootView;
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.mask = mask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never asked to attach; attaching happens below so that bind receives the sheet's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_top_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopSheetBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked before the mask, so it is the one reported when both are
    // missing.
    missingId: {
      id = R.id.epoxy_recycler_view;
      // Assigning to EpoxyRecyclerView casts the found view, so an element of another class under
      // this id throws ClassCastException.
      EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // Reached only with both children present; the root must be a ConstraintLayout.
      return new ViewTopSheetBinding((ConstraintLayout) rootView, epoxyRecyclerView, mask);
    }
    // Reports the missing child's resource name in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
