/*
 * Gives typed access to the feed week summary item layout: a LinearLayout root whose descendants
 * include fifteen required child views, among them a card, mark texts, trend images, guidelines
 * and a write-teacher button. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * child by id and then builds the instance. The fields are final, so they keep pointing at the
 * views found when bind ran. A child missing from the layout makes bind throw rather than return a
 * partly filled binding.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.jaltatec.app.R;

/**
 * Holds one reference per required child view plus the root. Instances come only from bind, so
 * every field is non-null once construction succeeds.
 */
public final class ItemFeedWeekSummaryBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and returned by getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final ImageView knowledgeArea;

  @NonNull
  public final TextView mark1Description;

  @NonNull
  public final TextView mark1TextView;

  @NonNull
  public final ImageView mark1TrendImageView;

  @NonNull
  public final LinearLayout markContainer;

  @NonNull
  public final TextView markDescriptionTextView;

  @NonNull
  public final TextView markTextView;

  @NonNull
  public final ImageView markTrendImageView;

  @NonNull
  public final TextView subjectNameTextView;

  @NonNull
  public final Guideline verticalGuidline;

  @NonNull
  public final Guideline verticalGuidline1;

  @NonNull
  public final MaterialButton writeTeacherButton;

  /**
   * Stores the views exactly as bind found them. It does no checking of its own, so the non-null
   * guarantee rests on bind's lookups.
   */
  private ItemFeedWeekSummaryBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier2,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout cardRoot,
      @NonNull ImageView knowledgeArea, @NonNull TextView mark1Description,
      @NonNull TextView mark1TextView, @NonNull ImageView mark1TrendImageView,
      @NonNull LinearLayout markContainer, @NonNull TextView markDescriptionTextView,
      @NonNull TextView markTextView, @NonNull ImageView markTrendImageView,
      @NonNull TextView subjectNameTextView, @NonNull Guideline verticalGuidline,
      @NonNull Guideline verticalGuidline1, @NonNull MaterialButton writeTeacherButton) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.card = card;
    this.cardRoot = cardRoot;
    this.knowledgeArea = knowledgeArea;
    this.mark1Description = mark1Description;
    this.mark1TextView = mark1TextView;
    this.mark1TrendImageView = mark1TrendImageView;
    this.markContainer = markContainer;
    this.markDescriptionTextView = markDescriptionTextView;
    this.markTextView = markTextView;
    this.markTrendImageView = markTrendImageView;
    this.subjectNameTextView = subjectNameTextView;
    this.verticalGuidline = verticalGuidline;
    this.verticalGuidline1 = verticalGuidline1;
    this.writeTeacherButton = writeTeacherButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root gets no parent-derived layout params and is not
   * attached, so the caller must add getRoot to a container.
   */
  @NonNull
  public static ItemFeedWeekSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedWeekSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout root rather
    // than the parent, and parent only supplies layout params. Attaching is then done by hand
    // below. That step needs a non-null parent whenever attachToParent is true, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_feed_week_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen children in a fixed order and stops at the first one that is absent. The
   * view passed in must be this layout's LinearLayout root, because it is cast to that type at the
   * end.
   */
  @NonNull
  public static ItemFeedWeekSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block report which view
      // was missing. Moving the assignment after the lookup would report the previous id.
      id = R.id.barrier2;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a root
      // that carries one of these ids would not satisfy the check.
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardRoot;
      ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.knowledgeArea;
      ImageView knowledgeArea = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeArea == null) {
        break missingId;
      }

      id = R.id.mark1Description;
      TextView mark1Description = ViewBindings.findChildViewById(rootView, id);
      if (mark1Description == null) {
        break missingId;
      }

      id = R.id.mark1TextView;
      TextView mark1TextView = ViewBindings.findChildViewById(rootView, id);
      if (mark1TextView == null) {
        break missingId;
      }

      id = R.id.mark1TrendImageView;
      ImageView mark1TrendImageView = ViewBindings.findChildViewById(rootView, id);
      if (mark1TrendImageView == null) {
        break missingId;
      }

      id = R.id.markContainer;
      LinearLayout markContainer = ViewBindings.findChildViewById(rootView, id);
      if (markContainer == null) {
        break missingId;
      }

      id = R.id.markDescriptionTextView;
      TextView markDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (markDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.markTextView;
      TextView markTextView = ViewBindings.findChildViewById(rootView, id);
      if (markTextView == null) {
        break missingId;
      }

      id = R.id.markTrendImageView;
      ImageView markTrendImageView = ViewBindings.findChildViewById(rootView, id);
      if (markTrendImageView == null) {
        break missingId;
      }

      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTextView == null) {
        break missingId;
      }

      id = R.id.verticalGuidline;
      Guideline verticalGuidline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidline == null) {
        break missingId;
      }

      id = R.id.verticalGuidline1;
      Guideline verticalGuidline1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidline1 == null) {
        break missingId;
      }

      id = R.id.writeTeacherButton;
      MaterialButton writeTeacherButton = ViewBindings.findChildViewById(rootView, id);
      if (writeTeacherButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. A rootView that is not a LinearLayout fails here
      // with a ClassCastException instead of the missing-view error.
      return new ItemFeedWeekSummaryBinding((LinearLayout) rootView, barrier2, card, cardRoot,
          knowledgeArea, mark1Description, mark1TextView, mark1TrendImageView, markContainer,
          markDescriptionTextView, markTextView, markTrendImageView, subjectNameTextView,
          verticalGuidline, verticalGuidline1, writeTeacherButton);
    }
    // Runs only after a break. For example, if barrier2 and card are found but cardRoot is not, id
    // still holds R.id.cardRoot, so the message ends with cardRoot's full resource name and the
    // later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
