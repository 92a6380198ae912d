/*
 * Gives typed, non-null references to the views of activity_pay_pw. Both inflate() overloads build
 * the layout and pass its root to bind(), which looks up each required child by id in a fixed
 * order. It either returns one binding holding all four views or throws, naming the first id it
 * could not find. The fields are final and set only by the private constructor, so a binding never
 * holds a partial set.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

/**
 * View references for activity_pay_pw, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityPayPwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llSetPw;

  @NonNull
  public final TextView tvResetPayPw;

  @NonNull
  public final TextView tvStatus;

  private ActivityPayPwBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llSetPw,
      @NonNull TextView tvResetPayPw, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.llSetPw = llSetPw;
    this.tvResetPayPw = tvResetPayPw;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params without adding the view. The
    // view is added below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPwBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before testing, so a break leaves id on the first missing view.
    // The throw after the block is reached only through a break, since the success path returns.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_set_pw;
      LinearLayout llSetPw = rootView.findViewById(id);
      if (llSetPw == null) {
        break missingId;
      }

      id = R.id.tv_reset_pay_pw;
      TextView tvResetPayPw = rootView.findViewById(id);
      if (tvResetPayPw == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException instead of
      // the error below.
      return new ActivityPayPwBinding((LinearLayout) rootView, binding_layoutTop, llSetPw,
          tvResetPayPw, tvStatus);
    }
    // Example: with tv_status absent, id holds R.id.tv_status here, and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
