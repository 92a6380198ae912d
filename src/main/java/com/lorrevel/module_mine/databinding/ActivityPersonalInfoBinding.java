/*
 * Binds the activity_personal_info layout, whose root is a LinearLayoutCompat, to one final field
 * per required view. inflate creates the tree and delegates to bind. bind looks up each id in a
 * fixed order, builds a LayoutTitleBinding for the included title area, and only then calls the
 * private constructor. A missing view stops construction with a NullPointerException that names
 * the id, so a live instance always holds every reference.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.common_base.widget.NiceImageView;
import com.lorrevel.module_mine.R;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * NiceImageView is a common_base widget, so the layout must declare that exact class under
   * ci_avatar or the assignment in bind fails.
   */
  @NonNull
  public final NiceImageView ciAvatar;

  /**
   * Exposes the included title layout's own views through a second binding rather than a single
   * view.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llBirth;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llNick;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvSex;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityPersonalInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NiceImageView ciAvatar, @NonNull LayoutTitleBinding layoutTop,
      @NonNull LinearLayout llAccount, @NonNull LinearLayout llArea, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llBirth, @NonNull LinearLayout llCode, @NonNull LinearLayout llNick,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llSex, @NonNull TextView tvAccount,
      @NonNull TextView tvArea, @NonNull TextView tvBirth, @NonNull TextView tvMobile,
      @NonNull TextView tvNick, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.ciAvatar = ciAvatar;
    this.layoutTop = layoutTop;
    this.llAccount = llAccount;
    this.llArea = llArea;
    this.llAvatar = llAvatar;
    this.llBirth = llBirth;
    this.llCode = llCode;
    this.llNick = llNick;
    this.llPhone = llPhone;
    this.llSex = llSex;
    this.tvAccount = tvAccount;
    this.tvArea = tvArea;
    this.tvBirth = tvBirth;
    this.tvMobile = tvMobile;
    this.tvNick = tvNick;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to inflate: with true it would return the parent,
    // and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just tried,
    // skipping every later lookup.
    missingId: {
      // ci_avatar is checked first, so if it and tv_sex are both absent the message names only
      // ci_avatar.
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
      // The title binding is created before the remaining lookups and may itself throw for a view
      // missing inside the title layout.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_account;
      LinearLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayout llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = rootView.findViewById(id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_birth;
      LinearLayout llBirth = rootView.findViewById(id);
      if (llBirth == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_nick;
      LinearLayout llNick = rootView.findViewById(id);
      if (llNick == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_sex;
      LinearLayout llSex = rootView.findViewById(id);
      if (llSex == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      TextView tvBirth = rootView.findViewById(id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here rather than the
      // missing-view error.
      return new ActivityPersonalInfoBinding((LinearLayoutCompat) rootView, ciAvatar,
          binding_layoutTop, llAccount, llArea, llAvatar, llBirth, llCode, llNick, llPhone, llSex,
          tvAccount, tvArea, tvBirth, tvMobile, tvNick, tvSex);
    }
    // Turns the numeric id into its full resource name so the exception text identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
