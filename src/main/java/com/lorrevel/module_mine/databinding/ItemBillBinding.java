/*
 * Wraps the item_bill layout so callers get its type icon and five text views as typed fields
 * instead of looking them up each time. Both inflate overloads inflate the layout and, if asked,
 * add the root to the parent. They then pass the root to bind, which finds each required view in a
 * fixed order and builds the holder. The first view that cannot be found stops bind with a
 * NullPointerException that names that view's resource. The root is cast to ConstraintLayout, so a
 * layout with another root type fails with ClassCastException.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.module_mine.R;

public final class ItemBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWeek;

  private ItemBillBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivType,
      @NonNull TextView tvCal, @NonNull TextView tvDesc, @NonNull TextView tvMoney,
      @NonNull TextView tvType, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvCal = tvCal;
    this.tvDesc = tvDesc;
    this.tvMoney = tvMoney;
    this.tvType = tvType;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params and addView
    // below does the attaching. Asking to attach while passing a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillBinding bind(@NonNull View rootView) {
    // The id being looked up is kept outside the labeled block, so after a break the message names
    // the exact view that was missing.
    int id;
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      TextView tvCal = rootView.findViewById(id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast only succeeds if the layout's root element is a ConstraintLayout.
      return new ItemBillBinding((ConstraintLayout) rootView, ivType, tvCal, tvDesc, tvMoney,
          tvType, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, in the form package:id/name,
    // that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
