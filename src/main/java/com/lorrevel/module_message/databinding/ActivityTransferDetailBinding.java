/*
 * Typed references to the views of activity_transfer_detail: the title bar and five text views.
 * Both inflate overloads end in bind. bind looks up the six ids one after another, wraps the title
 * include in its own binding, and returns the object only when nothing is missing. The binding
 * keeps no state beyond these references.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

/**
 * View references for activity_transfer_detail, rooted at a LinearLayout.
 */
public final class ActivityTransferDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private ActivityTransferDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull TextView tvMoney, @NonNull TextView tvReceive,
      @NonNull TextView tvRemark, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.tvMoney = tvMoney;
    this.tvReceive = tvReceive;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating as an activity's content view: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return parent rather than this layout's root.
    // Attaching is therefore left to addView, so bind always receives the LinearLayout it casts.
    View root = inflater.inflate(R.layout.activity_transfer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferDetailBinding bind(@NonNull View rootView) {
    int id;
    // break leaves the labeled block at the first null. The code after the block runs only in that
    // case.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = rootView.findViewById(id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // This is reached only when all six lookups found a view, so every field is non-null.
      return new ActivityTransferDetailBinding((LinearLayout) rootView, binding_layoutTop, tvMoney,
          tvReceive, tvRemark, tvStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
