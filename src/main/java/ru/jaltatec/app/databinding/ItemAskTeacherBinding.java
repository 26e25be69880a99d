/*
 * Binds the item_ask_teacher layout, whose root is a CardView, to typed fields for a button, an
 * inner ConstraintLayout and two TextViews. Callers get an instance from inflate, or from bind on
 * an existing root; bind checks each child ID and casts the root, then calls the private
 * constructor. The first missing child aborts binding with a NullPointerException carrying its
 * resource name.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.app.R;

/**
 * Этот объект используется привязкой данных для макета item_ask_teacher.xml.
 **/
@SuppressWarnings("unused")
public final class ItemAskTeacherBinding implements ViewBinding {
  /**
   * Same object as askTeacherWidgetRoot; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton askTeacherButton;

  /**
   * A child container found by ID, distinct from the CardView root.
   */
  @NonNull
  public final ConstraintLayout askTeacherContainer;

  @NonNull
  public final CardView askTeacherWidgetRoot;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView markView;

  private ItemAskTeacherBinding(@NonNull CardView rootView,
      @NonNull MaterialButton askTeacherButton,
      @NonNull ConstraintLayout askTeacherContainer, @NonNull CardView askTeacherWidgetRoot,
      @NonNull TextView descriptionTextView, @NonNull TextView markView) {
    this.rootView = rootView;
    this.askTeacherButton = askTeacherButton;
    this.askTeacherContainer = askTeacherContainer;
    this.askTeacherWidgetRoot = askTeacherWidgetRoot;
    this.descriptionTextView = descriptionTextView;
    this.markView = markView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ask_teacher, parent, false);
    // parent supplies layout parameters during inflation and must be non-null if attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskTeacherBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's ID, so a break leaves it naming the missing
    // view, for example R.id.markView if only that one is absent.
    missingId: {
      id = R.id.askTeacherButton;
      MaterialButton askTeacherButton = ViewBindings.findChildViewById(rootView, id);
      if (askTeacherButton == null) {
        break missingId;
      }

      id = R.id.askTeacherContainer;
      ConstraintLayout askTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (askTeacherContainer == null) {
        break missingId;
      }

      // The root is taken as itself, so it needs no null check, but it throws ClassCastException
      // if it is not a CardView.
      CardView askTeacherWidgetRoot = (CardView) rootView;

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.markView;
      TextView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      return new ItemAskTeacherBinding((CardView) rootView, askTeacherButton, askTeacherContainer,
          askTeacherWidgetRoot, descriptionTextView, markView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
