/*
 * Gives typed references to the views of activity_safe_setting: the included title and three
 * switches. inflate() builds the layout and hands its root to bind(). bind() looks each view up by
 * id and returns a complete binding, or throws naming the first id that is missing.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

/**
 * View references for activity_safe_setting, rooted at a LinearLayout.
 */
public final class ActivitySafeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final Switch swGroup;

  @NonNull
  public final Switch swMobile;

  @NonNull
  public final Switch swUid;

  private ActivitySafeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull Switch swGroup, @NonNull Switch swMobile,
      @NonNull Switch swUid) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.swGroup = swGroup;
    this.swMobile = swMobile;
    this.swUid = swUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. With attachToParent set it is added by hand afterwards, which
    // dereferences parent, so that case needs a non-null one.
    View root = inflater.inflate(R.layout.activity_safe_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view being looked for. The
    // code after the block turns that id into the error message.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.sw_group;
      // findViewById is generic here, so a view with this id that is not a Switch fails with
      // ClassCastException on assignment. It never reaches the null check.
      Switch swGroup = rootView.findViewById(id);
      if (swGroup == null) {
        break missingId;
      }

      id = R.id.sw_mobile;
      Switch swMobile = rootView.findViewById(id);
      if (swMobile == null) {
        break missingId;
      }

      id = R.id.sw_uid;
      Switch swUid = rootView.findViewById(id);
      if (swUid == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySafeSettingBinding((LinearLayout) rootView, binding_layoutTop, swGroup,
          swMobile, swUid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
