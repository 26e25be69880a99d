/*
 * Wraps the item_mark_details_single_mark layout in one object whose public fields give typed
 * access to its views. Callers get a binding from either inflate method or from bind on a view
 * that is already inflated; every path ends in bind, which looks up each required child by id and
 * passes the full set to the private constructor. A finished binding never holds a null field,
 * because bind throws before construction if any child is absent. The ConstraintLayout root is
 * shared by getRoot and the singleMarkRoot field.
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

public final class ItemMarkDetailsSingleMarkBinding implements ViewBinding {
  /**
   * Top view of the layout; bind stores the same object in singleMarkRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView elapsedSetMarkTimeSingleMark;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final TextView markTitleSingleMarkTextView;

  @NonNull
  public final TextView marksTitleSingleMarkTextView;

  @NonNull
  public final MaterialButton messengerEntryPointButton;

  @NonNull
  public final AppCompatTextView singleMark;

  @NonNull
  public final Barrier singleMarkBarrier;

  @NonNull
  public final RecyclerView singleMarkList;

  @NonNull
  public final ThreeWayProgressView singleMarkProgress;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout singleMarkRoot;

  /**
   * The layout id is vertical_50; the field name drops the underscore, so searching for vertical50
   * will not find the id.
   */
  @NonNull
  public final Guideline vertical50;

  private ItemMarkDetailsSingleMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull TextView elapsedSetMarkTimeSingleMark,
      @NonNull Barrier headerBarrier, @NonNull TextView markTitleSingleMarkTextView,
      @NonNull TextView marksTitleSingleMarkTextView,
      @NonNull MaterialButton messengerEntryPointButton, @NonNull AppCompatTextView singleMark,
      @NonNull Barrier singleMarkBarrier, @NonNull RecyclerView singleMarkList,
      @NonNull ThreeWayProgressView singleMarkProgress, @NonNull ConstraintLayout singleMarkRoot,
      @NonNull Guideline vertical50) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.elapsedSetMarkTimeSingleMark = elapsedSetMarkTimeSingleMark;
    this.headerBarrier = headerBarrier;
    this.markTitleSingleMarkTextView = markTitleSingleMarkTextView;
    this.marksTitleSingleMarkTextView = marksTitleSingleMarkTextView;
    this.messengerEntryPointButton = messengerEntryPointButton;
    this.singleMark = singleMark;
    this.singleMarkBarrier = singleMarkBarrier;
    this.singleMarkList = singleMarkList;
    this.singleMarkProgress = singleMarkProgress;
    this.singleMarkRoot = singleMarkRoot;
    this.vertical50 = vertical50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view a caller must add to a hierarchy after inflating with attachToParent set to
    // false.
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsSingleMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsSingleMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type while still leaving the view detached. The view is attached only on request in
    // the next step, and bind runs in both cases.
    View root = inflater.inflate(R.layout.item_mark_details_single_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsSingleMarkBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if divider1 and
    // elapsedSetMarkTimeSingleMark exist but headerBarrier does not, id ends as R.id.headerBarrier
    // and the later views are never checked.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.elapsedSetMarkTimeSingleMark;
      TextView elapsedSetMarkTimeSingleMark = ViewBindings.findChildViewById(rootView, id);
      if (elapsedSetMarkTimeSingleMark == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.markTitleSingleMarkTextView;
      TextView markTitleSingleMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTitleSingleMarkTextView == null) {
        break missingId;
      }

      id = R.id.marksTitleSingleMarkTextView;
      TextView marksTitleSingleMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (marksTitleSingleMarkTextView == null) {
        break missingId;
      }

      id = R.id.messengerEntryPointButton;
      MaterialButton messengerEntryPointButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerEntryPointButton == null) {
        break missingId;
      }

      id = R.id.singleMark;
      AppCompatTextView singleMark = ViewBindings.findChildViewById(rootView, id);
      if (singleMark == null) {
        break missingId;
      }

      id = R.id.singleMarkBarrier;
      Barrier singleMarkBarrier = ViewBindings.findChildViewById(rootView, id);
      if (singleMarkBarrier == null) {
        break missingId;
      }

      id = R.id.singleMarkList;
      RecyclerView singleMarkList = ViewBindings.findChildViewById(rootView, id);
      if (singleMarkList == null) {
        break missingId;
      }

      id = R.id.singleMarkProgress;
      ThreeWayProgressView singleMarkProgress = ViewBindings.findChildViewById(rootView, id);
      if (singleMarkProgress == null) {
        break missingId;
      }

      // Bound by a cast rather than a lookup, because findChildViewById searches beneath the root
      // and not the root itself. A root of any other type throws ClassCastException here.
      ConstraintLayout singleMarkRoot = (ConstraintLayout) rootView;

      // id is not reassigned for the cast above, so a miss here reports vertical_50.
      id = R.id.vertical_50;
      Guideline vertical50 = ViewBindings.findChildViewById(rootView, id);
      if (vertical50 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so the constructor receives no nulls.
      return new ItemMarkDetailsSingleMarkBinding((ConstraintLayout) rootView, divider1,
          elapsedSetMarkTimeSingleMark, headerBarrier, markTitleSingleMarkTextView,
          marksTitleSingleMarkTextView, messengerEntryPointButton, singleMark, singleMarkBarrier,
          singleMarkList, singleMarkProgress, singleMarkRoot, vertical50);
    }
    // Turns the numeric id into its full resource name, ending for example in id/singleMarkList,
    // so the message names the missing view. Throwing here means a binding with missing views is
    // never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
