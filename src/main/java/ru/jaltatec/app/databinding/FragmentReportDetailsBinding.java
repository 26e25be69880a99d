/*
 * Inflates fragment_report_details and binds its six required views under a LinearLayout root.
 * bind checks chartArea, classAvg, periodsContainer, progress, refreshButton and studentAvg in
 * that order. The first absent one breaks out of the labelled block and is reported by resource
 * name in a NullPointerException. Unlike the bindings that keep a second root field, this one
 * exposes the root only through getRoot.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentReportDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain FrameLayout, so whatever is drawn in it has to be added to it at run time.
   */
  @NonNull
  public final FrameLayout chartArea;

  @NonNull
  public final TextView classAvg;

  /**
   * A RadioGroup keeps at most one of its RadioButton children checked, and it reports changes
   * through its own listener rather than per button.
   */
  @NonNull
  public final RadioGroup periodsContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final TextView studentAvg;

  /**
   * The constructor is private, so every instance comes from bind with all six views found.
   */
  private FragmentReportDetailsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout chartArea, @NonNull TextView classAvg, @NonNull RadioGroup periodsContainer, @NonNull ProgressBar progress, @NonNull ImageButton refreshButton, @NonNull TextView studentAvg) {
    this.rootView = rootView;
    this.chartArea = chartArea;
    this.classAvg = classAvg;
    this.periodsContainer = periodsContainer;
    this.progress = progress;
    this.refreshButton = refreshButton;
    this.studentAvg = studentAvg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentReportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams but not attached, so the caller's flag alone
    // decides the attach.
    View root = inflater.inflate(R.layout.fragment_report_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportDetailsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the throw after the block can name the failing view.
    int id;
    missingId: {
      id = R.id.chartArea;
      FrameLayout chartArea = ViewBindings.findChildViewById(rootView, id);
      if (chartArea == null) {
        break missingId;
      }

      id = R.id.classAvg;
      TextView classAvg = ViewBindings.findChildViewById(rootView, id);
      if (classAvg == null) {
        break missingId;
      }

      id = R.id.periodsContainer;
      RadioGroup periodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      // The generic lookup casts on assignment. A view with this ID that is not an ImageButton
      // throws ClassCastException instead of breaking out.
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.studentAvg;
      TextView studentAvg = ViewBindings.findChildViewById(rootView, id);
      if (studentAvg == null) {
        break missingId;
      }

      // Reached only when all six views were found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentReportDetailsBinding((LinearLayout) rootView, chartArea, classAvg, periodsContainer, progress, refreshButton, studentAvg);
    }
    // Turns the failing integer ID into a readable name such as package:id/studentAvg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
