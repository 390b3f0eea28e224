/*
 * Gives typed access to the seven child views of the analysis-detail layout: title, line chart,
 * progress bar and text, the Epoxy grid and two buttons. Both inflate overloads end in bind, which
 * searches for each child in alphabetical order of id and stops at the first one it cannot find.
 * That first missing id is reported in a NullPointerException, so a returned binding has every
 * field set.
 */
package com.garlador.hvr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.garlador.hvr.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds fragment_history_remote_event_analysis_detail: title, chart, progress, series grid and buttons.
 */
public final class FragmentHistoryRemoteEventAnalysisDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNeutral;

  @NonNull
  public final Button buttonOk;

  /**
   * A LineChart from the MPAndroidChart library; the binding only stores it, and whoever uses the
   * binding feeds it data.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final EpoxyRecyclerView epoxyRecyclerView;

  /**
   * progressBar and tvProgress are separate views, and each must exist in the layout or bind
   * fails.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private FragmentHistoryRemoteEventAnalysisDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNeutral, @NonNull Button buttonOk, @NonNull LineChart chart,
      @NonNull EpoxyRecyclerView epoxyRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonNeutral = buttonNeutral;
    this.buttonOk = buttonOk;
    this.chart = chart;
    this.epoxyRecyclerView = epoxyRecyclerView;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryRemoteEventAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryRemoteEventAnalysisDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of by the inflater; passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_history_remote_event_analysis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryRemoteEventAnalysisDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id on the failed lookup; for example, with both chart and progress_bar
    // absent, the search stops at chart and the message names chart.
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

      id = R.id.chart;
      // The chart's type comes from the variable it is assigned to, so a view with this id that is
      // not a LineChart throws ClassCastException, not the missing-view error.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.epoxy_recycler_view;
      EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; arguments must keep the constructor's order, which
      // matches the field order.
      return new FragmentHistoryRemoteEventAnalysisDetailBinding((LinearLayout) rootView,
          buttonNeutral, buttonOk, chart, epoxyRecyclerView, progressBar, tvProgress, tvTitle);
    }
    // Reached only through a break; the resource name is given in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
