/*
 * Wraps the remote-events layout, a SwipeRefreshLayout root around one Epoxy list. bind finds the
 * list by id and casts the root into the swipeRefreshLayout field, so getRoot() and that field
 * return the same object. If the list is missing, bind throws a NullPointerException naming its
 * id; otherwise every field is non-null.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.garlador.hvr.R;

/**
 * Binds fragment_history_remote_events: the root is the SwipeRefreshLayout around the list.
 */
public final class FragmentHistoryRemoteEventsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  /**
   * The same instance as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHistoryRemoteEventsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull EpoxyRecyclerView epoxyRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryRemoteEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryRemoteEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added separately, so with attachToParent true a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_history_remote_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryRemoteEventsBinding bind(@NonNull View rootView) {
    int id;
    // A failed list lookup breaks out of this block with id still set, which the message after the
    // block uses.
    missingId: {
      id = R.id.epoxy_recycler_view;
      EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      // A root of any type other than SwipeRefreshLayout throws ClassCastException here instead of
      // the missing-view error.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentHistoryRemoteEventsBinding((SwipeRefreshLayout) rootView,
          epoxyRecyclerView, swipeRefreshLayout);
    }
    // Only a missing list leads here; the exception names it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
