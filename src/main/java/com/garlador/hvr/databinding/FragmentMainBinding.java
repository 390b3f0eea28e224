/*
 * Gives typed access to the toolbar, the ViewPager2 page holder and the bottom navigation of the
 * main layout. Both inflate overloads end in bind, which searches for the three children in
 * alphabetical order of id. A missing child ends bind with a NullPointerException naming it, so a
 * returned binding has all three fields non-null.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garlador.hvr.R;
import com.garlador.hvr.widget.Toolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds fragment_main: the toolbar, the page holder and the bottom navigation.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView navView;

  /**
   * Typed as the app's own com.garlador.hvr.widget.Toolbar, not the platform toolbar, so the
   * layout must declare that class under this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView navView,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.navView = navView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first missing view; if nav_view is absent, toolbar and view_pager
    // are never searched.
    missingId: {
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view with this id of another class fails the assignment with ClassCastException, not the
      // missing-view message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentMainBinding((LinearLayout) rootView, navView, toolbar, viewPager);
    }
    // Reached only through a break; getResourceName gives the id as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
