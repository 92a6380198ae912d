/*
 * Typed view references for activity_transfer_account: the money and remark inputs, the title bar
 * and a confirm text view. inflate builds the tree and passes it to bind. bind checks each of the
 * four ids and either returns the complete binding or throws naming the absent one.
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

/**
 * View references for activity_transfer_account, rooted at a LinearLayout.
 */
public final class ActivityTransferAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final TextView tvConfirm;

  private ActivityTransferAccountBinding(@NonNull LinearLayout rootView, @NonNull EditText etMoney,
      @NonNull EditText etRemark, @NonNull LayoutTitleBinding layoutTop,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etMoney = etMoney;
    this.etRemark = etRemark;
    this.layoutTop = layoutTop;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps a single path into bind. parent may be
    // null only while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_transfer_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it pointing at the missing view. For
    // example, a layout without et_remark reports et_remark, not et_money.
    missingId: {
      id = R.id.et_money;
      EditText etMoney = rootView.findViewById(id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Every local here passed its null check, which is what lets the fields carry @NonNull. The
      // root must really be a LinearLayout for the cast to succeed.
      return new ActivityTransferAccountBinding((LinearLayout) rootView, etMoney, etRemark,
          binding_layoutTop, tvConfirm);
    }
    // getResourceName expands the id to its full resource name, so the message identifies the view
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
