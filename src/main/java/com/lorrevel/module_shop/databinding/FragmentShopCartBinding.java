/*
 * Wraps the fragment_shop_cart layout, a LinearLayout holding an included title bar, a
 * pull-to-refresh container, a progress bar and a web view. The inflate overloads inflate without
 * attaching, add the root to the parent on request, and call bind. bind resolves each required ID
 * in order and throws NullPointerException naming the first missing one. The title bar is found as
 * a plain View and wrapped in its own LayoutFragmentTitleBinding, so its inner views are checked
 * by that class's bind.
 */
package com.lorrevel.module_shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutFragmentTitleBinding;
import com.lorrevel.module_shop.R;

public final class FragmentShopCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutFragmentTitleBinding layoutTop;

  @NonNull
  public final SwipeRefreshLayout swRefresh;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webView;

  private FragmentShopCartBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFragmentTitleBinding layoutTop, @NonNull SwipeRefreshLayout swRefresh,
      @NonNull ProgressBar webProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.swRefresh = swRefresh;
    this.webProgress = webProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout_top is the ID of an included layout. The included root is wrapped by its binding
      // class rather than stored as a raw view.
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // This nested bind runs before sw_refresh and the later views are checked. A missing view
      // inside the title bar therefore throws from LayoutFragmentTitleBinding first.
      LayoutFragmentTitleBinding binding_layoutTop = LayoutFragmentTitleBinding.bind(layoutTop);

      id = R.id.sw_refresh;
      SwipeRefreshLayout swRefresh = rootView.findViewById(id);
      if (swRefresh == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = rootView.findViewById(id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. The title bar is stored as its
      // binding, and its root is reached through that object.
      return new FragmentShopCartBinding((LinearLayout) rootView, binding_layoutTop, swRefresh,
          webProgress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
