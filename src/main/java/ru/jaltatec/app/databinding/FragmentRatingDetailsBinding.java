/*
 * Binds the views of the fragment_rating_details layout to typed final fields, so callers reach
 * each child without looking it up again. Both inflate methods end in bind, and a caller can also
 * pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order and throws at the first one it cannot find. Otherwise it passes every found view to
 * the private constructor, so an instance only exists with all its view fields set. The root must
 * be a MotionLayout, and it is exposed both through getRoot and through ratingDetailsRoot.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

public final class FragmentRatingDetailsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(). bind casts the passed root to MotionLayout, so any
   * root of another type fails before an instance is made.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emptyHistoryDataContainer;

  @NonNull
  public final TextView emptyRatingDataContainer;

  @NonNull
  public final MaterialButton goToPaymentScreenButton;

  @NonNull
  public final MaterialCardView historyContainer;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final FrameLayout knowMoreContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatTextView place;

  @NonNull
  public final ImageView placeBackground;

  @NonNull
  public final ImageView placeLockedImageView;

  @NonNull
  public final ImageView placeTextImage;

  @NonNull
  public final RecyclerView rankingPlacesRecyclerView;

  @NonNull
  public final ConstraintLayout ratingContainer;

  /**
   * Not found by id like the other fields: bind assigns the root itself here, so this field and
   * getRoot() refer to the same MotionLayout instance.
   */
  @NonNull
  public final MotionLayout ratingDetailsRoot;

  @NonNull
  public final TextView ratingTitleTextView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView showMoreRating;

  @NonNull
  public final TextView showMoreSubjects;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final ConstraintLayout subjectsContainer;

  @NonNull
  public final RecyclerView subjectsRecyclerView;

  @NonNull
  public final TextView subjectsTitleTextView;

  @NonNull
  public final MainSwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already rejected any null view. The
   * constructor only stores the references and does no checks of its own.
   */
  private FragmentRatingDetailsBinding(@NonNull MotionLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView backImage, @NonNull Barrier barrier,
      @NonNull TextView descriptionTextView, @NonNull TextView emptyHistoryDataContainer,
      @NonNull TextView emptyRatingDataContainer, @NonNull MaterialButton goToPaymentScreenButton,
      @NonNull MaterialCardView historyContainer, @NonNull RecyclerView historyRecyclerView,
      @NonNull FrameLayout knowMoreContainer, @NonNull TextView label,
      @NonNull AppCompatTextView place, @NonNull ImageView placeBackground,
      @NonNull ImageView placeLockedImageView, @NonNull ImageView placeTextImage,
      @NonNull RecyclerView rankingPlacesRecyclerView, @NonNull ConstraintLayout ratingContainer,
      @NonNull MotionLayout ratingDetailsRoot, @NonNull TextView ratingTitleTextView,
      @NonNull NestedScrollView scroll, @NonNull TextView showMoreRating,
      @NonNull TextView showMoreSubjects, @NonNull TextView statusTextView,
      @NonNull ConstraintLayout subjectsContainer, @NonNull RecyclerView subjectsRecyclerView,
      @NonNull TextView subjectsTitleTextView, @NonNull MainSwipeRefreshLayout swipeToRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backImage = backImage;
    this.barrier = barrier;
    this.descriptionTextView = descriptionTextView;
    this.emptyHistoryDataContainer = emptyHistoryDataContainer;
    this.emptyRatingDataContainer = emptyRatingDataContainer;
    this.goToPaymentScreenButton = goToPaymentScreenButton;
    this.historyContainer = historyContainer;
    this.historyRecyclerView = historyRecyclerView;
    this.knowMoreContainer = knowMoreContainer;
    this.label = label;
    this.place = place;
    this.placeBackground = placeBackground;
    this.placeLockedImageView = placeLockedImageView;
    this.placeTextImage = placeTextImage;
    this.rankingPlacesRecyclerView = rankingPlacesRecyclerView;
    this.ratingContainer = ratingContainer;
    this.ratingDetailsRoot = ratingDetailsRoot;
    this.ratingTitleTextView = ratingTitleTextView;
    this.scroll = scroll;
    this.showMoreRating = showMoreRating;
    this.showMoreSubjects = showMoreSubjects;
    this.statusTextView = statusTextView;
    this.subjectsContainer = subjectsContainer;
    this.subjectsRecyclerView = subjectsRecyclerView;
    this.subjectsTitleTextView = subjectsTitleTextView;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type from the plain View declared by ViewBinding to MotionLayout, so
   * callers can use the root's motion API without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root. Layout
   * attributes on the root that depend on a parent are therefore not applied until the caller adds
   * it somewhere.
   */
  @NonNull
  public static FragmentRatingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, even when the caller asks to attach. Passing parent
   * still lets the inflater build layout params that match it, and the manual addView below does
   * the attaching. As a result bind always receives the layout's own root rather than the parent,
   * which inflate would return if it attached the view itself.
   */
  @NonNull
  public static FragmentRatingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rating_details, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is absent and bind throws, the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout. Each child is fetched with
   * ViewBindings.findChildViewById, which searches beneath the root. The first absent id ends the
   * labelled block early so that the code after it can report that id.
   */
  @NonNull
  public static FragmentRatingDetailsBinding bind(@NonNull View rootView) {
    // Holds the last id tried. After a break it therefore names exactly the view that was not
    // found.
    int id;
    // A break leaves this block and skips its final return, landing on the throw below. A run with
    // every view present returns from inside the block and never reaches the throw.
    missingId: {
      // Lookups run in this fixed order, and only the first absent view is reported. Example: if
      // both scroll and toolbar are missing, the scroll check breaks first and the message names
      // scroll; the toolbar lookup never runs.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emptyHistoryDataContainer;
      TextView emptyHistoryDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryDataContainer == null) {
        break missingId;
      }

      id = R.id.emptyRatingDataContainer;
      TextView emptyRatingDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyRatingDataContainer == null) {
        break missingId;
      }

      id = R.id.goToPaymentScreenButton;
      MaterialButton goToPaymentScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (goToPaymentScreenButton == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      MaterialCardView historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.knowMoreContainer;
      FrameLayout knowMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.place;
      AppCompatTextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeBackground;
      ImageView placeBackground = ViewBindings.findChildViewById(rootView, id);
      if (placeBackground == null) {
        break missingId;
      }

      id = R.id.placeLockedImageView;
      ImageView placeLockedImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeLockedImageView == null) {
        break missingId;
      }

      id = R.id.placeTextImage;
      ImageView placeTextImage = ViewBindings.findChildViewById(rootView, id);
      if (placeTextImage == null) {
        break missingId;
      }

      id = R.id.rankingPlacesRecyclerView;
      RecyclerView rankingPlacesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankingPlacesRecyclerView == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      ConstraintLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      // The root is taken directly from rootView instead of being searched for among its children.
      // The cast runs only after the earlier lookups pass. A root that is not a MotionLayout
      // throws ClassCastException here, before any later missing view can be reported.
      MotionLayout ratingDetailsRoot = (MotionLayout) rootView;

      id = R.id.ratingTitleTextView;
      TextView ratingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleTextView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.showMoreRating;
      TextView showMoreRating = ViewBindings.findChildViewById(rootView, id);
      if (showMoreRating == null) {
        break missingId;
      }

      id = R.id.showMoreSubjects;
      TextView showMoreSubjects = ViewBindings.findChildViewById(rootView, id);
      if (showMoreSubjects == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.subjectsContainer;
      ConstraintLayout subjectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subjectsContainer == null) {
        break missingId;
      }

      id = R.id.subjectsRecyclerView;
      RecyclerView subjectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subjectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.subjectsTitleTextView;
      TextView subjectsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectsTitleTextView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      MainSwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so every argument meets the constructor's
      // non-null annotations.
      return new FragmentRatingDetailsBinding((MotionLayout) rootView, backButton, backImage,
          barrier, descriptionTextView, emptyHistoryDataContainer, emptyRatingDataContainer,
          goToPaymentScreenButton, historyContainer, historyRecyclerView, knowMoreContainer, label,
          place, placeBackground, placeLockedImageView, placeTextImage, rankingPlacesRecyclerView,
          ratingContainer, ratingDetailsRoot, ratingTitleTextView, scroll, showMoreRating,
          showMoreSubjects, statusTextView, subjectsContainer, subjectsRecyclerView,
          subjectsTitleTextView, swipeToRefresh, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The failure surfaces as an exception rather than a null return, so no caller ever holds a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
