/*
 * Gives typed references to the views of the activity_real_name_auth layout: a button, two text
 * fields and an included title layout. inflate produces the view tree and hands its root to bind.
 * bind looks up each view by ID and builds the binding, or throws on the first view it cannot
 * find. getRoot returns the LinearLayoutCompat that holds the others.
 */
package com.lorrevel.module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_login.R;

public final class ActivityRealNameAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAuth;

  @NonNull
  public final AppCompatEditText etNaME;

  @NonNull
  public final AppCompatEditText etNum;

  /**
   * This is a nested binding over the included title layout, so its children are reached through
   * it rather than directly.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  private ActivityRealNameAuthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAuth, @NonNull AppCompatEditText etNaME,
      @NonNull AppCompatEditText etNum, @NonNull LayoutTitleBinding layoutTop) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.etNaME = etNaME;
    this.etNum = etNum;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root is left detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The optional addView below attaches the
    // root instead, while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_real_name_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameAuthBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_auth;
      AppCompatButton btnAuth = rootView.findViewById(id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.et_naME;
      AppCompatEditText etNaME = rootView.findViewById(id);
      if (etNaME == null) {
        break missingId;
      }

      id = R.id.et_num;
      AppCompatEditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The include's root view is found first and then bound on its own, so layoutTop exposes the
      // title layout's children.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new ActivityRealNameAuthBinding((LinearLayoutCompat) rootView, btnAuth, etNaME, etNum,
          binding_layoutTop);
    }
    // id is the lookup that failed. For example, if btn_auth is found but et_naME is not, the
    // message names et_naME and et_num is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
