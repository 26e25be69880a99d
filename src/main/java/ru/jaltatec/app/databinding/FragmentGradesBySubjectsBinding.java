/*
 * Gives the grades-by-subjects screen typed access to its list, period button, custom
 * swipe-refresh layout and a nested binding for the paidContainer child. Views come either from
 * inflating fragment_grades_by_subjects through inflate, which then calls bind, or from bind on an
 * existing root. bind resolves the children in order and stops at the first absent one with an
 * exception naming its id. A returned instance therefore holds every view.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

public final class FragmentGradesBySubjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gradesFragmentRoot;

  /**
   * This is not a raw view but a binding over the paidContainer subtree, built in bind.
   */
  @NonNull
  public final FreeButtonContainerBinding paidContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectPeriodButton;

  @NonNull
  public final MainSwipeRefreshLayout swipeRefreshLayoutGrades;

  private FragmentGradesBySubjectsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout gradesFragmentRoot, @NonNull FreeButtonContainerBinding paidContainer, @NonNull RecyclerView recyclerView, @NonNull MaterialButton selectPeriodButton, @NonNull MainSwipeRefreshLayout swipeRefreshLayoutGrades) {
    this.rootView = rootView;
    this.gradesFragmentRoot = gradesFragmentRoot;
    this.paidContainer = paidContainer;
    this.recyclerView = recyclerView;
    this.selectPeriodButton = selectPeriodButton;
    this.swipeRefreshLayoutGrades = swipeRefreshLayoutGrades;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradesBySubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradesBySubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout parameters. Attaching happens only in the next step, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_grades_by_subjects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradesBySubjectsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout gradesFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.paidContainer;
      // It is looked up as a plain View because only its subtree is needed, and
      // FreeButtonContainerBinding.bind then wraps it. Anything that call throws leaves the later
      // ids unchecked.
      View paidContainer = ViewBindings.findChildViewById(rootView, id);
      if (paidContainer == null) {
        break missingId;
      }
      FreeButtonContainerBinding binding_paidContainer = FreeButtonContainerBinding.bind(paidContainer);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectPeriodButton;
      MaterialButton selectPeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPeriodButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutGrades;
      MainSwipeRefreshLayout swipeRefreshLayoutGrades = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutGrades == null) {
        break missingId;
      }

      return new FragmentGradesBySubjectsBinding((ConstraintLayout) rootView, gradesFragmentRoot, binding_paidContainer, recyclerView, selectPeriodButton, swipeRefreshLayoutGrades);
    }
    // This is reached only through a break, and id names the first lookup that returned null. For
    // example, it is recyclerView when paidContainer was found but no RecyclerView child exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
