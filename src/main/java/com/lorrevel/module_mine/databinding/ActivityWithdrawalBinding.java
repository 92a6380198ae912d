/*
 * Exposes the seven required views of the activity_withdrawal layout, including a nested binding
 * for its title bar, as typed final fields. Callers either inflate the layout through inflate or
 * hand an existing root to bind. bind checks each id in turn and constructs the object only after
 * all of them resolve; otherwise it throws naming the first absent id.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

public final class ActivityWithdrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etMoney;

  /**
   * A binding object for the included title layout rather than a plain View.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llWithdrawalType;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWithdrawal;

  @NonNull
  public final TextView tvYue;

  /**
   * Private, so every instance comes from bind with all views already found.
   */
  private ActivityWithdrawalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnConfirm, @NonNull EditText etMoney, @NonNull LayoutTitleBinding layoutTop,
      @NonNull LinearLayout llWithdrawalType, @NonNull TextView tvType,
      @NonNull TextView tvWithdrawal, @NonNull TextView tvYue) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etMoney = etMoney;
    this.layoutTop = layoutTop;
    this.llWithdrawalType = llWithdrawalType;
    this.tvType = tvType;
    this.tvWithdrawal = tvWithdrawal;
    this.tvYue = tvYue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root that bind expects; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      // The assignment casts the found view to Button; a view of another class under btn_confirm
      // throws ClassCastException rather than breaking out.
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_money;
      // et_money must resolve to an EditText or a subclass for the same reason.
      EditText etMoney = rootView.findViewById(id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // Wraps the included title view only after the null check, so the nested bind never sees
      // null.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_withdrawal_type;
      LinearLayout llWithdrawalType = rootView.findViewById(id);
      if (llWithdrawalType == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_withdrawal;
      TextView tvWithdrawal = rootView.findViewById(id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      id = R.id.tv_yue;
      TextView tvYue = rootView.findViewById(id);
      if (tvYue == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat, matching the declared field type.
      return new ActivityWithdrawalBinding((LinearLayoutCompat) rootView, btnConfirm, etMoney,
          binding_layoutTop, llWithdrawalType, tvType, tvWithdrawal, tvYue);
    }
    // If, say, tv_yue alone is missing, the six earlier lookups pass, id is R.id.tv_yue, and the
    // resolved name ends in id/tv_yue.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, because the walk stops at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
