/*
 * Gives typed references to the views of the activity_forget_password layout, so callers skip
 * repeated findViewById calls. Both inflate overloads inflate the layout and pass its root to
 * bind. bind can also be called directly on a view that was inflated elsewhere. bind finds each
 * view by ID, wraps the included title layout in its own LayoutTitleBinding, and passes everything
 * to the private constructor. getRoot returns the LinearLayout that all the other views sit under.
 */
package com.lorrevel.module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_login.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnFind;

  @NonNull
  public final AppCompatEditText etConfirmPw;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etPw;

  @NonNull
  public final AppCompatEditText etSmsCode;

  /**
   * This holds a nested binding for the included title layout, not a single view, so the title's
   * own children are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final AppCompatTextView tvSmsCode;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these final fields
   * is ever null.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnFind, @NonNull AppCompatEditText etConfirmPw,
      @NonNull AppCompatEditText etPhone, @NonNull AppCompatEditText etPw,
      @NonNull AppCompatEditText etSmsCode, @NonNull LayoutTitleBinding layoutTop,
      @NonNull AppCompatTextView tvSmsCode) {
    this.rootView = rootView;
    this.btnFind = btnFind;
    this.etConfirmPw = etConfirmPw;
    this.etPhone = etPhone;
    this.etPw = etPw;
    this.etSmsCode = etSmsCode;
    this.layoutTop = layoutTop;
    this.tvSmsCode = tvSmsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached until the
    // caller sets it as content or adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Parent is still passed so that it supplies the root's
    // layout parameters, and attaching is done separately by addView when requested.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_find;
      AppCompatButton btnFind = rootView.findViewById(id);
      if (btnFind == null) {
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

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_sms_code;
      AppCompatTextView tvSmsCode = rootView.findViewById(id);
      if (tvSmsCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, btnFind, etConfirmPw,
          etPhone, etPw, etSmsCode, binding_layoutTop, tvSmsCode);
    }
    // This is reached only through a break, so id still holds the ID that was not found. For
    // example, if btn_find and et_confirm_pw are found but et_phone is not, the message names
    // et_phone and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
