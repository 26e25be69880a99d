/*
 * Binds the views of the item_mark_details_header layout to typed fields: header texts, images,
 * ConstraintLayout helpers and a nested push container. inflate creates the tree and passes it to
 * bind, or a caller hands an existing tree straight to bind. bind looks up every required child by
 * id in one fixed order. It either returns a fully populated binding or throws, naming the first
 * id it could not find. Unlike the other two bindings here, markDetailsHeaderRoot comes from an id
 * lookup rather than from the root, so it is a separate view from getRoot().
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Instances come only from bind through the private constructor, and bind passes only non-null
 * views, so no public field needs a null check.
 */
public final class ItemMarkDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  /**
   * A Barrier is a ConstraintLayout helper positioned at the farthest edge of the views it
   * references. It is required by bind like any visible view.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView knowledgeAreaImage;

  @NonNull
  public final Barrier logoBarrier;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ConstraintLayout markDetailsHeaderRoot;

  @NonNull
  public final TextView personNewMarkTextView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this field shows or hides that whole set.
   */
  @NonNull
  public final Group plugPushGroup;

  @NonNull
  public final TextView plugPushTextView;

  @NonNull
  public final FrameLayout pushContainer;

  @NonNull
  public final ConstraintLayout pushContentContainer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView upArrowImageView;

  @NonNull
  public final MaterialButton wantPushButton;

  @NonNull
  public final TextView workType;

  private ItemMarkDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull Barrier bottomBarrier, @NonNull ImageView closeIcon,
      @NonNull TextView dateTextView, @NonNull Guideline endGuideline,
      @NonNull ImageView knowledgeAreaImage, @NonNull Barrier logoBarrier,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout markDetailsHeaderRoot,
      @NonNull TextView personNewMarkTextView, @NonNull Group plugPushGroup,
      @NonNull TextView plugPushTextView, @NonNull FrameLayout pushContainer,
      @NonNull ConstraintLayout pushContentContainer, @NonNull Guideline startGuideline,
      @NonNull TextView subjectTextView, @NonNull TextView titleTextView,
      @NonNull ImageView upArrowImageView, @NonNull MaterialButton wantPushButton,
      @NonNull TextView workType) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bottomBarrier = bottomBarrier;
    this.closeIcon = closeIcon;
    this.dateTextView = dateTextView;
    this.endGuideline = endGuideline;
    this.knowledgeAreaImage = knowledgeAreaImage;
    this.logoBarrier = logoBarrier;
    this.logoImageView = logoImageView;
    this.markDetailsHeaderRoot = markDetailsHeaderRoot;
    this.personNewMarkTextView = personNewMarkTextView;
    this.plugPushGroup = plugPushGroup;
    this.plugPushTextView = plugPushTextView;
    this.pushContainer = pushContainer;
    this.pushContentContainer = pushContentContainer;
    this.startGuideline = startGuideline;
    this.subjectTextView = subjectTextView;
    this.titleTextView = titleTextView;
    this.upArrowImageView = upArrowImageView;
    this.wantPushButton = wantPushButton;
    this.workType = workType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, the view a caller attaches or sets as content.
    return rootView;
  }

  @NonNull
  public static ItemMarkDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are not resolved against a container, and the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root. parent, when present,
    // only provides layout params for it.
    View root = inflater.inflate(R.layout.item_mark_details_header, parent, false);
    // Manual attach. parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkDetailsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null at this first lookup. The
      // error then names backgroundView, and the later cast is never reached.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.knowledgeAreaImage;
      ImageView knowledgeAreaImage = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAreaImage == null) {
        break missingId;
      }

      id = R.id.logoBarrier;
      Barrier logoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (logoBarrier == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so this id must sit on a descendant. A top
      // view carrying it would not satisfy the lookup.
      id = R.id.markDetailsHeaderRoot;
      ConstraintLayout markDetailsHeaderRoot = ViewBindings.findChildViewById(rootView, id);
      if (markDetailsHeaderRoot == null) {
        break missingId;
      }

      id = R.id.personNewMarkTextView;
      TextView personNewMarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (personNewMarkTextView == null) {
        break missingId;
      }

      id = R.id.plugPushGroup;
      Group plugPushGroup = ViewBindings.findChildViewById(rootView, id);
      if (plugPushGroup == null) {
        break missingId;
      }

      id = R.id.plugPushTextView;
      TextView plugPushTextView = ViewBindings.findChildViewById(rootView, id);
      if (plugPushTextView == null) {
        break missingId;
      }

      id = R.id.pushContainer;
      FrameLayout pushContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushContainer == null) {
        break missingId;
      }

      id = R.id.pushContentContainer;
      ConstraintLayout pushContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushContentContainer == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.upArrowImageView;
      ImageView upArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (upArrowImageView == null) {
        break missingId;
      }

      id = R.id.wantPushButton;
      MaterialButton wantPushButton = ViewBindings.findChildViewById(rootView, id);
      if (wantPushButton == null) {
        break missingId;
      }

      id = R.id.workType;
      TextView workType = ViewBindings.findChildViewById(rootView, id);
      if (workType == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A ViewGroup root of another class passes
      // every check and then fails with a ClassCastException at this point.
      return new ItemMarkDetailsHeaderBinding((ConstraintLayout) rootView, backgroundView, bottomBarrier,
          closeIcon, dateTextView, endGuideline, knowledgeAreaImage, logoBarrier, logoImageView,
          markDetailsHeaderRoot, personNewMarkTextView, plugPushGroup, plugPushTextView,
          pushContainer, pushContentContainer, startGuideline, subjectTextView, titleTextView,
          upArrowImageView, wantPushButton, workType);
    }
    // id still holds the value set just before the failing lookup. For example, a missing
    // titleTextView leaves id at R.id.titleTextView, and getResourceName reports that entry's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout and binding mismatch at bind time rather than as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
