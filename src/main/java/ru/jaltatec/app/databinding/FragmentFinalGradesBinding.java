/*
 * Binds the final-grades layout, whose root is a ConstraintLayout, to typed fields. Both inflate
 * overloads build the view tree and pass it to bind, which finds each required child by id, wraps
 * the paidContainer child in its own FreeButtonContainerBinding, and stops at the first id it
 * cannot find. The private rootView and the public finalGradesFragmentRoot hold the same object.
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

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

public final class FragmentFinalGradesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout finalGradesFragmentRoot;

  /**
   * A nested binding rather than a view; its root is the child found under R.id.paidContainer, and
   * its inner views are reached through its own fields.
   */
  @NonNull
  public final FreeButtonContainerBinding paidContainer;

  @NonNull
  public final RecyclerView recyclerViewFinalGrades;

  @NonNull
  public final MainSwipeRefreshLayout swipeRefreshLayoutFinalGrades;

  private FragmentFinalGradesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout finalGradesFragmentRoot,
      @NonNull FreeButtonContainerBinding paidContainer,
      @NonNull RecyclerView recyclerViewFinalGrades,
      @NonNull MainSwipeRefreshLayout swipeRefreshLayoutFinalGrades) {
    this.rootView = rootView;
    this.finalGradesFragmentRoot = finalGradesFragmentRoot;
    this.paidContainer = paidContainer;
    this.recyclerViewFinalGrades = recyclerViewFinalGrades;
    this.swipeRefreshLayoutFinalGrades = swipeRefreshLayoutFinalGrades;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinalGradesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinalGradesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // parent's type without adding the view; attaching happens by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_final_grades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinalGradesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException if the view given to bind is not a ConstraintLayout; the root
      // needs no id lookup.
      ConstraintLayout finalGradesFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.paidContainer;
      View paidContainer = ViewBindings.findChildViewById(rootView, id);
      if (paidContainer == null) {
        break missingId;
      }
      // A view missing inside the nested layout is reported by FreeButtonContainerBinding.bind
      // itself, not by the break below.
      FreeButtonContainerBinding binding_paidContainer = FreeButtonContainerBinding.bind(paidContainer);

      id = R.id.recyclerViewFinalGrades;
      RecyclerView recyclerViewFinalGrades = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFinalGrades == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutFinalGrades;
      MainSwipeRefreshLayout swipeRefreshLayoutFinalGrades = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutFinalGrades == null) {
        break missingId;
      }

      return new FragmentFinalGradesBinding((ConstraintLayout) rootView, finalGradesFragmentRoot,
          binding_paidContainer, recyclerViewFinalGrades, swipeRefreshLayoutFinalGrades);
    }
    // Reached only through a break, so id holds the first lookup that returned null: if the
    // recycler view is absent, id is R.id.recyclerViewFinalGrades and the swipe-refresh lookup
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
