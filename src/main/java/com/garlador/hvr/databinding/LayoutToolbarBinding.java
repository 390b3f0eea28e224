/*
 * Binds the layout_toolbar constraint layout, exposing one Barrier and six TextView labels as
 * typed fields. Callers use one of the inflate overloads or call bind on a view inflated
 * elsewhere. Either way bind walks all seven ids and returns a binding only when every one
 * resolved. Otherwise it throws, naming the first gap.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlador.hvr.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, yet it is looked up and
   * required exactly like the text views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView toolbarTvBottom;

  @NonNull
  public final TextView toolbarTvConnect;

  @NonNull
  public final TextView toolbarTvControl;

  @NonNull
  public final TextView toolbarTvDisconnect;

  @NonNull
  public final TextView toolbarTvTop;

  @NonNull
  public final TextView toolbarTvWrite;

  private LayoutToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView toolbarTvBottom, @NonNull TextView toolbarTvConnect,
      @NonNull TextView toolbarTvControl, @NonNull TextView toolbarTvDisconnect,
      @NonNull TextView toolbarTvTop, @NonNull TextView toolbarTvWrite) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.toolbarTvBottom = toolbarTvBottom;
    this.toolbarTvConnect = toolbarTvConnect;
    this.toolbarTvControl = toolbarTvControl;
    this.toolbarTvDisconnect = toolbarTvDisconnect;
    this.toolbarTvTop = toolbarTvTop;
    this.toolbarTvWrite = toolbarTvWrite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns the inflated toolbar root itself, which
    // bind expects to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so at any break it holds the id that failed; because
    // the barrier is checked first, a layout missing both the barrier and a label reports the
    // barrier.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_bottom;
      TextView toolbarTvBottom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvBottom == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_connect;
      TextView toolbarTvConnect = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvConnect == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_control;
      TextView toolbarTvControl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvControl == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_disconnect;
      TextView toolbarTvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvDisconnect == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_top;
      TextView toolbarTvTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTop == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_write;
      TextView toolbarTvWrite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvWrite == null) {
        break missingId;
      }

      // All seven children resolved; the cast fails with ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new LayoutToolbarBinding((ConstraintLayout) rootView, barrier, toolbarTvBottom,
          toolbarTvConnect, toolbarTvControl, toolbarTvDisconnect, toolbarTvTop, toolbarTvWrite);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
