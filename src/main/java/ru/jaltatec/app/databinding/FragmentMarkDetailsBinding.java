/*
 * Binds fragment_mark_details: a RecyclerView, a SwipeRefreshLayout and a nested binding for the
 * paidContainer child, under a ConstraintLayout root. The inflate overloads inflate the layout,
 * attach it if asked, and call bind. bind checks the children in a fixed order and returns a
 * complete holder or throws on the first missing id.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;

public final class FragmentMarkDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentMarkDetailsRoot;

  @NonNull
  public final RecyclerView markDetailsRecyclerView;

  /**
   * Wraps the paidContainer subtree through FreeButtonContainerBinding rather than exposing the
   * bare view.
   */
  @NonNull
  public final FreeButtonContainerBinding paidContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentMarkDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fragmentMarkDetailsRoot, @NonNull RecyclerView markDetailsRecyclerView, @NonNull FreeButtonContainerBinding paidContainer, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.fragmentMarkDetailsRoot = fragmentMarkDetailsRoot;
    this.markDetailsRecyclerView = markDetailsRecyclerView;
    this.paidContainer = paidContainer;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarkDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only supplies layout parameters. The explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mark_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type raises ClassCastException before any id is
      // looked up.
      ConstraintLayout fragmentMarkDetailsRoot = (ConstraintLayout) rootView;

      id = R.id.markDetailsRecyclerView;
      RecyclerView markDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (markDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.paidContainer;
      // It is fetched as a plain View and handed to FreeButtonContainerBinding.bind, which works
      // on that subtree. swipeRefresh is checked only after that call returns.
      View paidContainer = ViewBindings.findChildViewById(rootView, id);
      if (paidContainer == null) {
        break missingId;
      }
      FreeButtonContainerBinding binding_paidContainer = FreeButtonContainerBinding.bind(paidContainer);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentMarkDetailsBinding((ConstraintLayout) rootView, fragmentMarkDetailsRoot, markDetailsRecyclerView, binding_paidContainer, swipeRefresh);
    }
    // For example, a layout that has the list but no paidContainer gets here with id equal to
    // R.id.paidContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
