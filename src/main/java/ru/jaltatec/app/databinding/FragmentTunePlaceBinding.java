/*
 * Holds typed references to the views of the fragment_tune_place layout: text labels, an editable
 * name field, a button, two plain divider views and a RecyclerView. Inflation always goes through
 * bind, which checks eight child IDs in a fixed order, casts the root, and then passes everything
 * to the private constructor. Any missing ID ends binding with a NullPointerException, so each
 * looked-up field is non-null on a returned instance.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Этот объект используется привязкой данных для макета fragment_tune_place.xml.
 **/
@SuppressWarnings("unused")
public final class FragmentTunePlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final MaterialButton completeButton;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText nameTextView;

  @NonNull
  public final RecyclerView palceImageRecyclerView;

  @NonNull
  public final TextView placeLabel;

  /**
   * Same instance as rootView, which getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout tunePlaceFragmentRoot;

  private FragmentTunePlaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull MaterialButton completeButton, @NonNull View divider, @NonNull View divider1,
      @NonNull TextView nameLabel, @NonNull EditText nameTextView,
      @NonNull RecyclerView palceImageRecyclerView, @NonNull TextView placeLabel,
      @NonNull ConstraintLayout tunePlaceFragmentRoot) {
    this.rootView = rootView;
    this.address = address;
    this.completeButton = completeButton;
    this.divider = divider;
    this.divider1 = divider1;
    this.nameLabel = nameLabel;
    this.nameTextView = nameTextView;
    this.palceImageRecyclerView = palceImageRecyclerView;
    this.placeLabel = placeLabel;
    this.tunePlaceFragmentRoot = tunePlaceFragmentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTunePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTunePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tune_place, parent, false);
    // Attaching after inflation means the returned binding wraps the layout root, not parent;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTunePlaceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; the first null result breaks out with id still set to its
    // ID, which the code after the block turns into an error message.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.completeButton;
      // findChildViewById returns a generic type, so a view with this ID that is not a
      // MaterialButton fails with ClassCastException on assignment rather than returning null.
      MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      EditText nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.palceImageRecyclerView;
      RecyclerView palceImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (palceImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.placeLabel;
      TextView placeLabel = ViewBindings.findChildViewById(rootView, id);
      if (placeLabel == null) {
        break missingId;
      }

      // The root is cast rather than searched; it is the view that bind received.
      ConstraintLayout tunePlaceFragmentRoot = (ConstraintLayout) rootView;

      return new FragmentTunePlaceBinding((ConstraintLayout) rootView, address, completeButton,
          divider, divider1, nameLabel, nameTextView, palceImageRecyclerView, placeLabel, tunePlaceFragmentRoot);
    }
    // getResourceName turns the int ID into its resource name, for example package:id/placeLabel
    // when placeLabel is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
