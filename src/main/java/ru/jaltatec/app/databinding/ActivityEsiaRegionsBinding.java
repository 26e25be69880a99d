/*
 * Holds typed references to the views of the activity_esia_regions layout. The ConstraintLayout
 * root is returned by getRoot() and is also stored as the esia field, alongside a FrameLayout
 * fragment container and a Toolbar. inflate builds the view tree and hands it to bind. bind looks
 * up each child by ID and throws if a required one is absent.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ActivityEsiaRegionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout esia;

  public final FrameLayout fragmentContainer;

  public final Toolbar toolbar;

  private ActivityEsiaRegionsBinding(ConstraintLayout rootView,
      ConstraintLayout esia, FrameLayout fragmentContainer,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.esia = esia;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEsiaRegionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEsiaRegionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attach set to false and then added by hand, so the parent
    // still supplies its layout params. With attachToParent true and a null parent, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_esia_regions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEsiaRegionsBinding bind(View rootView) {
    ConstraintLayout esia = (ConstraintLayout) rootView;

    int id;
    // The labeled block sends every failed lookup to one shared error path, where id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityEsiaRegionsBinding((ConstraintLayout) rootView, esia, fragmentContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
