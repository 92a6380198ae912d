/*
 * Holds typed references to the views of activity_about_us, including a nested LayoutTitleBinding
 * for the title bar. Both inflate overloads end in bind. bind looks up each required id in turn
 * and leaves the labelled block at the first one it cannot find. Because id always holds the last
 * id tried, the NullPointerException it throws names exactly the missing view. Only getRoot
 * exposes the root; every other view is a public final field.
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
import com.tencent.qcloud.tuicore.component.LineControllerView;

/**
 * View references for activity_about_us, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final LinearLayout llFw;

  @NonNull
  public final LinearLayout llGw;

  @NonNull
  public final LinearLayout llPj;

  /**
   * Typed as LineControllerView, unlike the other ll fields.
   */
  @NonNull
  public final LineControllerView llUpdate;

  @NonNull
  public final LinearLayout llYs;

  @NonNull
  public final TextView tvFw;

  @NonNull
  public final TextView tvYs;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llFw, @NonNull LinearLayout llGw,
      @NonNull LinearLayout llPj, @NonNull LineControllerView llUpdate, @NonNull LinearLayout llYs,
      @NonNull TextView tvFw, @NonNull TextView tvYs) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.llFw = llFw;
    this.llGw = llGw;
    this.llPj = llPj;
    this.llUpdate = llUpdate;
    this.llYs = llYs;
    this.tvFw = tvFw;
    this.tvYs = tvYs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the new view itself, whereas attaching
    // here would return the parent, so attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // attachToParent needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The title bar is wrapped in its own binding as soon as it is found, before the remaining
      // lookups.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_fw;
      LinearLayout llFw = rootView.findViewById(id);
      if (llFw == null) {
        break missingId;
      }

      id = R.id.ll_gw;
      LinearLayout llGw = rootView.findViewById(id);
      if (llGw == null) {
        break missingId;
      }

      id = R.id.ll_pj;
      LinearLayout llPj = rootView.findViewById(id);
      if (llPj == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LineControllerView llUpdate = rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.ll_ys;
      LinearLayout llYs = rootView.findViewById(id);
      if (llYs == null) {
        break missingId;
      }

      id = R.id.tv_fw;
      TextView tvFw = rootView.findViewById(id);
      if (tvFw == null) {
        break missingId;
      }

      id = R.id.tv_ys;
      TextView tvYs = rootView.findViewById(id);
      if (tvYs == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityAboutUsBinding((LinearLayout) rootView, binding_layoutTop, llFw, llGw,
          llPj, llUpdate, llYs, tvFw, tvYs);
    }
    // Reached only through a break, so id holds the failed lookup. For example, if ll_gw returned
    // null, the message names ll_gw by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
