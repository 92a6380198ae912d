/*
 * Holds typed references to the views of the activity_add_ip layout: two text inputs, an included
 * title bar and two text views. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up each required child by id, binds the title bar through LayoutTitleBinding, and
 * builds the instance. If any child is absent, it throws an exception that names the missing
 * resource.
 */
package com.lorrevel.module_mine.databinding;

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
import com.lorrevel.module_mine.R;

public final class ActivityAddIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvIp;

  private ActivityAddIpBinding(@NonNull LinearLayout rootView, @NonNull EditText etIp,
      @NonNull EditText etRemark, @NonNull LayoutTitleBinding layoutTop, @NonNull TextView tvAdd,
      @NonNull TextView tvIp) {
    this.rootView = rootView;
    this.etIp = etIp;
    this.etRemark = etRemark;
    this.layoutTop = layoutTop;
    this.tvAdd = tvAdd;
    this.tvIp = tvIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and parent is used only to supply layout parameters;
    // attaching happens on the next lines, so the attachToParent flag alone decides it.
    View root = inflater.inflate(R.layout.activity_add_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddIpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the labelled block with id still set to the resource that was not
    // found, and the error path below reads it; reaching the return inside means all five lookups
    // succeeded.
    missingId: {
      id = R.id.et_ip;
      EditText etIp = rootView.findViewById(id);
      if (etIp == null) {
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
      // layout_top is an included layout, so its inner views are reached by binding the found
      // child with LayoutTitleBinding rather than keeping it as a plain View.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, which matches the type
      // getRoot returns.
      return new ActivityAddIpBinding((LinearLayout) rootView, etIp, etRemark, binding_layoutTop,
          tvAdd, tvIp);
    }
    // For example, if et_remark is absent, id still equals R.id.et_remark here, so the message
    // ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
