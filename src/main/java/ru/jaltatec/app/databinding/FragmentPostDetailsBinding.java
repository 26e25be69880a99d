/*
 * Holds direct references to the views of the post details layout, so callers read fields instead
 * of searching by id. Either inflate method builds the tree from R.layout.fragment_post_details
 * and passes its root to bind. bind looks up each required child by id in a fixed order and hands
 * them all to the private constructor. It throws as soon as one is missing, so an instance exists
 * only when every field refers to a real view. The root must be a ConstraintLayout, and it is
 * exposed both through getRoot and as postDetailsFragmentRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;
import ru.jaltatec.app.core.views.SendView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life.
 */
public final class FragmentPostDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as postDetailsFragmentRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attachmentCountTextView;

  @NonNull
  public final Barrier avatarBarrier;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final SendView commentSendView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout filesContainer;

  @NonNull
  public final Guideline leftGiudLine;

  @NonNull
  public final Barrier likeAndCommentsBarrier;

  @NonNull
  public final TextView likeTextview;

  @NonNull
  public final TextView likesCounterTextview;

  @NonNull
  public final TextView postCommentCountTextView;

  @NonNull
  public final RecyclerView postCommentsRecyclerView;

  @NonNull
  public final MainSwipeRefreshLayout postCommentsSwipeRefresh;

  @NonNull
  public final TextView postCreatorTextView;

  /**
   * Not found by id: bind fills this with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout postDetailsFragmentRoot;

  @NonNull
  public final Toolbar postDetailsToolbar;

  @NonNull
  public final TextView postTitleTextView;

  @NonNull
  public final ImageView reactionImage1;

  @NonNull
  public final ImageView reactionImage2;

  @NonNull
  public final ImageView reactionImage3;

  @NonNull
  public final Guideline rightGiudLine;

  /**
   * Only bind calls this, after every lookup has succeeded, so the constructor itself does no null
   * checks and simply stores its arguments.
   */
  private FragmentPostDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attachmentCountTextView, @NonNull Barrier avatarBarrier,
      @NonNull ImageView avatarImageView, @NonNull Barrier barrier2,
      @NonNull TextView bodyTextView, @NonNull SendView commentSendView,
      @NonNull ImageView contentImageView, @NonNull TextView dateTextView, @NonNull View divider,
      @NonNull LinearLayout filesContainer, @NonNull Guideline leftGiudLine,
      @NonNull Barrier likeAndCommentsBarrier, @NonNull TextView likeTextview,
      @NonNull TextView likesCounterTextview, @NonNull TextView postCommentCountTextView,
      @NonNull RecyclerView postCommentsRecyclerView,
      @NonNull MainSwipeRefreshLayout postCommentsSwipeRefresh,
      @NonNull TextView postCreatorTextView, @NonNull ConstraintLayout postDetailsFragmentRoot,
      @NonNull Toolbar postDetailsToolbar, @NonNull TextView postTitleTextView,
      @NonNull ImageView reactionImage1, @NonNull ImageView reactionImage2,
      @NonNull ImageView reactionImage3, @NonNull Guideline rightGiudLine) {
    this.rootView = rootView;
    this.attachmentCountTextView = attachmentCountTextView;
    this.avatarBarrier = avatarBarrier;
    this.avatarImageView = avatarImageView;
    this.barrier2 = barrier2;
    this.bodyTextView = bodyTextView;
    this.commentSendView = commentSendView;
    this.contentImageView = contentImageView;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.filesContainer = filesContainer;
    this.leftGiudLine = leftGiudLine;
    this.likeAndCommentsBarrier = likeAndCommentsBarrier;
    this.likeTextview = likeTextview;
    this.likesCounterTextview = likesCounterTextview;
    this.postCommentCountTextView = postCommentCountTextView;
    this.postCommentsRecyclerView = postCommentsRecyclerView;
    this.postCommentsSwipeRefresh = postCommentsSwipeRefresh;
    this.postCreatorTextView = postCreatorTextView;
    this.postDetailsFragmentRoot = postDetailsFragmentRoot;
    this.postDetailsToolbar = postDetailsToolbar;
    this.postTitleTextView = postTitleTextView;
    this.reactionImage1 = reactionImage1;
    this.reactionImage2 = reactionImage2;
    this.reactionImage3 = reactionImage3;
    this.rightGiudLine = rightGiudLine;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout params from a parent and is left
   * for the caller to place.
   */
  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent without adding it. Attaching is done separately because with attachToRoot
    // true the inflater returns the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_post_details, parent, false);
    // If attachToParent is true and parent is null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree of this layout. rootView must be a ConstraintLayout and must
   * contain every listed id, or this throws.
   */
  @NonNull
  public static FragmentPostDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break always leaves id set to the view that
    // failed. For example, if avatarImageView is absent, the first two lookups succeed, id becomes
    // R.id.avatarImageView, and the error message names that id.
    missingId: {
      id = R.id.attachmentCountTextView;
      TextView attachmentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentCountTextView == null) {
        break missingId;
      }

      id = R.id.avatarBarrier;
      Barrier avatarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (avatarBarrier == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.commentSendView;
      SendView commentSendView = ViewBindings.findChildViewById(rootView, id);
      if (commentSendView == null) {
        break missingId;
      }

      id = R.id.contentImageView;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filesContainer;
      LinearLayout filesContainer = ViewBindings.findChildViewById(rootView, id);
      if (filesContainer == null) {
        break missingId;
      }

      id = R.id.leftGiudLine;
      Guideline leftGiudLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGiudLine == null) {
        break missingId;
      }

      id = R.id.likeAndCommentsBarrier;
      Barrier likeAndCommentsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (likeAndCommentsBarrier == null) {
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

      id = R.id.postCommentCountTextView;
      TextView postCommentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCommentCountTextView == null) {
        break missingId;
      }

      id = R.id.postCommentsRecyclerView;
      RecyclerView postCommentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postCommentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.postCommentsSwipeRefresh;
      MainSwipeRefreshLayout postCommentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (postCommentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.postCreatorTextView;
      TextView postCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCreatorTextView == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root of another type throws
      // ClassCastException, but only after the first 18 lookups have passed, so a missing earlier
      // view is reported first.
      ConstraintLayout postDetailsFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.postDetailsToolbar;
      Toolbar postDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsToolbar == null) {
        break missingId;
      }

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

      id = R.id.rightGiudLine;
      Guideline rightGiudLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGiudLine == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view, so together with the root the constructor
      // receives 25 non-null views.
      return new FragmentPostDetailsBinding((ConstraintLayout) rootView, attachmentCountTextView,
          avatarBarrier, avatarImageView, barrier2, bodyTextView, commentSendView, contentImageView,
          dateTextView, divider, filesContainer, leftGiudLine, likeAndCommentsBarrier,
          likeTextview, likesCounterTextview, postCommentCountTextView, postCommentsRecyclerView,
          postCommentsSwipeRefresh, postCreatorTextView, postDetailsFragmentRoot,
          postDetailsToolbar, postTitleTextView, reactionImage1, reactionImage2, reactionImage3,
          rightGiudLine);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a null field, so a layout that
    // does not match the expected ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
