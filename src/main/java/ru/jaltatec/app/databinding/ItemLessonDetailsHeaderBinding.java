/*
 * Inflates or wraps the item_lesson_details_header layout and exposes its LinearLayout root plus
 * five TextViews and one ImageView as typed fields. inflate builds the view tree and hands it to
 * bind, which looks the six children up in a fixed order and stops at the first one absent. The
 * result is either a binding holding all six views or a NullPointerException carrying the resource
 * name of the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView knowledgeAreaImageView;

  @NonNull
  public final TextView lessonDescription;

  @NonNull
  public final TextView lessonSubjectTextView;

  @NonNull
  public final TextView lessonTitleTextView;

  @NonNull
  public final TextView numberAndPlaceTextView;

  private ItemLessonDetailsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView, @NonNull ImageView knowledgeAreaImageView, @NonNull TextView lessonDescription, @NonNull TextView lessonSubjectTextView, @NonNull TextView lessonTitleTextView, @NonNull TextView numberAndPlaceTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.knowledgeAreaImageView = knowledgeAreaImageView;
    this.lessonDescription = lessonDescription;
    this.lessonSubjectTextView = lessonSubjectTextView;
    this.lessonTitleTextView = lessonTitleTextView;
    this.numberAndPlaceTextView = numberAndPlaceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets it size the inflated root; the later
    // addView attaches it only when asked.
    View root = inflater.inflate(R.layout.item_lesson_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so on a break id names the view that failed; if
    // lessonDescription and lessonTitleTextView were both absent, the break at lessonDescription
    // leaves id equal to R.id.lessonDescription and only that name is reported.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.knowledgeAreaImageView;
      ImageView knowledgeAreaImageView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAreaImageView == null) {
        break missingId;
      }

      id = R.id.lessonDescription;
      TextView lessonDescription = ViewBindings.findChildViewById(rootView, id);
      if (lessonDescription == null) {
        break missingId;
      }

      id = R.id.lessonSubjectTextView;
      TextView lessonSubjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonSubjectTextView == null) {
        break missingId;
      }

      id = R.id.lessonTitleTextView;
      TextView lessonTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitleTextView == null) {
        break missingId;
      }

      id = R.id.numberAndPlaceTextView;
      TextView numberAndPlaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberAndPlaceTextView == null) {
        break missingId;
      }

      // The cast is checked only after all six lookups succeed; a layout whose root is not a
      // LinearLayout fails here with a ClassCastException rather than the missing-view message.
      return new ItemLessonDetailsHeaderBinding((LinearLayout) rootView, dateTextView, knowledgeAreaImageView, lessonDescription, lessonSubjectTextView, lessonTitleTextView, numberAndPlaceTextView);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
