/*
 * Gives typed access to the views of the activity_wallet layout, whose root is a
 * LinearLayoutCompat. Both inflate overloads funnel into bind, which walks eleven required ids in
 * a fixed order. bind returns a fully populated object only when every view is present and of the
 * declared type. A missing id ends the walk at once and is turned into an exception that names it,
 * so a partly filled binding is never produced.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot with its concrete type, so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivWallet;

  /**
   * A nested binding for the included title layout, built in bind from the view found under
   * layout_top.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llBankCard;

  /**
   * Typed as SwitchCompat, so the view under sw_safe must be a SwitchCompat or a subclass; the
   * assignment in bind would otherwise throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat swSafe;

  @NonNull
  public final TextView tvAccountSafe;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneySymbol;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvSetPw;

  @NonNull
  public final TextView tvWithdrawal;

  /**
   * Only bind calls this, after each lookup has returned non-null, which is what makes the NonNull
   * field annotations hold.
   */
  private ActivityWalletBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivWallet, @NonNull LayoutTitleBinding layoutTop,
      @NonNull LinearLayout llBankCard, @NonNull SwitchCompat swSafe,
      @NonNull TextView tvAccountSafe, @NonNull TextView tvBank, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneySymbol, @NonNull TextView tvRecharge, @NonNull TextView tvSetPw,
      @NonNull TextView tvWithdrawal) {
    this.rootView = rootView;
    this.ivWallet = ivWallet;
    this.layoutTop = layoutTop;
    this.llBankCard = llBankCard;
    this.swSafe = swSafe;
    this.tvAccountSafe = tvAccountSafe;
    this.tvBank = tvBank;
    this.tvMoney = tvMoney;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvRecharge = tvRecharge;
    this.tvSetPw = tvSetPw;
    this.tvWithdrawal = tvWithdrawal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the caller decides
    // later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root itself, which bind needs. Attaching
    // is done separately below only when asked for.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_wallet;
      // The generic findViewById result is cast by this assignment, so a view of the wrong class
      // under iv_wallet fails here rather than returning null.
      ImageView ivWallet = rootView.findViewById(id);
      if (ivWallet == null) {
        // Skips every remaining lookup, leaving id at R.id.iv_wallet for the error built after the
        // block.
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // Runs only after layout_top was found, so LayoutTitleBinding.bind always receives a
      // non-null view.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_bank_card;
      LinearLayout llBankCard = rootView.findViewById(id);
      if (llBankCard == null) {
        break missingId;
      }

      id = R.id.sw_safe;
      SwitchCompat swSafe = rootView.findViewById(id);
      if (swSafe == null) {
        break missingId;
      }

      id = R.id.tv_account_safe;
      TextView tvAccountSafe = rootView.findViewById(id);
      if (tvAccountSafe == null) {
        break missingId;
      }

      id = R.id.tv_bank;
      TextView tvBank = rootView.findViewById(id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_symbol;
      TextView tvMoneySymbol = rootView.findViewById(id);
      if (tvMoneySymbol == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_set_pw;
      TextView tvSetPw = rootView.findViewById(id);
      if (tvSetPw == null) {
        break missingId;
      }

      id = R.id.tv_withdrawal;
      TextView tvWithdrawal = rootView.findViewById(id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      // The cast of rootView is valid only for the activity_wallet root type; any other root
      // throws ClassCastException here.
      return new ActivityWalletBinding((LinearLayoutCompat) rootView, ivWallet, binding_layoutTop,
          llBankCard, swSafe, tvAccountSafe, tvBank, tvMoney, tvMoneySymbol, tvRecharge, tvSetPw,
          tvWithdrawal);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, if
    // tv_bank is absent, the six lookups before it succeed, id is R.id.tv_bank, and the name ends
    // in id/tv_bank.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the id's name, so a missing view is reported at bind
    // time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
