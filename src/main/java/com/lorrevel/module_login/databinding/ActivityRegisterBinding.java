/*
 * Gives typed references to the views of the activity_register layout so that callers can reach
 * them without repeated findViewById calls. These are a button, a checkbox, five text fields, an
 * image, a nested LinearLayout, two text views and the included title layout. Both inflate
 * overloads inflate the layout and pass its root to bind, which can also be called on a view
 * inflated elsewhere. bind finds every view by ID, wraps the title include in a
 * LayoutTitleBinding, and hands all of them to the private constructor. bind stops with an
 * exception at the first ID it cannot resolve.
 */
package com.lorrevel.module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_login.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etConfirmPw;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etPw;

  @NonNull
  public final AppCompatEditText etSmsCode;

  @NonNull
  public final ImageView ivCode;

  /**
   * This is a nested binding for the included title layout, so the title's children are reached
   * through it rather than as fields here.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  /**
   * A LinearLayout inside the root, held as a container view rather than as the root itself.
   */
  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final AppCompatTextView tvSmsCode;

  /**
   * Only bind calls this, after all twelve lookups have succeeded, so every public field is
   * non-null once construction finishes.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRegister, @NonNull CheckBox cbAgree,
      @NonNull AppCompatEditText etCode, @NonNull AppCompatEditText etConfirmPw,
      @NonNull AppCompatEditText etPhone, @NonNull AppCompatEditText etPw,
      @NonNull AppCompatEditText etSmsCode, @NonNull ImageView ivCode,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llLogin,
      @NonNull TextView tvHint, @NonNull AppCompatTextView tvSmsCode) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbAgree = cbAgree;
    this.etCode = etCode;
    this.etConfirmPw = etConfirmPw;
    this.etPhone = etPhone;
    this.etPw = etPw;
    this.etSmsCode = etSmsCode;
    this.ivCode = ivCode;
    this.layoutTop = layoutTop;
    this.llLogin = llLogin;
    this.tvHint = tvHint;
    this.tvSmsCode = tvSmsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and stays detached, with no container layout
    // parameters, until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only supplies layout parameters, and the addView
    // call below performs the attach when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order written, not in layout order. If both iv_code and tv_hint were
      // absent, the error would name iv_code, because the break fires before tv_hint is tried.
      id = R.id.btn_register;
      AppCompatButton btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_pw;
      AppCompatEditText etConfirmPw = rootView.findViewById(id);
      if (etConfirmPw == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pw;
      AppCompatEditText etPw = rootView.findViewById(id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      AppCompatEditText etSmsCode = rootView.findViewById(id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // Binding the include here means a title layout whose root is present is still wrapped
      // before the remaining lookups run.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      AppCompatTextView tvSmsCode = rootView.findViewById(id);
      if (tvSmsCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type fails with
      // a ClassCastException after all lookups have succeeded.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnRegister, cbAgree, etCode,
          etConfirmPw, etPhone, etPw, etSmsCode, ivCode, binding_layoutTop, llLogin, tvHint,
          tvSmsCode);
    }
    // Only a break reaches here, so id is the first ID that was not found, and getResourceName
    // turns it into a readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
