/*
 * Gives typed access to the views of the activity_ip_white layout: an included title bar, a
 * LinearLayout row, a RecyclerView, a Switch and a message TextView. The inflate overloads create
 * the layout and hand the root to bind, which checks each child in turn. bind either returns a
 * fully populated instance or throws with the name of the first child it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

public final class ActivityIpWhiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llAddIp;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Switch swOpen;

  @NonNull
  public final TextView tvMessage;

  private ActivityIpWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llAddIp,
      @NonNull RecyclerView rv, @NonNull Switch swOpen, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.llAddIp = llAddIp;
    this.rv = rv;
    this.swOpen = swOpen;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; parent only provides layout parameters, and
    // the explicit addView below attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ip_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpWhiteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: layout_top, ll_add_ip, rv, sw_open, tv_message. The first one
    // that returns null breaks out with id naming it, so only that one is reported even if several
    // are missing.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The included title layout is bound immediately, before the remaining lookups, so its own
      // required views are checked by LayoutTitleBinding at this point.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_add_ip;
      LinearLayout llAddIp = rootView.findViewById(id);
      if (llAddIp == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sw_open;
      Switch swOpen = rootView.findViewById(id);
      if (swOpen == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Casting the root to LinearLayout relies on the layout's outermost element having that
      // type, as getRoot declares.
      return new ActivityIpWhiteBinding((LinearLayout) rootView, binding_layoutTop, llAddIp, rv,
          swOpen, tvMessage);
    }
    // getResourceName turns the stored id into its full package:type/entry name, for example the
    // one for rv when the RecyclerView lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
