/*
 * Typed references to the views of activity_report, used by ReportActivity: the agreement
 * checkbox, the description field, three picture slots, the title bar and two text views. inflate
 * creates the layout and delegates to bind. bind finds each id in turn and returns a binding only
 * when all eight exist. A missing id ends the lookup and raises an exception naming that id.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

/**
 * View references for activity_report, rooted at a LinearLayout.
 */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final EditText etContent;

  /**
   * ivPic0 to ivPic2 are separate fields. ReportActivity gathers them into a list, so a slot index
   * from 0 to 2 selects one of them.
   */
  @NonNull
  public final ImageView ivPic0;

  @NonNull
  public final ImageView ivPic1;

  @NonNull
  public final ImageView ivPic2;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvType;

  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull EditText etContent, @NonNull ImageView ivPic0, @NonNull ImageView ivPic1,
      @NonNull ImageView ivPic2, @NonNull LayoutTitleBinding layoutTop, @NonNull TextView tvSubmit,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.etContent = etContent;
    this.ivPic0 = ivPic0;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.layoutTop = layoutTop;
    this.tvSubmit = tvSubmit;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labeled block. id then still holds the id that failed,
    // because each assignment comes before its lookup.
    missingId: {
      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_pic0;
      ImageView ivPic0 = rootView.findViewById(id);
      if (ivPic0 == null) {
        break missingId;
      }

      id = R.id.iv_pic1;
      ImageView ivPic1 = rootView.findViewById(id);
      if (ivPic1 == null) {
        break missingId;
      }

      id = R.id.iv_pic2;
      ImageView ivPic2 = rootView.findViewById(id);
      if (ivPic2 == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The include's root is looked up as a plain View and wrapped in LayoutTitleBinding to reach
      // its title children.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Fields, constructor parameters and lookups all follow alphabetical id order. Adding a view
      // means extending all three and this call in step.
      return new ActivityReportBinding((LinearLayout) rootView, cbAgree, etContent, ivPic0, ivPic1,
          ivPic2, binding_layoutTop, tvSubmit, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
