/*
 * Gives typed access to the item_subject_details_mark_pro_banner layout: an image and a label
 * inside a ConstraintLayout root. inflate creates the view tree and calls bind. bind checks the
 * two children in order and throws, naming the missing ID, when one is absent. Otherwise it builds
 * an immutable holder whose markProBannerRoot is the root itself.
 */
package ru.jaltatec.app.databinding;

import android.annotation.SuppressLint;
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

import ru.jaltatec.app.R;

@SuppressLint("UseSwitchCompatOrMaterialCode")
@SuppressWarnings("UseSwitchCompatOrMaterialCode")
public final class ItemSubjectDetailsMarkProBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  /**
   * Same instance as the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout markProBannerRoot;

  private ItemSubjectDetailsMarkProBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView label,
      @NonNull ConstraintLayout markProBannerRoot) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.markProBannerRoot = markProBannerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectDetailsMarkProBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectDetailsMarkProBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach; passing the parent still gives the root the
    // parent's layout params. Attaching, if requested, is done by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_subject_details_mark_pro_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectDetailsMarkProBannerBinding bind(@NonNull View rootView) {
    // Updated before each lookup; for example, with image present and label absent, the thrown
    // message ends with the label's resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, so a root of another type ends in
      // ClassCastException rather than the missing-view message.
      ConstraintLayout markProBannerRoot = (ConstraintLayout) rootView;

      return new ItemSubjectDetailsMarkProBannerBinding((ConstraintLayout) rootView, image, label,
          markProBannerRoot);
    }
    // Builds a message such as "Missing required view with ID: ru.jaltatec.app:id/label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
