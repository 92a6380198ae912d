/*
 * Gives typed access to the views of R.layout.activity_send_red_package: five EditText inputs, six
 * LinearLayout rows, five text views and the layout_top include. inflate inflates the layout and
 * hands its root to bind, and bind can also be used on a root inflated elsewhere. bind resolves
 * the seventeen ids one by one, in the same order as the constructor's parameters, and wraps
 * layout_top in a LayoutTitleBinding. It calls the private constructor only after all of them are
 * found. The first absent id stops the lookups and is reported by name in the exception.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

public final class ActivitySendRedPackageBinding implements ViewBinding {
  /**
   * bind's argument cast to LinearLayout; getRoot returns it, and it is the view a caller
   * attaches.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etExclusive;

  @NonNull
  public final EditText etRedNum;

  @NonNull
  public final EditText etSingle;

  @NonNull
  public final EditText etTotal;

  @NonNull
  public final EditText etWord;

  /**
   * Holds a nested binding, not a View, because bind wraps the layout_top view with
   * LayoutTitleBinding.bind.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llExclusive;

  @NonNull
  public final LinearLayout llRecipient;

  @NonNull
  public final LinearLayout llRedNum;

  @NonNull
  public final LinearLayout llSingle;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LinearLayout llWord;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGroupMemberNum;

  @NonNull
  public final TextView tvRecipient;

  @NonNull
  public final TextView tvRedType;

  @NonNull
  public final TextView tvTotalMoney;

  private ActivitySendRedPackageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etExclusive, @NonNull EditText etRedNum, @NonNull EditText etSingle,
      @NonNull EditText etTotal, @NonNull EditText etWord,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llExclusive,
      @NonNull LinearLayout llRecipient, @NonNull LinearLayout llRedNum,
      @NonNull LinearLayout llSingle, @NonNull LinearLayout llTotal, @NonNull LinearLayout llWord,
      @NonNull TextView tvConfirm, @NonNull TextView tvGroupMemberNum,
      @NonNull TextView tvRecipient, @NonNull TextView tvRedType, @NonNull TextView tvTotalMoney) {
    this.rootView = rootView;
    this.etExclusive = etExclusive;
    this.etRedNum = etRedNum;
    this.etSingle = etSingle;
    this.etTotal = etTotal;
    this.etWord = etWord;
    this.layoutTop = layoutTop;
    this.llExclusive = llExclusive;
    this.llRecipient = llRecipient;
    this.llRedNum = llRedNum;
    this.llSingle = llSingle;
    this.llTotal = llTotal;
    this.llWord = llWord;
    this.tvConfirm = tvConfirm;
    this.tvGroupMemberNum = tvGroupMemberNum;
    this.tvRecipient = tvRecipient;
    this.tvRedType = tvRedType;
    this.tvTotalMoney = tvTotalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape the root's layout params, while the flag
    // below decides attachment. That path calls parent.addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_send_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendRedPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step stores its id before calling findViewById, so any break leaves id on the first
    // view that was missing. Lookups follow parameter order: if ll_word and tv_confirm were both
    // absent, the message would name ll_word.
    missingId: {
      id = R.id.et_exclusive;
      // If et_exclusive exists but is not an EditText, this cast throws ClassCastException rather
      // than the missing-view exception.
      EditText etExclusive = (EditText) rootView.findViewById(id);
      if (etExclusive == null) {
        break missingId;
      }

      id = R.id.et_red_num;
      EditText etRedNum = (EditText) rootView.findViewById(id);
      if (etRedNum == null) {
        break missingId;
      }

      id = R.id.et_single;
      EditText etSingle = (EditText) rootView.findViewById(id);
      if (etSingle == null) {
        break missingId;
      }

      id = R.id.et_total;
      EditText etTotal = (EditText) rootView.findViewById(id);
      if (etTotal == null) {
        break missingId;
      }

      id = R.id.et_word;
      EditText etWord = (EditText) rootView.findViewById(id);
      if (etWord == null) {
        break missingId;
      }

      id = R.id.layout_top;
      // Fetched as a plain View; only its presence is checked before LayoutTitleBinding.bind wraps
      // it.
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_exclusive;
      LinearLayout llExclusive = (LinearLayout) rootView.findViewById(id);
      if (llExclusive == null) {
        break missingId;
      }

      id = R.id.ll_recipient;
      LinearLayout llRecipient = (LinearLayout) rootView.findViewById(id);
      if (llRecipient == null) {
        break missingId;
      }

      id = R.id.ll_red_num;
      LinearLayout llRedNum = (LinearLayout) rootView.findViewById(id);
      if (llRedNum == null) {
        break missingId;
      }

      id = R.id.ll_single;
      LinearLayout llSingle = (LinearLayout) rootView.findViewById(id);
      if (llSingle == null) {
        break missingId;
      }

      id = R.id.ll_total;
      LinearLayout llTotal = (LinearLayout) rootView.findViewById(id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayout llWord = (LinearLayout) rootView.findViewById(id);
      if (llWord == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_group_member_num;
      TextView tvGroupMemberNum = (TextView) rootView.findViewById(id);
      if (tvGroupMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_recipient;
      TextView tvRecipient = (TextView) rootView.findViewById(id);
      if (tvRecipient == null) {
        break missingId;
      }

      id = R.id.tv_red_type;
      TextView tvRedType = (TextView) rootView.findViewById(id);
      if (tvRedType == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = (TextView) rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the root itself must be a LinearLayout
      // for this cast to work.
      return new ActivitySendRedPackageBinding((LinearLayout) rootView, etExclusive, etRedNum,
          etSingle, etTotal, etWord, binding_layoutTop, llExclusive, llRecipient, llRedNum,
          llSingle, llTotal, llWord, tvConfirm, tvGroupMemberNum, tvRecipient, tvRedType,
          tvTotalMoney);
    }
    // getResourceName maps the integer id to its package:type/entry name, so the text ends in
    // id/ll_word instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
