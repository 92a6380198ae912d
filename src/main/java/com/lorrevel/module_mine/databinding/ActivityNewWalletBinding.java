/*
 * Holds typed references to the views of the activity_new_wallet layout so callers need no
 * repeated lookups. The two inflate methods build the view tree and pass its root to bind. bind
 * resolves each required id once, wraps the title area in a LayoutTitleBinding and hands the
 * results to the private constructor. An instance exists only when every view was found, and its
 * final fields never change afterwards.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

public final class ActivityNewWalletBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the title layout rather than a view, built by LayoutTitleBinding.bind
   * inside bind.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llAuthName;

  @NonNull
  public final LinearLayout llBankCard;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llPayPw;

  @NonNull
  public final LinearLayout llRecharge;

  @NonNull
  public final Switch swSafe;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyN;

  @NonNull
  public final TextView tvWithdrawal;

  private ActivityNewWalletBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llAuthName,
      @NonNull LinearLayout llBankCard, @NonNull LinearLayout llMoney,
      @NonNull LinearLayout llPayPw, @NonNull LinearLayout llRecharge, @NonNull Switch swSafe,
      @NonNull TextView tvMoney, @NonNull TextView tvMoneyN, @NonNull TextView tvWithdrawal) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.llAuthName = llAuthName;
    this.llBankCard = llBankCard;
    this.llMoney = llMoney;
    this.llPayPw = llPayPw;
    this.llRecharge = llRecharge;
    this.swSafe = swSafe;
    this.tvMoney = tvMoney;
    this.tvMoneyN = tvMoneyN;
    this.tvWithdrawal = tvWithdrawal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflate with true returns the parent instead of
    // the layout root, and bind would then search and cast the wrong view; passing parent still
    // supplies LayoutParams for root.
    View root = inflater.inflate(R.layout.activity_new_wallet, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWalletBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this labeled block, so the search stops at the first
    // missing view in this order and only that one is reported.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The title layout's own bind runs here and can throw for a view missing inside that layout.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_auth_name;
      LinearLayout llAuthName = rootView.findViewById(id);
      if (llAuthName == null) {
        break missingId;
      }

      id = R.id.ll_bank_card;
      LinearLayout llBankCard = rootView.findViewById(id);
      if (llBankCard == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.ll_pay_pw;
      LinearLayout llPayPw = rootView.findViewById(id);
      if (llPayPw == null) {
        break missingId;
      }

      id = R.id.ll_recharge;
      LinearLayout llRecharge = rootView.findViewById(id);
      if (llRecharge == null) {
        break missingId;
      }

      id = R.id.sw_safe;
      Switch swSafe = rootView.findViewById(id);
      if (swSafe == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_n;
      TextView tvMoneyN = rootView.findViewById(id);
      if (tvMoneyN == null) {
        break missingId;
      }

      id = R.id.tv_withdrawal;
      TextView tvWithdrawal = rootView.findViewById(id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityNewWalletBinding((LinearLayout) rootView, binding_layoutTop, llAuthName,
          llBankCard, llMoney, llPayPw, llRecharge, swSafe, tvMoney, tvMoneyN, tvWithdrawal);
    }
    // Reached only through break; for example, if ll_money is absent, id still holds R.id.ll_money
    // and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
