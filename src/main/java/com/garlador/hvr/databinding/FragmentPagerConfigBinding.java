/*
 * Gives typed access to the tab row, expand icon, ViewPager2 pages and the custom indicator view
 * of the pager-config layout. Both inflate overloads end in bind, which searches for the four
 * children in alphabetical order of id and builds the binding only when all are present. The first
 * missing child is reported by id in a NullPointerException.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garlador.hvr.R;
import com.garlador.hvr.widget.PagerIndicatorView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_pager_config: tabs, the expand button, the pages and the top-sheet indicator.
 */
public final class FragmentPagerConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's PagerIndicatorView under layout_tab_indicator; a view of another class with
   * this id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final PagerIndicatorView layoutTabIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView tabExpand;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Parameters follow the field order; bind passes its lookups in that same order.
   */
  private FragmentPagerConfigBinding(@NonNull LinearLayout rootView,
      @NonNull PagerIndicatorView layoutTabIndicator, @NonNull ViewPager2 pager,
      @NonNull ImageView tabExpand, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.layoutTabIndicator = layoutTabIndicator;
    this.pager = pager;
    this.tabExpand = tabExpand;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent: the view is returned detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand below when requested; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_pager_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; for example, if
    // pager is absent the search stops after layout_tab_indicator and the message names pager.
    missingId: {
      id = R.id.layout_tab_indicator;
      PagerIndicatorView layoutTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_expand;
      ImageView tabExpand = ViewBindings.findChildViewById(rootView, id);
      if (tabExpand == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other type throws ClassCastException
      // after all four lookups succeed.
      return new FragmentPagerConfigBinding((LinearLayout) rootView, layoutTabIndicator, pager,
          tabExpand, tabLayout);
    }
    // Only a break reaches this line; the missing id is given as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
