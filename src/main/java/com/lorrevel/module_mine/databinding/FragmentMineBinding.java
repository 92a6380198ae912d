/*
 * Wraps the fragment_mine layout, whose root is a ConstraintLayout, and holds twenty-three
 * required child views as typed final fields, with no nested bindings. The inflate overloads
 * produce the root and pass it to bind, and bind can also be called directly on a view that a
 * fragment has already inflated. bind resolves every id in a fixed order and returns an instance
 * only if all are found. The first absent id aborts the walk and is reported by name, so no
 * instance is ever partly filled.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.widget.NiceImageView;
import com.lorrevel.module_mine.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, so callers can use layout-specific methods
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the module's own NiceImageView class, so the view under iv_avatar must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llDfk;

  @NonNull
  public final LinearLayout llDsh;

  @NonNull
  public final LinearLayout llEye;

  @NonNull
  public final LinearLayout llFeedBack;

  @NonNull
  public final LinearLayout llHelpCenter;

  @NonNull
  public final LinearLayout llMineInfo;

  @NonNull
  public final LinearLayout llMineSetting;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llOnlineCustomer;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final LinearLayout llShopFeedBack;

  @NonNull
  public final LinearLayout llStatementCenter;

  @NonNull
  public final LinearLayout llYwc;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  /**
   * Private, and called only from bind once all twenty-three lookups have returned non-null, which
   * is what the NonNull annotations on the fields rely on.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull NiceImageView ivAvatar,
      @NonNull ImageView ivCode, @NonNull ImageView ivEye, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llAll, @NonNull LinearLayout llDfk,
      @NonNull LinearLayout llDsh, @NonNull LinearLayout llEye, @NonNull LinearLayout llFeedBack,
      @NonNull LinearLayout llHelpCenter, @NonNull LinearLayout llMineInfo,
      @NonNull LinearLayout llMineSetting, @NonNull LinearLayout llMoney,
      @NonNull LinearLayout llOnlineCustomer, @NonNull LinearLayout llShop,
      @NonNull LinearLayout llShopFeedBack, @NonNull LinearLayout llStatementCenter,
      @NonNull LinearLayout llYwc, @NonNull TextView tvAuth, @NonNull TextView tvId,
      @NonNull TextView tvMoney, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCode = ivCode;
    this.ivEye = ivEye;
    this.llAboutUs = llAboutUs;
    this.llAddress = llAddress;
    this.llAll = llAll;
    this.llDfk = llDfk;
    this.llDsh = llDsh;
    this.llEye = llEye;
    this.llFeedBack = llFeedBack;
    this.llHelpCenter = llHelpCenter;
    this.llMineInfo = llMineInfo;
    this.llMineSetting = llMineSetting;
    this.llMoney = llMoney;
    this.llOnlineCustomer = llOnlineCustomer;
    this.llShop = llShop;
    this.llShopFeedBack = llShopFeedBack;
    this.llStatementCenter = llStatementCenter;
    this.llYwc = llYwc;
    this.tvAuth = tvAuth;
    this.tvId = tvId;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false; the root is left
    // detached, for example for a fragment to attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than the
    // parent, and the ConstraintLayout cast in bind stays valid.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true flag with a null parent fails on addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // findViewById's generic result is cast by this assignment, so a wrong view class under
      // iv_avatar throws ClassCastException instead of breaking out to the missing-id error.
      NiceImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        // Breaking here skips all twenty-two remaining lookups, leaving id at R.id.iv_avatar for
        // the error below.
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = rootView.findViewById(id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_dfk;
      LinearLayout llDfk = rootView.findViewById(id);
      if (llDfk == null) {
        break missingId;
      }

      id = R.id.ll_dsh;
      LinearLayout llDsh = rootView.findViewById(id);
      if (llDsh == null) {
        break missingId;
      }

      // ll_eye is a separate id from iv_eye above, and each must be present on its own for bind to
      // succeed.
      id = R.id.ll_eye;
      LinearLayout llEye = rootView.findViewById(id);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.ll_feed_back;
      LinearLayout llFeedBack = rootView.findViewById(id);
      if (llFeedBack == null) {
        break missingId;
      }

      id = R.id.ll_help_center;
      LinearLayout llHelpCenter = rootView.findViewById(id);
      if (llHelpCenter == null) {
        break missingId;
      }

      id = R.id.ll_mine_info;
      LinearLayout llMineInfo = rootView.findViewById(id);
      if (llMineInfo == null) {
        break missingId;
      }

      id = R.id.ll_mine_setting;
      LinearLayout llMineSetting = rootView.findViewById(id);
      if (llMineSetting == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_online_customer;
      LinearLayout llOnlineCustomer = rootView.findViewById(id);
      if (llOnlineCustomer == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = rootView.findViewById(id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.ll_shop_feed_back;
      LinearLayout llShopFeedBack = rootView.findViewById(id);
      if (llShopFeedBack == null) {
        break missingId;
      }

      id = R.id.ll_statement_center;
      LinearLayout llStatementCenter = rootView.findViewById(id);
      if (llStatementCenter == null) {
        break missingId;
      }

      id = R.id.ll_ywc;
      LinearLayout llYwc = rootView.findViewById(id);
      if (llYwc == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = rootView.findViewById(id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      // tv_money is checked independently of ll_money; finding the container does not stand in for
      // finding this text view.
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

      // Reached only after every lookup succeeded. The cast requires the root passed to bind to be
      // a ConstraintLayout, and any other root throws ClassCastException here.
      return new FragmentMineBinding((ConstraintLayout) rootView, ivAvatar, ivCode, ivEye,
          llAboutUs, llAddress, llAll, llDfk, llDsh, llEye, llFeedBack, llHelpCenter, llMineInfo,
          llMineSetting, llMoney, llOnlineCustomer, llShop, llShopFeedBack, llStatementCenter, llYwc,
          tvAuth, tvId, tvMoney, tvName);
    }
    // Resolves the id left by the failed lookup. If only tv_name were missing, the twenty-two
    // lookups before it succeed, id equals R.id.tv_name, and the resource name ends in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; a layout lacking both ll_shop and tv_auth names
    // ll_shop, because the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
