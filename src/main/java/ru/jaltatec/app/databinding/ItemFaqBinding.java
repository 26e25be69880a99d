/*
 * Binds the item_faq layout: a LinearLayout root with three children, TextView answer, ImageView
 * collapseIcon and TextView question. inflate builds the tree, attaches it to a parent only when
 * asked, then hands it to bind. bind resolves the children in the order answer, collapseIcon,
 * question and throws a NullPointerException naming the first absent id, so a binding never holds
 * a null field.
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

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView question;

  private ItemFaqBinding(@NonNull LinearLayout rootView, @NonNull TextView answer, @NonNull ImageView collapseIcon, @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.collapseIcon = collapseIcon;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, if requested, is the separate addView
    // call below.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the child that could not be
    // found.
    int id;
    missingId: {
      id = R.id.answer;
      // First of three lookups; if answer and question were both missing the error would name
      // answer.
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.collapseIcon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.question;
      // Last lookup; reaching it means answer and collapseIcon already resolved.
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type makes this cast throw ClassCastException.
      return new ItemFaqBinding((LinearLayout) rootView, answer, collapseIcon, question);
    }
    // Example: with answer and collapseIcon found but question missing, id is R.id.question and
    // the message ends in id/question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
