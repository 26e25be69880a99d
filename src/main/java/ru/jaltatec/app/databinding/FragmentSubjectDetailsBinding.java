/*
 * Binds the views of the fragment_subject_details layout to typed fields. Either inflate overload
 * inflates the layout and hands the root to bind, which looks up each required child by ID, casts
 * the root, and then builds the immutable holder through the private constructor. A missing child
 * stops binding with a NullPointerException naming that ID, so an instance exists only when every
 * looked-up view was found.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

/**
 * Этот объект используется привязкой данных для макета fragment_subject_details.xml.
 **/
@SuppressWarnings("unused")
public final class FragmentSubjectDetailsBinding implements ViewBinding {
  /**
   * Same object as subjectDetailsFragmentRoot; bind casts the received root to ConstraintLayout
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a raw view but a nested binding, built by FreeButtonContainerBinding.bind from the child
   * with ID paidContainer.
   */
  @NonNull
  public final FreeButtonContainerBinding paidContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout subjectDetailsFragmentRoot;

  @NonNull
  public final Toolbar subjectDetailsToolbar;

  @NonNull
  public final MainSwipeRefreshLayout swipeRefersh;

  private FragmentSubjectDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FreeButtonContainerBinding paidContainer, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout subjectDetailsFragmentRoot,
      @NonNull Toolbar subjectDetailsToolbar,
      @NonNull MainSwipeRefreshLayout swipeRefersh) {
    this.rootView = rootView;
    this.paidContainer = paidContainer;
    this.recyclerView = recyclerView;
    this.subjectDetailsFragmentRoot = subjectDetailsFragmentRoot;
    this.subjectDetailsToolbar = subjectDetailsToolbar;
    this.swipeRefersh = swipeRefersh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubjectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards; passing true here would make
    // inflate return parent instead of the layout root. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_subject_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjectDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // first view not found, in the order checked here.
    missingId: {
      id = R.id.paidContainer;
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

      // No lookup here: this is the layout root itself, and a root that is not a ConstraintLayout
      // throws ClassCastException before the later views are checked.
      ConstraintLayout subjectDetailsFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.subjectDetailsToolbar;
      Toolbar subjectDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subjectDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefersh;
      MainSwipeRefreshLayout swipeRefersh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefersh == null) {
        break missingId;
      }

      return new FragmentSubjectDetailsBinding((ConstraintLayout) rootView, binding_paidContainer,
          recyclerView, subjectDetailsFragmentRoot, subjectDetailsToolbar, swipeRefersh);
    }
    // Example: if recyclerView is absent, id still holds R.id.recyclerView, and the message ends
    // with its full resource name, of the form package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
