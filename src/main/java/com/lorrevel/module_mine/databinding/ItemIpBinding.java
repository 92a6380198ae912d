/*
 * Binds one row of the item_ip layout, exposing its three text views: delete, ip and remark. A row
 * can be inflated directly, optionally added to a parent, or bound from an existing view; every
 * path ends in bind. bind either returns all three views or throws naming the missing one.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.module_mine.R;

public final class ItemIpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvRemark;

  private ItemIpBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvIp, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvIp = tvIp;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false, while still passing parent, gives the row layout
    // parameters from the parent without adding it; the flag below decides attachment separately.
    View root = inflater.inflate(R.layout.item_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIpBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, control jumps past the return with id holding the resource that failed,
    // which the exception message then reports.
    missingId: {
      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, since it is cast here and returned by getRoot with that
      // type.
      return new ItemIpBinding((RelativeLayout) rootView, tvDelete, tvIp, tvRemark);
    }
    // For example, a row missing tv_remark fails only at the third lookup, after tv_delete and
    // tv_ip were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
