/*
 * Holds the views of the fragment_link_child layout: an avatar image, title and subtitle labels, a
 * code label, a progress bar and a sendCode button, all under a ConstraintLayout root. inflate
 * builds the layout, attaches it to a parent if asked, and delegates to bind; bind can also be
 * used on a root inflated elsewhere. bind fills the fields in order and throws on the first
 * missing child. Callers therefore receive either a fully populated holder or an exception naming
 * the absent id.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FragmentLinkChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView childAvatar;

  @NonNull
  public final TextView codeTextView;

  /**
   * Refers to the root layout itself, not a child, and equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linkChildFragmentRoot;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton sendCode;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentLinkChildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView childAvatar, @NonNull TextView codeTextView, @NonNull ConstraintLayout linkChildFragmentRoot, @NonNull ProgressBar progress, @NonNull MaterialButton sendCode, @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.childAvatar = childAvatar;
    this.codeTextView = codeTextView;
    this.linkChildFragmentRoot = linkChildFragmentRoot;
    this.progress = progress;
    this.sendCode = sendCode;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for its layout parameters, and the check that follows
    // decides attachment.
    View root = inflater.inflate(R.layout.fragment_link_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar and code label are checked before the root is cast. A root of another type that
      // has no childAvatar therefore reports the missing id rather than a ClassCastException.
      id = R.id.childAvatar;
      ImageView childAvatar = ViewBindings.findChildViewById(rootView, id);
      if (childAvatar == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      // From here on, a root that is not a ConstraintLayout stops bind with a ClassCastException.
      ConstraintLayout linkChildFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendCode;
      MaterialButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentLinkChildBinding((ConstraintLayout) rootView, childAvatar, codeTextView, linkChildFragmentRoot, progress, sendCode, subTitleTextView, titleTextView);
    }
    // For example, if all other views are present and titleTextView is not, id still equals
    // R.id.titleTextView and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
