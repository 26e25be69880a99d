/*
 * Gives typed access to the final mark item layout, whose root is a MaterialCardView holding the
 * subject name, final and exam marks with their type labels, a knowledge area image, a period
 * marks container and two guidelines. The inflate overloads create the layout and pass its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind resolves all nine children
 * by id before building the instance, and throws on the first one it cannot find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.jaltatec.app.R;

/**
 * Each instance carries a root and nine non-null child references, set once and never reassigned.
 */
public final class ItemFinalMarkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView examMarkTextView;

  @NonNull
  public final TextView examMarkTypeTextView;

  @NonNull
  public final TextView finalMarkTextView;

  @NonNull
  public final TextView finalMarkTypeTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageView knowledgeAreaImageView;

  @NonNull
  public final LinearLayout periodMarksContainer;

  @NonNull
  public final TextView subjectNameTextView;

  private ItemFinalMarkBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView examMarkTextView, @NonNull TextView examMarkTypeTextView,
      @NonNull TextView finalMarkTextView, @NonNull TextView finalMarkTypeTextView,
      @NonNull Guideline guideline, @NonNull Guideline guidelineHorizontal,
      @NonNull ImageView knowledgeAreaImageView, @NonNull LinearLayout periodMarksContainer,
      @NonNull TextView subjectNameTextView) {
    this.rootView = rootView;
    this.examMarkTextView = examMarkTextView;
    this.examMarkTypeTextView = examMarkTypeTextView;
    this.finalMarkTextView = finalMarkTextView;
    this.finalMarkTypeTextView = finalMarkTypeTextView;
    this.guideline = guideline;
    this.guidelineHorizontal = guidelineHorizontal;
    this.knowledgeAreaImageView = knowledgeAreaImageView;
    this.periodMarksContainer = periodMarksContainer;
    this.subjectNameTextView = subjectNameTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the card root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ItemFinalMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinalMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card root. If the flag were passed through,
    // inflate would return parent instead, and the card cast in bind would fail. Calling with
    // attachToParent true and a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_final_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, so when several views are missing, the exception names only
   * the first one in that order.
   */
  @NonNull
  public static ItemFinalMarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.examMarkTextView;
      TextView examMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkTextView == null) {
        break missingId;
      }

      id = R.id.examMarkTypeTextView;
      TextView examMarkTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (examMarkTypeTextView == null) {
        break missingId;
      }

      id = R.id.finalMarkTextView;
      TextView finalMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalMarkTextView == null) {
        break missingId;
      }

      id = R.id.finalMarkTypeTextView;
      TextView finalMarkTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalMarkTypeTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The resource id is spelled guideline_horizontal while the field is guidelineHorizontal, so
      // search the layout for the former.
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.knowledgeAreaImageView;
      ImageView knowledgeAreaImageView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAreaImageView == null) {
        break missingId;
      }

      id = R.id.periodMarksContainer;
      LinearLayout periodMarksContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodMarksContainer == null) {
        break missingId;
      }

      id = R.id.subjectNameTextView;
      TextView subjectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectNameTextView == null) {
        break missingId;
      }

      // The cast requires rootView to be a MaterialCardView. Any other root type fails with a
      // ClassCastException even when all children were found.
      return new ItemFinalMarkBinding((MaterialCardView) rootView, examMarkTextView,
          examMarkTypeTextView, finalMarkTextView, finalMarkTypeTextView, guideline,
          guidelineHorizontal, knowledgeAreaImageView, periodMarksContainer, subjectNameTextView);
    }
    // Turns the id left by the break into its full resource name. For example, a missing
    // periodMarksContainer yields a message naming that id, and the NullPointerException carries
    // it to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
