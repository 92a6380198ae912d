/*
 * Holds typed references to the views of the activity_look_leave layout: a title bar, a
 * SwipeRefreshLayout and a RecyclerView under a LinearLayout root. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up each child by ID in a fixed order and builds
 * the binding only when all three are found; otherwise it throws and names the first ID it could
 * not find.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

/**
 * View references for activity_look_leave, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityLookLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rv;

  private ActivityLookLeaveBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull SwipeRefreshLayout refreshView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.refreshView = refreshView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_look_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookLeaveBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was not found; if
    // refresh_view is absent, the message names refresh_view rather than layout_top.
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The view found for layout_top is wrapped by LayoutTitleBinding instead of being stored
      // directly.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root view throws a
      // ClassCastException.
      return new ActivityLookLeaveBinding((LinearLayout) rootView, binding_layoutTop, refreshView,
          rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
