/*
 * Gives typed references to every view with an id in the item_post layout: post title, body,
 * author avatar, reaction images, counters, attachment container and discuss button. Callers get
 * these without looking up each view. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each id in a fixed order and either builds the holder or throws on the first
 * id it cannot find. The root ConstraintLayout is reachable both through getRoot and through
 * postContainer.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Instances come only from bind through the private constructor, so each field is assigned once
 * and none is null once the object exists.
 */
public final class ItemPostBinding implements ViewBinding {
  /**
   * The inflated root; the same object as postContainer, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attachmentCountTextView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final ImageView authorAvatar;

  /**
   * Barriers are ConstraintLayout helpers with no drawn content; they only shape the constraints
   * of the views they reference, yet bind still requires each one to be present.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView dateAndAuthorTextView;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references, which can override visibility set directly on those views.
   */
  @NonNull
  public final Group discussGroup;

  @NonNull
  public final MaterialButton discussInChatButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  /**
   * Guidelines are invisible anchors inside the ConstraintLayout; leftGiudLine and rightGiudLine
   * are bound from ids spelled exactly that way.
   */
  @NonNull
  public final Guideline leftGiudLine;

  @NonNull
  public final TextView likeTextview;

  @NonNull
  public final TextView likesCounterTextview;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postBodyTextView;

  @NonNull
  public final TextView postCommentCountTextView;

  /**
   * The root view itself, not a child; bind fills it by casting rootView rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout postContainer;

  @NonNull
  public final TextView postTitleTextView;

  @NonNull
  public final ImageView reactionImage1;

  @NonNull
  public final ImageView reactionImage2;

  @NonNull
  public final ImageView reactionImage3;

  @NonNull
  public final ImageView readedMark;

  @NonNull
  public final Guideline rightGiudLine;

  /**
   * Only stores views that bind has already found and cast; it does no checks of its own.
   */
  private ItemPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attachmentCountTextView, @NonNull LinearLayout attachmentsContainer,
      @NonNull ImageView authorAvatar, @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull Barrier barrier3, @NonNull ImageView contentImage,
      @NonNull TextView dateAndAuthorTextView, @NonNull Group discussGroup,
      @NonNull MaterialButton discussInChatButton, @NonNull View divider, @NonNull View divider1,
      @NonNull Guideline leftGiudLine, @NonNull TextView likeTextview,
      @NonNull TextView likesCounterTextview, @NonNull ImageView moreImageView,
      @NonNull TextView postBodyTextView, @NonNull TextView postCommentCountTextView,
      @NonNull ConstraintLayout postContainer, @NonNull TextView postTitleTextView,
      @NonNull ImageView reactionImage1, @NonNull ImageView reactionImage2,
      @NonNull ImageView reactionImage3, @NonNull ImageView readedMark,
      @NonNull Guideline rightGiudLine) {
    this.rootView = rootView;
    this.attachmentCountTextView = attachmentCountTextView;
    this.attachmentsContainer = attachmentsContainer;
    this.authorAvatar = authorAvatar;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.contentImage = contentImage;
    this.dateAndAuthorTextView = dateAndAuthorTextView;
    this.discussGroup = discussGroup;
    this.discussInChatButton = discussInChatButton;
    this.divider = divider;
    this.divider1 = divider1;
    this.leftGiudLine = leftGiudLine;
    this.likeTextview = likeTextview;
    this.likesCounterTextview = likesCounterTextview;
    this.moreImageView = moreImageView;
    this.postBodyTextView = postBodyTextView;
    this.postCommentCountTextView = postCommentCountTextView;
    this.postContainer = postContainer;
    this.postTitleTextView = postTitleTextView;
    this.reactionImage1 = reactionImage1;
    this.reactionImage2 = reactionImage2;
    this.reactionImage3 = reactionImage3;
    this.readedMark = readedMark;
    this.rightGiudLine = rightGiudLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not turned into
   * LayoutParams until some container adds the view.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
   * type without adding the view. Attaching is a separate addView call, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives a break and tells the
    // code after the block which view was not found.
    int id;
    // The block ends in a return, so the throw after it is reached only through a break from one
    // of the null checks.
    missingId: {
      id = R.id.attachmentCountTextView;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is cast to the local variable's type, so a view of another class under this id fails with
      // ClassCastException instead of null.
      TextView attachmentCountTextView = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view and checks no later ids. For example, with both divider
      // and readedMark absent, the message names only divider, because divider is looked up
      // earlier.
      if (attachmentCountTextView == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.dateAndAuthorTextView;
      TextView dateAndAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndAuthorTextView == null) {
        break missingId;
      }

      id = R.id.discussGroup;
      Group discussGroup = ViewBindings.findChildViewById(rootView, id);
      if (discussGroup == null) {
        break missingId;
      }

      id = R.id.discussInChatButton;
      MaterialButton discussInChatButton = ViewBindings.findChildViewById(rootView, id);
      if (discussInChatButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.leftGiudLine;
      Guideline leftGiudLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGiudLine == null) {
        break missingId;
      }

      id = R.id.likeTextview;
      TextView likeTextview = ViewBindings.findChildViewById(rootView, id);
      if (likeTextview == null) {
        break missingId;
      }

      id = R.id.likesCounterTextview;
      TextView likesCounterTextview = ViewBindings.findChildViewById(rootView, id);
      if (likesCounterTextview == null) {
        break missingId;
      }

      id = R.id.moreImageView;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.postBodyTextView;
      TextView postBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (postBodyTextView == null) {
        break missingId;
      }

      id = R.id.postCommentCountTextView;
      TextView postCommentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCommentCountTextView == null) {
        break missingId;
      }

      // The root is cast, not looked up, because postContainer is the root itself. The cast runs
      // after the eighteen lookups above but before the six below. A missing id above is reported
      // before a wrong root type, while a root that is not a ConstraintLayout throws
      // ClassCastException ahead of a missing postTitleTextView, reactionImage1 to 3, readedMark
      // or rightGiudLine.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      id = R.id.postTitleTextView;
      TextView postTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (postTitleTextView == null) {
        break missingId;
      }

      id = R.id.reactionImage1;
      ImageView reactionImage1 = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage1 == null) {
        break missingId;
      }

      id = R.id.reactionImage2;
      ImageView reactionImage2 = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage2 == null) {
        break missingId;
      }

      id = R.id.reactionImage3;
      ImageView reactionImage3 = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage3 == null) {
        break missingId;
      }

      id = R.id.readedMark;
      ImageView readedMark = ViewBindings.findChildViewById(rootView, id);
      if (readedMark == null) {
        break missingId;
      }

      id = R.id.rightGiudLine;
      Guideline rightGiudLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGiudLine == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as postContainer, so both fields hold the same
      // object.
      return new ItemPostBinding((ConstraintLayout) rootView, attachmentCountTextView,
          attachmentsContainer, authorAvatar, barrier, barrier2, barrier3, contentImage,
          dateAndAuthorTextView, discussGroup, discussInChatButton, divider, divider1, leftGiudLine,
          likeTextview, likesCounterTextview, moreImageView, postBodyTextView,
          postCommentCountTextView, postContainer, postTitleTextView, reactionImage1, reactionImage2,
          reactionImage3, readedMark, rightGiudLine);
    }
    // Reached only through a break, when id still holds the value whose lookup returned null;
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull result of bind true, so callers never receive a partly filled
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
