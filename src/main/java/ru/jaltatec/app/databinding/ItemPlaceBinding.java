/*
 * Wraps the item_place layout, whose root is a SwipeLayout holding a bottomWrapper with a delete
 * ImageView plus name, address and image views. Callers inflate through the two inflate methods or
 * call bind directly; bind looks up five children by id, casts the root, and builds the binding
 * only if every lookup succeeds. Otherwise it throws with the resource name of the first missing
 * view. The root appears twice, as rootView and as zoneContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;

import ru.jaltatec.app.R;

public final class ItemPlaceBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final Barrier barrire;

  /**
   * Found by id like the other children, so the layout must give it the id bottomWrapper or bind
   * throws.
   */
  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView name;

  /**
   * The root SwipeLayout itself, cast in bind, so it is the same instance that getRoot returns.
   */
  @NonNull
  public final SwipeLayout zoneContainer;

  @NonNull
  public final ImageView zoneImage;

  private ItemPlaceBinding(@NonNull SwipeLayout rootView, @NonNull TextView address,
      @NonNull Barrier barrire, @NonNull LinearLayout bottomWrapper,
      @NonNull ImageView deleteButton, @NonNull TextView name,
      @NonNull SwipeLayout zoneContainer, @NonNull ImageView zoneImage) {
    this.rootView = rootView;
    this.address = address;
    this.barrire = barrire;
    this.bottomWrapper = bottomWrapper;
    this.deleteButton = deleteButton;
    this.name = name;
    this.zoneContainer = zoneContainer;
    this.zoneImage = zoneImage;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    // The SwipeLayout a caller adds to a list or hierarchy after inflating without attaching.
    return rootView;
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, with attachToRoot false; attaching happens below
    // and only on request.
    View root = inflater.inflate(R.layout.item_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    // Lookups follow field order: if address exists but barrire does not, id ends as R.id.barrire,
    // and bottomWrapper, deleteButton, name and zoneImage are never checked.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.barrire;
      Barrier barrire = ViewBindings.findChildViewById(rootView, id);
      if (barrire == null) {
        break missingId;
      }

      id = R.id.bottomWrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches beneath the root. A root
      // that is not a SwipeLayout throws ClassCastException here, before zoneImage is checked.
      SwipeLayout zoneContainer = (SwipeLayout) rootView;

      id = R.id.zoneImage;
      ImageView zoneImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed both as rootView and as
      // zoneContainer.
      return new ItemPlaceBinding((SwipeLayout) rootView, address, barrire, bottomWrapper,
          deleteButton, name, zoneContainer, zoneImage);
    }
    // Converts the numeric id to its full resource name, ending for example in id/deleteButton, so
    // the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
