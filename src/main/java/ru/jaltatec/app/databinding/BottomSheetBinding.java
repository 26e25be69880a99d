/*
 * Binds the bottom_sheet layout's views to final fields: the root ConstraintLayout, also kept as
 * bottomSheet, plus a button, a progress bar, a recycler view, image views and several text views.
 * inflate creates the tree and calls bind. bind resolves ten children by ID in a fixed order and
 * builds the binding only when all of them are present. The fields are set once, so they keep
 * pointing at the views found at bind time even if the tree changes later.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class BottomSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomSheet;

  public final MaterialButton changeLayoutButton;

  public final TextView chargeTextView;

  public final TextView emptyHistoryTextView;

  public final AppCompatImageView infoIcon;

  public final ImageView listBackground;

  public final ProgressBar loadHistoryProgress;

  public final RecyclerView locationsRecyclerView;

  public final TextView nameTextView;

  public final TextView state1;

  public final TextView stateTextView;

  private BottomSheetBinding(ConstraintLayout rootView,
      ConstraintLayout bottomSheet, MaterialButton changeLayoutButton,
      TextView chargeTextView, TextView emptyHistoryTextView,
      AppCompatImageView infoIcon, ImageView listBackground,
      ProgressBar loadHistoryProgress, RecyclerView locationsRecyclerView,
      TextView nameTextView, TextView state1, TextView stateTextView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.changeLayoutButton = changeLayoutButton;
    this.chargeTextView = chargeTextView;
    this.emptyHistoryTextView = emptyHistoryTextView;
    this.infoIcon = infoIcon;
    this.listBackground = listBackground;
    this.loadHistoryProgress = loadHistoryProgress;
    this.locationsRecyclerView = locationsRecyclerView;
    this.nameTextView = nameTextView;
    this.state1 = state1;
    this.stateTextView = stateTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then calls addView only when asked. Passing attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetBinding bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException instead of the missing-view error.
    ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

    // id is declared outside the block so that it still names the failed lookup after a break. For
    // example, if infoIcon is absent, id equals R.id.infoIcon and the message names that resource.
    int id;
    missingId: {
      id = R.id.changeLayoutButton;
      // The generic result of findChildViewById is cast to each local's type at assignment. A view
      // of another class under this ID would therefore throw ClassCastException here, not the
      // missing-view error.
      MaterialButton changeLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLayoutButton == null) {
        break missingId;
      }

      id = R.id.chargeTextView;
      TextView chargeTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeTextView == null) {
        break missingId;
      }

      id = R.id.emptyHistoryTextView;
      TextView emptyHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryTextView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.listBackground;
      ImageView listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.loadHistoryProgress;
      ProgressBar loadHistoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadHistoryProgress == null) {
        break missingId;
      }

      id = R.id.locationsRecyclerView;
      RecyclerView locationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The XML ID state_1 feeds the field state1. Only the first missing view in this sequence is
      // reported, because the first null breaks out of the block.
      id = R.id.state_1;
      TextView state1 = ViewBindings.findChildViewById(rootView, id);
      if (state1 == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      return new BottomSheetBinding((ConstraintLayout) rootView, bottomSheet, changeLayoutButton,
          chargeTextView, emptyHistoryTextView, infoIcon, listBackground, loadHistoryProgress,
          locationsRecyclerView, nameTextView, state1, stateTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
