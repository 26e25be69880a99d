/*
 * Binds the fragment_payment layout to typed view references. The inflate methods build the view
 * tree from that layout and always pass its root to bind. bind looks up each required child by ID
 * in a fixed order inside a labelled block and hands every result to the private constructor. The
 * first lookup that returns null jumps out of the block with id still holding that view's ID, and
 * the method then throws a NullPointerException naming the resource. The resulting object holds
 * only final references, so it keeps pointing at the tree it was bound to and never searches it
 * again.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import ru.jaltatec.app.R;

/**
 * Implementing ViewBinding lets generic callers reach the top view through getRoot without knowing
 * this layout's concrete type.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * This is the outermost view of the inflated layout. paymentFragmentRoot refers to the same
   * object, because bind casts the one rootView argument for both fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView additionalInfoView;

  @NonNull
  public final RecyclerView carouselRecyclerView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView discount;

  /**
   * A ConstraintLayout Group has no children of its own. Setting its visibility applies to every
   * view it references inside the same ConstraintLayout, so callers can show or hide several views
   * with one call.
   */
  @NonNull
  public final Group monthGroup;

  @NonNull
  public final TextView monthPrice;

  @NonNull
  public final MaterialCardView monthTariffButton;

  @NonNull
  public final ScrollingPagerIndicator pageIndicatorView;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final ConstraintLayout payContainer;

  @NonNull
  public final TextView payDescription;

  @NonNull
  public final TextView paySubtitle;

  @NonNull
  public final FrameLayout paymentFragmentRoot;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * This is a Group in the same way as monthGroup. Toggling its visibility affects all the views
   * it references together.
   */
  @NonNull
  public final Group yearGroup;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TextView yearPriceLabel;

  @NonNull
  public final MaterialCardView yearTariffButton;

  @NonNull
  public final TextView yearTotalPrice;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument was found. The constructor itself does no checks and only stores the references.
   */
  private FragmentPaymentBinding(@NonNull FrameLayout rootView, @NonNull WebView additionalInfoView, @NonNull RecyclerView carouselRecyclerView, @NonNull ImageView closeIcon, @NonNull TextView discount, @NonNull Group monthGroup, @NonNull TextView monthPrice, @NonNull MaterialCardView monthTariffButton, @NonNull ScrollingPagerIndicator pageIndicatorView, @NonNull MaterialButton payButton, @NonNull ConstraintLayout payContainer, @NonNull TextView payDescription, @NonNull TextView paySubtitle, @NonNull FrameLayout paymentFragmentRoot, @NonNull ProgressBar progress, @NonNull NestedScrollView scroll, @NonNull Group yearGroup, @NonNull TextView yearPrice, @NonNull TextView yearPriceLabel, @NonNull MaterialCardView yearTariffButton, @NonNull TextView yearTotalPrice) {
    this.rootView = rootView;
    this.additionalInfoView = additionalInfoView;
    this.carouselRecyclerView = carouselRecyclerView;
    this.closeIcon = closeIcon;
    this.discount = discount;
    this.monthGroup = monthGroup;
    this.monthPrice = monthPrice;
    this.monthTariffButton = monthTariffButton;
    this.pageIndicatorView = pageIndicatorView;
    this.payButton = payButton;
    this.payContainer = payContainer;
    this.payDescription = payDescription;
    this.paySubtitle = paySubtitle;
    this.paymentFragmentRoot = paymentFragmentRoot;
    this.progress = progress;
    this.scroll = scroll;
    this.yearGroup = yearGroup;
    this.yearPrice = yearPrice;
    this.yearPriceLabel = yearPriceLabel;
    this.yearTariffButton = yearTariffButton;
    this.yearTotalPrice = yearTotalPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes therefore have no parent type to build
   * LayoutParams from, and the root is left detached.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so it can still build LayoutParams
    // that match the parent's type. Attaching is deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names exactly the view that was not found.
    // It is also read after the block, which is why it is declared outside it.
    int id;
    missingId: {
      id = R.id.additionalInfoView;
      // findChildViewById is generic, so this assignment casts to WebView. A view with this ID but
      // of another type throws ClassCastException instead of breaking out.
      WebView additionalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoView == null) {
        break missingId;
      }

      id = R.id.carouselRecyclerView;
      RecyclerView carouselRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.monthGroup;
      Group monthGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthGroup == null) {
        break missingId;
      }

      id = R.id.monthPrice;
      TextView monthPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice == null) {
        break missingId;
      }

      id = R.id.monthTariffButton;
      MaterialCardView monthTariffButton = ViewBindings.findChildViewById(rootView, id);
      if (monthTariffButton == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      ScrollingPagerIndicator pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.payButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payContainer;
      ConstraintLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.payDescription;
      TextView payDescription = ViewBindings.findChildViewById(rootView, id);
      if (payDescription == null) {
        break missingId;
      }

      id = R.id.paySubtitle;
      TextView paySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paySubtitle == null) {
        break missingId;
      }

      // The root itself serves as paymentFragmentRoot, so no lookup is done for it. If the root is
      // not a FrameLayout, this cast throws ClassCastException, and that happens only after the
      // twelve lookups above have all succeeded.
      FrameLayout paymentFragmentRoot = (FrameLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.yearGroup;
      Group yearGroup = ViewBindings.findChildViewById(rootView, id);
      if (yearGroup == null) {
        break missingId;
      }

      id = R.id.yearPrice;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.yearPriceLabel;
      TextView yearPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearPriceLabel == null) {
        break missingId;
      }

      id = R.id.yearTariffButton;
      MaterialCardView yearTariffButton = ViewBindings.findChildViewById(rootView, id);
      if (yearTariffButton == null) {
        break missingId;
      }

      id = R.id.yearTotalPrice;
      TextView yearTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearTotalPrice == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views. The root is cast again
      // here, giving the same object that paymentFragmentRoot already holds.
      return new FragmentPaymentBinding((FrameLayout) rootView, additionalInfoView, carouselRecyclerView, closeIcon, discount, monthGroup, monthPrice, monthTariffButton, pageIndicatorView, payButton, payContainer, payDescription, paySubtitle, paymentFragmentRoot, progress, scroll, yearGroup, yearPrice, yearPriceLabel, yearTariffButton, yearTotalPrice);
    }
    // getResourceName turns the integer in id into its full name. For example, an absent closeIcon
    // yields a string of the form package:id/closeIcon, which is far easier to trace than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view fails here, at bind time, rather than later when a field is used. Both
    // inflate overloads reach this path through bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
