/*
 * Gives typed access to the views of activity_red_package_common_detail: an avatar, the shared
 * title bar, a RecyclerView and five text views. inflate builds the tree and defers to bind. bind
 * resolves the eight ids in a fixed order and builds the binding only once all of them are found.
 * The root must be a ConstraintLayout, because bind casts it without a check.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.common_base.widget.NiceImageView;
import com.lorrevel.module_message.R;

/**
 * View references for activity_red_package_common_detail, rooted at a ConstraintLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityRedPackageCommonDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView ciAvatar;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvYuan;

  private ActivityRedPackageCommonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView ciAvatar, @NonNull LayoutTitleBinding layoutTop,
      @NonNull RecyclerView rv, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvRemark, @NonNull TextView tvStatus, @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.ciAvatar = ciAvatar;
    this.layoutTop = layoutTop;
    this.rv = rv;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPackageCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPackageCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, while parent still supplies
    // layout params. With attachToParent true and a null parent, the addView call throws.
    View root = inflater.inflate(R.layout.activity_red_package_common_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPackageCommonDetailBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block is used as a jump target. Any null lookup breaks out with id still
    // holding the failing view's id, and the code after the block turns that id into an error.
    missingId: {
      id = R.id.ci_avatar;
      NiceImageView ciAvatar = rootView.findViewById(id);
      if (ciAvatar == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // layout_top is an include, so its children are reached through this nested binding rather
      // than as fields of this class.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      id = R.id.tv_yuan;
      TextView tvYuan = rootView.findViewById(id);
      if (tvYuan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root of another type, for example a
      // view inflated from a different layout.
      return new ActivityRedPackageCommonDetailBinding((ConstraintLayout) rootView, ciAvatar,
          binding_layoutTop, rv, tvMoney, tvName, tvRemark, tvStatus, tvYuan);
    }
    // getResourceName turns the stored numeric id into its qualified resource name, so the message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
