/*
 * Holds typed references to the views of the item_post_prew_answers_comments layout: a
 * LinearLayout root with a ProgressBar and a TextView below it. Both inflate overloads end in
 * bind, which looks up each required id under the root. It then either builds the binding or
 * throws, naming the first id it could not find, so a returned binding never holds a null view.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemPostPrewAnswersCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView prevCommentsView;

  private ItemPostPrewAnswersCommentsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingProgress, @NonNull TextView prevCommentsView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.prevCommentsView = prevCommentsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPrewAnswersCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPrewAnswersCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and parent is used only for its layout params. Attaching,
    // when asked, is a separate addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_prew_answers_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPrewAnswersCommentsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on the first missing view. At that point id still holds that
    // view's id, which the message below turns into its resource name.
    missingId: {
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.prevCommentsView;
      TextView prevCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (prevCommentsView == null) {
        break missingId;
      }

      return new ItemPostPrewAnswersCommentsBinding((LinearLayout) rootView, loadingProgress, prevCommentsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
