/*
 * Gives typed access to the five views of the item_custom_faq layout under a LinearLayout root.
 * These are an answer container, a collapse icon, a question TextView, a TextInputEditText for the
 * question and a MaterialButton for sending. inflate creates the tree and calls bind. bind finds
 * the children one by one in declaration order and builds the binding only when every one exists.
 * The first absent id aborts the sequence and is reported in a NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.jaltatec.app.R;

public final class ItemCustomFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextInputEditText questionText;

  @NonNull
  public final MaterialButton sendButton;

  private ItemCustomFaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answerContainer, @NonNull ImageView collapseIcon, @NonNull TextView question, @NonNull TextInputEditText questionText, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.collapseIcon = collapseIcon;
    this.question = question;
    this.questionText = questionText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; the addView step below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.item_custom_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomFaqBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null. If questionText is missing,
    // answerContainer, collapseIcon and question have already been found, id equals
    // R.id.questionText when the break happens, and sendButton is never searched.
    missingId: {
      id = R.id.answerContainer;
      LinearLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.collapseIcon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextInputEditText questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Every field is non-null at this point. The root must be a LinearLayout for the cast to
      // succeed.
      return new ItemCustomFaqBinding((LinearLayout) rootView, answerContainer, collapseIcon, question, questionText, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
