/*
 * Gives typed access to the title, harmonic line chart, Epoxy grid and two buttons of the
 * live-harmonic layout. Both inflate overloads end in bind, which searches for the five children
 * in alphabetical order of id. The first one not found ends the search with a NullPointerException
 * naming it; when all are found, bind returns a binding whose fields are all non-null.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.garlador.hvr.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds fragment_live_harmonic: title, chart, value grid and buttons.
 */
public final class FragmentLiveHarmonicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNeutral;

  @NonNull
  public final Button buttonOk;

  /**
   * An MPAndroidChart LineChart stored under chart_harmonic; the binding only holds it, and
   * whoever uses the binding adds data and styling.
   */
  @NonNull
  public final LineChart chartHarmonic;

  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  @NonNull
  public final TextView tvTitle;

  private FragmentLiveHarmonicBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNeutral,
      @NonNull Button buttonOk, @NonNull LineChart chartHarmonic,
      @NonNull EpoxyRecyclerView epoxyRecyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonNeutral = buttonNeutral;
    this.buttonOk = buttonOk;
    this.chartHarmonic = chartHarmonic;
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHarmonicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the view is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHarmonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_harmonic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHarmonicBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id on the lookup that failed, for example chart_harmonic if that view
    // is absent, leaving the later lookups undone.
    missingId: {
      id = R.id.button_neutral;
      Button buttonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutral == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.chart_harmonic;
      // The variable's type is LineChart, so a view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      LineChart chartHarmonic = ViewBindings.findChildViewById(rootView, id);
      if (chartHarmonic == null) {
        break missingId;
      }

      id = R.id.epoxy_recycler_view;
      EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; arguments keep the field order.
      return new FragmentLiveHarmonicBinding((LinearLayout) rootView, buttonNeutral, buttonOk,
          chartHarmonic, epoxyRecyclerView, tvTitle);
    }
    // Reached only through a break; the resource name appears in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
