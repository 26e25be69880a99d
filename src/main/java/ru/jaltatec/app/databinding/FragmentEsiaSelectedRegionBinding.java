/*
 * Gives typed access to a ConstraintLayout screen made of a Group, two MaterialButtons, a
 * ProgressBar and a TextView. inflate builds the tree and passes it to bind, which finds the five
 * children by ID in a fixed order and throws a message naming the first one absent. The root is
 * stored twice, as rootView and as selectedRegion, and bind casts it only after every lookup has
 * succeeded.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

public final class FragmentEsiaSelectedRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a View found by ID like the others; it draws nothing itself, and
   * changing its visibility changes the views it references.
   */
  @NonNull
  public final Group allViews;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final MaterialButton selectOtherButton;

  /**
   * Same instance as rootView; bind casts the root into this field instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout selectedRegion;

  private FragmentEsiaSelectedRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group allViews, @NonNull MaterialButton continueButton,
      @NonNull ProgressBar progressBar, @NonNull TextView regionName,
      @NonNull MaterialButton selectOtherButton, @NonNull ConstraintLayout selectedRegion) {
    this.rootView = rootView;
    this.allViews = allViews;
    this.continueButton = continueButton;
    this.progressBar = progressBar;
    this.regionName = regionName;
    this.selectOtherButton = selectOtherButton;
    this.selectedRegion = selectedRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsiaSelectedRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsiaSelectedRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout root; if attachToParent is true,
    // parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_esia_selected_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsiaSelectedRegionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allViews;
      Group allViews = ViewBindings.findChildViewById(rootView, id);
      if (allViews == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regionName;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.selectOtherButton;
      MaterialButton selectOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherButton == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a missing child is reported before a root of the
      // wrong class could throw ClassCastException.
      ConstraintLayout selectedRegion = (ConstraintLayout) rootView;

      return new FragmentEsiaSelectedRegionBinding((ConstraintLayout) rootView, allViews,
          continueButton, progressBar, regionName, selectOtherButton, selectedRegion);
    }
    // id holds the first ID that failed. For example, if continueButton and regionName are both
    // absent, id is R.id.continueButton, since that lookup runs first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
