/*
 * Gives typed access to the views of R.layout.activity_red_package_detail: a NiceImageView, an
 * ImageView, a RecyclerView, four text views, a plain View and the layout_top include. inflate
 * inflates the layout and passes its root to bind, which can also be called directly on a root
 * inflated elsewhere. bind looks up every id in turn, wraps layout_top in a LayoutTitleBinding,
 * and constructs the binding only when all were found, so no field is null. The first missing id
 * ends the lookups with an exception that names it.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.common_base.widget.NiceImageView;
import com.lorrevel.module_message.R;

public final class ActivityRedPackageDetailBinding implements ViewBinding {
  /**
   * The root handed to bind; it must be a ConstraintLayout, or the cast before construction fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView ciAvatar;

  @NonNull
  public final ImageView ivTop;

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
  public final View viewLine;

  private ActivityRedPackageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView ciAvatar, @NonNull ImageView ivTop,
      @NonNull LayoutTitleBinding layoutTop, @NonNull RecyclerView rv, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvRemark, @NonNull TextView tvStatus,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ciAvatar = ciAvatar;
    this.ivTop = ivTop;
    this.layoutTop = layoutTop;
    this.rv = rv;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_red_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPackageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search, so a break keeps the id of the first view not found.
    // If tv_name and view_line were both absent, the message would name tv_name.
    missingId: {
      id = R.id.ci_avatar;
      // If a view exists under this id but is not a NiceImageView, the cast raises
      // ClassCastException instead of the missing-view exception.
      NiceImageView ciAvatar = (NiceImageView) rootView.findViewById(id);
      if (ciAvatar == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = (TextView) rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = (TextView) rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_line;
      // view_line needs no cast because the field is typed as View.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityRedPackageDetailBinding((ConstraintLayout) rootView, ciAvatar, ivTop,
          binding_layoutTop, rv, tvMoney, tvName, tvRemark, tvStatus, viewLine);
    }
    // Converts the integer id to its resource name, so the message reads like ...:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
