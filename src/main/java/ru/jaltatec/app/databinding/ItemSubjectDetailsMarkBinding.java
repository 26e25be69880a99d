/*
 * Binds the item_subject_details_mark layout: a ConstraintLayout root with seven required
 * children. These are four TextViews (lessonDate, markView, theme, workType), two ImageViews
 * (isViewedMarker, lockImageView) and a ThreeWayProgressView named progress. inflate creates the
 * tree and passes it to bind, which resolves the seven ids one after another. The binding is built
 * only when every lookup finds its view; otherwise a NullPointerException carries the resource
 * name of the first missing one.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.lifesgood.ringprogress.ThreeWayProgressView;

import ru.jaltatec.app.R;

public final class ItemSubjectDetailsMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView isViewedMarker;

  @NonNull
  public final TextView lessonDate;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView markView;

  /**
   * bind assigns whatever view has the progress id to this field. A view of another type under
   * that id fails at that assignment with a ClassCastException.
   */
  @NonNull
  public final ThreeWayProgressView progress;

  @NonNull
  public final TextView theme;

  @NonNull
  public final TextView workType;

  private ItemSubjectDetailsMarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView isViewedMarker, @NonNull TextView lessonDate, @NonNull ImageView lockImageView, @NonNull TextView markView, @NonNull ThreeWayProgressView progress, @NonNull TextView theme, @NonNull TextView workType) {
    this.rootView = rootView;
    this.isViewedMarker = isViewedMarker;
    this.lessonDate = lessonDate;
    this.lockImageView = lockImageView;
    this.markView = markView;
    this.progress = progress;
    this.theme = theme;
    this.workType = workType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectDetailsMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectDetailsMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same tree as attaching
    // during inflation. It also ensures bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_subject_details_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectDetailsMarkBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups matches the field order. When several views are missing, only the first
    // in that order, starting at isViewedMarker, is reported.
    missingId: {
      id = R.id.isViewedMarker;
      ImageView isViewedMarker = ViewBindings.findChildViewById(rootView, id);
      if (isViewedMarker == null) {
        break missingId;
      }

      id = R.id.lessonDate;
      TextView lessonDate = ViewBindings.findChildViewById(rootView, id);
      if (lessonDate == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.markView;
      TextView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.progress;
      ThreeWayProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.theme;
      TextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.workType;
      TextView workType = ViewBindings.findChildViewById(rootView, id);
      if (workType == null) {
        break missingId;
      }

      return new ItemSubjectDetailsMarkBinding((ConstraintLayout) rootView, isViewedMarker, lessonDate, lockImageView, markView, progress, theme, workType);
    }
    // This line is reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
