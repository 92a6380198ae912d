/*
 * Typed view references for activity_red_package_record: the title bar, a SwipeRefreshLayout, the
 * list, and three text views. Callers get one through inflate, which creates the tree and hands it
 * to bind. bind resolves all six ids and builds the binding, or throws naming the first id it
 * cannot find. RedPackageRecordActivity uses these views as its tabs, its summary line and its
 * paged, refreshable list.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

/**
 * View references for activity_red_package_record, rooted at a LinearLayout.
 */
public final class ActivityRedPackageRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvReceived;

  @NonNull
  public final TextView tvSent;

  @NonNull
  public final TextView tvSum;

  private ActivityRedPackageRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull SwipeRefreshLayout refreshView,
      @NonNull RecyclerView rv, @NonNull TextView tvReceived, @NonNull TextView tvSent,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.refreshView = refreshView;
    this.rv = rv;
    this.tvReceived = tvReceived;
    this.tvSent = tvSent;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPackageRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPackageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind always receives the layout's own root.
    // addView follows only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_red_package_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPackageRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing the error names the first one.
    // For example, with both refresh_view and tv_sum absent, it reports refresh_view.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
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

      id = R.id.tv_received;
      TextView tvReceived = rootView.findViewById(id);
      if (tvReceived == null) {
        break missingId;
      }

      id = R.id.tv_sent;
      TextView tvSent = rootView.findViewById(id);
      if (tvSent == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      // The binding is built only after every lookup succeeded, so every public field is non-null
      // as its @NonNull says. The root is cast to LinearLayout without a check.
      return new ActivityRedPackageRecordBinding((LinearLayout) rootView, binding_layoutTop,
          refreshView, rv, tvReceived, tvSent, tvSum);
    }
    // This is reached only through a break above. It reports the missing view by its resource name
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
