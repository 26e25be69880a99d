/*
 * Binds fragment_add_place: the ConstraintLayout root, also stored as addPlaceFragmentRoot, a
 * Toolbar, a FrameLayout fragment container and a ProgressBar. inflate creates the tree and bind
 * resolves the three children by ID in that order. If one is absent, bind throws a
 * NullPointerException naming the first missing ID.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentAddPlaceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout addPlaceFragmentRoot;

  public final Toolbar addPlaceToolbar;

  public final FrameLayout fragmentContainer;

  public final ProgressBar progressBar;

  private FragmentAddPlaceBinding(ConstraintLayout rootView,
      ConstraintLayout addPlaceFragmentRoot, Toolbar addPlaceToolbar,
      FrameLayout fragmentContainer, ProgressBar progressBar) {
    this.rootView = rootView;
    this.addPlaceFragmentRoot = addPlaceFragmentRoot;
    this.addPlaceToolbar = addPlaceToolbar;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAddPlaceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddPlaceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added only on request. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddPlaceBinding bind(View rootView) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException before
    // any child ID is checked.
    ConstraintLayout addPlaceFragmentRoot = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.addPlaceToolbar;
      Toolbar addPlaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addPlaceToolbar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentAddPlaceBinding((ConstraintLayout) rootView, addPlaceFragmentRoot,
          addPlaceToolbar, fragmentContainer, progressBar);
    }
    // getResourceName yields the full package:type/entry name. For example, a missing progress bar
    // gives a message ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
