/*
 * Holds typed references for activity_change_pw: three EditTexts, the title bar through a nested
 * LayoutTitleBinding, and a submit TextView. inflate always passes its result to bind. bind looks
 * the ids up in the fixed order confirm, new, source, title bar, submit, and leaves the labelled
 * block at the first miss. The exception then names that view's resource, using the id left from
 * the last lookup.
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

/**
 * View references for activity_change_pw, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityChangePwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfirmPw;

  @NonNull
  public final EditText etNewPw;

  @NonNull
  public final EditText etSourcePw;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final TextView tvSubmit;

  private ActivityChangePwBinding(@NonNull LinearLayout rootView, @NonNull EditText etConfirmPw,
      @NonNull EditText etNewPw, @NonNull EditText etSourcePw,
      @NonNull LayoutTitleBinding layoutTop, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etConfirmPw = etConfirmPw;
    this.etNewPw = etNewPw;
    this.etSourcePw = etSourcePw;
    this.layoutTop = layoutTop;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so inflate returns the layout root itself; attaching happens below
    // only when requested.
    View root = inflater.inflate(R.layout.activity_change_pw, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_confirm_pw;
      // The lookups run in the order written; if both et_new_pw and tv_submit are missing, only
      // et_new_pw is reported, because the first break ends the block.
      EditText etConfirmPw = rootView.findViewById(id);
      if (etConfirmPw == null) {
        break missingId;
      }

      id = R.id.et_new_pw;
      EditText etNewPw = rootView.findViewById(id);
      if (etNewPw == null) {
        break missingId;
      }

      id = R.id.et_source_pw;
      EditText etSourcePw = rootView.findViewById(id);
      if (etSourcePw == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The title bar gets its own binding once its view is found, in the middle of the lookups.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only with all five views present; the cast requires a LinearLayout at the root.
      return new ActivityChangePwBinding((LinearLayout) rootView, etConfirmPw, etNewPw, etSourcePw,
          binding_layoutTop, tvSubmit);
    }
    // id holds the lookup that broke out of the block, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
