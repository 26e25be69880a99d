/*
 * Inflates or wraps the item_lesson_details_forecast layout and keeps typed handles to its
 * FrameLayout root and forecast TextView. Both inflate overloads end in bind, which finds the
 * child by id and either returns a binding or throws naming the missing id.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class ItemLessonDetailsForecastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView forecast;

  private ItemLessonDetailsForecastBinding(@NonNull FrameLayout rootView, @NonNull TextView forecast) {
    this.rootView = rootView;
    this.forecast = forecast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonDetailsForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonDetailsForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_lesson_details_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonDetailsForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forecast;
      TextView forecast = ViewBindings.findChildViewById(rootView, id);
      // A null here means no descendant carries R.id.forecast, so control leaves the block with id
      // still set for the error message.
      if (forecast == null) {
        break missingId;
      }

      return new ItemLessonDetailsForecastBinding((FrameLayout) rootView, forecast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
