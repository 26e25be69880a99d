/*
 * Binds the item_empty layout: a LinearLayout root holding an ImageView noContentImage and a
 * TextView noContentText. The inflate methods produce the tree, add it to the parent only when
 * attachToParent is true, and delegate to bind. bind locates both children by id, in that order,
 * and throws a NullPointerException naming the first missing id instead of returning a partial
 * binding.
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

public final class ItemEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final TextView noContentText;

  private ItemEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView noContentImage, @NonNull TextView noContentText) {
    this.rootView = rootView;
    this.noContentImage = noContentImage;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; the addView that follows
    // is the only place attaching happens.
    View root = inflater.inflate(R.layout.item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the code after the labeled block can name the id that failed.
    int id;
    missingId: {
      id = R.id.noContentImage;
      // Checked first, so a layout missing both children reports noContentImage.
      ImageView noContentImage = ViewBindings.findChildViewById(rootView, id);
      if (noContentImage == null) {
        break missingId;
      }

      id = R.id.noContentText;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // Only reached when both views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemEmptyBinding((LinearLayout) rootView, noContentImage, noContentText);
    }
    // Resolves the numeric id to its resource name, giving a message such as one ending in
    // id/noContentText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
