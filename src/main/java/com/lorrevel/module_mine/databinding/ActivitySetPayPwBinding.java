/*
 * Binds the activity_set_pay_pw layout to final fields: three AppCompatEditText inputs, a
 * PasswordInputView, two LinearLayout containers, a submit button, three text views and the title
 * area. inflate creates the view tree and delegates to bind. bind resolves each id in declaration
 * order, builds a LayoutTitleBinding for the title, and constructs the instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.common_base.widget.PasswordInputView;
import com.lorrevel.module_mine.R;

public final class ActivitySetPayPwBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatEditText etConfirmPw;

  @NonNull
  public final AppCompatEditText etPw;

  @NonNull
  public final AppCompatEditText etSms;

  /**
   * A nested binding giving access to the title layout's own views.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  /**
   * llResetPw and llSetPw are both required, so the layout must contain both containers.
   */
  @NonNull
  public final LinearLayout llResetPw;

  @NonNull
  public final LinearLayout llSetPw;

  /**
   * The field name matches the id passwordInputView, which, unlike the other ids, is not
   * snake_case.
   */
  @NonNull
  public final PasswordInputView passwordInputView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSms;

  private ActivitySetPayPwBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnSubmit,
      @NonNull AppCompatEditText etConfirmPw, @NonNull AppCompatEditText etPw,
      @NonNull AppCompatEditText etSms, @NonNull LayoutTitleBinding layoutTop,
      @NonNull LinearLayout llResetPw, @NonNull LinearLayout llSetPw,
      @NonNull PasswordInputView passwordInputView, @NonNull TextView tvHint,
      @NonNull TextView tvPhone, @NonNull TextView tvSms) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etConfirmPw = etConfirmPw;
    this.etPw = etPw;
    this.etSms = etSms;
    this.layoutTop = layoutTop;
    this.llResetPw = llResetPw;
    this.llSetPw = llSetPw;
    this.passwordInputView = passwordInputView;
    this.tvHint = tvHint;
    this.tvPhone = tvPhone;
    this.tvSms = tvSms;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPayPwBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPayPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, because inflate with true would return the parent
    // rather than the root that bind must search and cast.
    View root = inflater.inflate(R.layout.activity_set_pay_pw, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPayPwBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup jumps past the constructor call, with id naming the failed view; views after
    // it are not checked.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_confirm_pw;
      AppCompatEditText etConfirmPw = rootView.findViewById(id);
      if (etConfirmPw == null) {
        break missingId;
      }

      id = R.id.et_pw;
      AppCompatEditText etPw = rootView.findViewById(id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.et_sms;
      AppCompatEditText etSms = rootView.findViewById(id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The title binding's own bind may throw before the remaining ids are checked.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_reset_pw;
      LinearLayout llResetPw = rootView.findViewById(id);
      if (llResetPw == null) {
        break missingId;
      }

      id = R.id.ll_set_pw;
      LinearLayout llSetPw = rootView.findViewById(id);
      if (llSetPw == null) {
        break missingId;
      }

      id = R.id.passwordInputView;
      PasswordInputView passwordInputView = rootView.findViewById(id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = rootView.findViewById(id);
      if (tvSms == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayoutCompat.
      return new ActivitySetPayPwBinding((LinearLayoutCompat) rootView, btnSubmit, etConfirmPw,
          etPw, etSms, binding_layoutTop, llResetPw, llSetPw, passwordInputView, tvHint, tvPhone,
          tvSms);
    }
    // For example, a missing et_sms leaves id at R.id.et_sms, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
