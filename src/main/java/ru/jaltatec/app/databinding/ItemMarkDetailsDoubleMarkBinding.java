/*
 * Binds the views of the item_mark_details_double_mark layout to typed fields, so callers can
 * reach each view without repeating id lookups. A caller either uses an inflate method, which
 * creates the tree and hands it to bind, or passes an already inflated tree straight to bind. bind
 * finds each required child by id in a fixed order. It builds the binding only when every lookup
 * succeeds, and otherwise throws an exception that names the first absent id. The root view must
 * be a ConstraintLayout, because bind casts it for both the root field and singleMarkRoot.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;
import ru.lifesgood.ringprogress.ThreeWayProgressView;

/**
 * Only bind can create an instance, through the private constructor, and bind passes only non-null
 * views, so every public field is set once a binding exists.
 */
public final class ItemMarkDetailsDoubleMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView delimiterTextView;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView elapsedSetMarkTimeDoubleMark;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ThreeWayProgressView firstProgress;

  @NonNull
  public final AppCompatTextView firstValue;

  @NonNull
  public final TextView markTitleDoubleMarkTextView;

  @NonNull
  public final TextView marksTitleDoubleMarkTextView;

  @NonNull
  public final MaterialButton messengerEntryPointButton;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ThreeWayProgressView secondProgress;

  @NonNull
  public final AppCompatTextView secondValue;

  @NonNull
  public final ConstraintLayout singleMarkRoot;

  @NonNull
  public final Guideline vertical50;

  private ItemMarkDetailsDoubleMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull TextView delimiterTextView,
      @NonNull View divider1, @NonNull TextView elapsedSetMarkTimeDoubleMark,
      @NonNull RecyclerView firstList, @NonNull ThreeWayProgressView firstProgress,
      @NonNull AppCompatTextView firstValue, @NonNull TextView markTitleDoubleMarkTextView,
      @NonNull TextView marksTitleDoubleMarkTextView,
      @NonNull MaterialButton messengerEntryPointButton, @NonNull RecyclerView secondList,
      @NonNull ThreeWayProgressView secondProgress, @NonNull AppCompatTextView secondValue,
      @NonNull ConstraintLayout singleMarkRoot, @NonNull Guideline vertical50) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.delimiterTextView = delimiterTextView;
    this.divider1 = divider1;
    this.elapsedSetMarkTimeDoubleMark = elapsedSetMarkTimeDoubleMark;
    this.firstList = firstList;
    this.firstProgress = firstProgress;
    this.firstValue = firstValue;
    this.markTitleDoubleMarkTextView = markTitleDoubleMarkTextView;
    this.marksTitleDoubleMarkTextView = marksTitleDoubleMarkTextView;
    this.messengerEntryPointButton = messengerEntryPointButton;
    this.secondList = secondList;
    this.secondProgress = secondProgress;
    this.secondValue = secondValue;
    this.singleMarkRoot = singleMarkRoot;
    this.vertical50 = vertical50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which is the view a caller adds to a container
    // or sets as content.
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsDoubleMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to resolve against, and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsDoubleMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent. A
    // non-null parent still supplies layout params for the root's layout attributes.
    View root = inflater.inflate(R.layout.item_mark_details_double_mark, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in declaration order. For example, if both firstList and secondList were absent,
   * the exception names firstList, because the block breaks at the first null. A view of the wrong
   * type under a matching id fails with a ClassCastException at its assignment.
   */
  @NonNull
  public static ItemMarkDetailsDoubleMarkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.delimiterTextView;
      TextView delimiterTextView = ViewBindings.findChildViewById(rootView, id);
      if (delimiterTextView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.elapsedSetMarkTimeDoubleMark;
      TextView elapsedSetMarkTimeDoubleMark = ViewBindings.findChildViewById(rootView, id);
      if (elapsedSetMarkTimeDoubleMark == null) {
        break missingId;
      }

      id = R.id.firstList;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.firstProgress;
      ThreeWayProgressView firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.firstValue;
      AppCompatTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.markTitleDoubleMarkTextView;
      TextView markTitleDoubleMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTitleDoubleMarkTextView == null) {
        break missingId;
      }

      id = R.id.marksTitleDoubleMarkTextView;
      TextView marksTitleDoubleMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (marksTitleDoubleMarkTextView == null) {
        break missingId;
      }

      id = R.id.messengerEntryPointButton;
      MaterialButton messengerEntryPointButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerEntryPointButton == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.secondProgress;
      ThreeWayProgressView secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.secondValue;
      AppCompatTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      // The root itself serves as singleMarkRoot. This cast sits before the vertical_50 lookup, so
      // a root that is not a ConstraintLayout fails with a ClassCastException rather than the
      // missing-view message.
      ConstraintLayout singleMarkRoot = (ConstraintLayout) rootView;

      id = R.id.vertical_50;
      Guideline vertical50 = ViewBindings.findChildViewById(rootView, id);
      if (vertical50 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again here for
      // the rootView field.
      return new ItemMarkDetailsDoubleMarkBinding((ConstraintLayout) rootView, barrier, barrier2,
          delimiterTextView, divider1, elapsedSetMarkTimeDoubleMark, firstList, firstProgress,
          firstValue, markTitleDoubleMarkTextView, marksTitleDoubleMarkTextView,
          messengerEntryPointButton, secondList, secondProgress, secondValue, singleMarkRoot,
          vertical50);
    }
    // Runs only after a break, with id holding the id that failed. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails here, at bind time, instead of at the first access to its
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
