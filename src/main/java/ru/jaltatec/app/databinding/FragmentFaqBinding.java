/*
 * Wraps the views of the fragment_faq layout so callers get a toolbar, progress bar, list and
 * topic label as typed fields. Both inflate methods end in bind, and bind can also take a root
 * that was inflated elsewhere. bind checks each required child in a fixed order and builds the
 * immutable holder only when all four are found. Otherwise it throws, naming the first absent id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once and passes it twice.
   */
  @NonNull
  public final LinearLayout faqScreenRoot;

  @NonNull
  public final Toolbar faqToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView topicTextView;

  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout faqScreenRoot, @NonNull Toolbar faqToolbar, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView topicTextView) {
    this.rootView = rootView;
    this.faqScreenRoot = faqScreenRoot;
    this.faqToolbar = faqToolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.topicTextView = topicTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so its layout parameters are
    // applied to the new root while attaching is done by hand below. If attachToParent is true and
    // parent is null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout raises
      // ClassCastException rather than the missing-id error.
      LinearLayout faqScreenRoot = (LinearLayout) rootView;

      id = R.id.faqToolbar;
      Toolbar faqToolbar = ViewBindings.findChildViewById(rootView, id);
      if (faqToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topicTextView;
      TextView topicTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTextView == null) {
        break missingId;
      }

      return new FragmentFaqBinding((LinearLayout) rootView, faqScreenRoot, faqToolbar, progressBar, recyclerView, topicTextView);
    }
    // id still holds the last id tried. For example, a layout with faqToolbar but without
    // progressBar reports the progressBar resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
