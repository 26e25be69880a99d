/*
 * Gives typed access to a layout whose root is a MainSwipeRefreshLayout holding a FrameLayout and
 * a WebView. inflate builds the tree and hands it to bind, which looks up the two child IDs in
 * order, casts the root, and throws a message naming the first ID it cannot find.
 */
package ru.jaltatec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.app.R;
import ru.jaltatec.app.core.views.MainSwipeRefreshLayout;

public final class FragmentEsiaAuthorizationBinding implements ViewBinding {
  @NonNull
  private final MainSwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout foregroundContainer;

  /**
   * Same object as rootView; bind fills it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final MainSwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final WebView webView;

  private FragmentEsiaAuthorizationBinding(@NonNull MainSwipeRefreshLayout rootView,
      @NonNull FrameLayout foregroundContainer,
      @NonNull MainSwipeRefreshLayout swipeToRefresh, @NonNull WebView webView) {
    this.rootView = rootView;
    this.foregroundContainer = foregroundContainer;
    this.swipeToRefresh = swipeToRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public MainSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsiaAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsiaAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching in a separate step means bind always receives the inflated layout root, never
    // parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_esia_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsiaAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.foregroundContainer;
      FrameLayout foregroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (foregroundContainer == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of the wrong class throws
      // ClassCastException after foregroundContainer is found and before webView is checked.
      MainSwipeRefreshLayout swipeToRefresh = (MainSwipeRefreshLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentEsiaAuthorizationBinding((MainSwipeRefreshLayout) rootView,
          foregroundContainer, swipeToRefresh, webView);
    }
    // id still holds the ID whose lookup failed, foregroundContainer or webView, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
