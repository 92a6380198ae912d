/*
 * Gives typed access to R.layout.activity_web: the layout_top include, a SwipeRefreshLayout, a
 * ProgressBar and a WebView under a LinearLayout root. inflate inflates the layout and hands the
 * root to bind. bind finds each required id, wraps layout_top in a LayoutTitleBinding, and
 * constructs the binding only when all are found. A missing id raises an exception that names it.
 */
package com.lorrevel.module_message.databinding;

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

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  /**
   * llWeb and getRoot() return the same LinearLayout object, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout llWeb;

  @NonNull
  public final SwipeRefreshLayout swRefresh;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBinding layoutTop,
      @NonNull LinearLayout llWeb, @NonNull SwipeRefreshLayout swRefresh,
      @NonNull ProgressBar webProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.llWeb = llWeb;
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
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only shapes layout params; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search, so a break leaves the first missing id. ll_web has no
    // search of its own, so it can never be the one reported.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      // The root view itself is the ll_web container
      LinearLayout llWeb = (LinearLayout) rootView;

      id = R.id.sw_refresh;
      SwipeRefreshLayout swRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swRefresh == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = (ProgressBar) rootView.findViewById(id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_view;
      // A view under web_view that is not a WebView fails this cast with ClassCastException.
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, binding_layoutTop, llWeb, swRefresh,
          webProgress, webView);
    }
    // Turns the integer id into its resource name, such as one ending in id/sw_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
