/*
 * Binds the fragment_view_images layout, which has two included sub-layouts, a toolbar and the
 * root itself. bind looks up each include as a plain View and wraps it with that layout's own
 * binding class, DialogPostDescriptionBinding and ContentViewImagesBinding. The first absent ID
 * stops the labelled block and is reported by name in a NullPointerException.
 * imageViewFragmentRoot is not searched for: it is the root cast to ConstraintLayout, the same
 * object getRoot returns.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentViewImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included dialogPostDescription layout, so its views are
   * reached through this object.
   */
  @NonNull
  public final DialogPostDescriptionBinding dialogPostDescription;

  @NonNull
  public final ConstraintLayout imageViewFragmentRoot;

  /**
   * Also a nested binding, built from the included view with ID main.
   */
  @NonNull
  public final ContentViewImagesBinding main;

  @NonNull
  public final Toolbar toolbar;

  private FragmentViewImagesBinding(@NonNull ConstraintLayout rootView, @NonNull DialogPostDescriptionBinding dialogPostDescription, @NonNull ConstraintLayout imageViewFragmentRoot, @NonNull ContentViewImagesBinding main, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dialogPostDescription = dialogPostDescription;
    this.imageViewFragmentRoot = imageViewFragmentRoot;
    this.main = main;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentViewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_view_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewImagesBinding bind(@NonNull View rootView) {
    // id keeps the ID being searched so a break reports the right view.
    int id;
    missingId: {
      id = R.id.dialogPostDescription;
      View dialogPostDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogPostDescription == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. Resolving the views inside the
      // include is left to DialogPostDescriptionBinding.bind.
      DialogPostDescriptionBinding binding_dialogPostDescription = DialogPostDescriptionBinding.bind(dialogPostDescription);

      // The root is cast here, between the two includes. A root that is not a ConstraintLayout
      // throws ClassCastException after dialogPostDescription succeeds but before main is checked.
      ConstraintLayout imageViewFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.main;
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      ContentViewImagesBinding binding_main = ContentViewImagesBinding.bind(main);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. rootView and imageViewFragmentRoot refer to
      // the same ConstraintLayout.
      return new FragmentViewImagesBinding((ConstraintLayout) rootView, binding_dialogPostDescription, imageViewFragmentRoot, binding_main, toolbar);
    }
    // Converts the numeric ID of the absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
