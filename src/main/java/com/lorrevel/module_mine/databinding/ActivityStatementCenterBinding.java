/*
 * Gives typed access to activity_statement_center, whose only required child is the included title
 * layout. inflate() builds the layout and passes the root to bind(), which returns the binding or
 * throws naming layout_top.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

/**
 * View references for activity_statement_center, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityStatementCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  private ActivityStatementCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatementCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatementCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when attachToParent is set, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_statement_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatementCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The title include is wrapped as its own binding, which is how callers reach inner views
      // such as tvTitle.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      return new ActivityStatementCenterBinding((LinearLayout) rootView, binding_layoutTop);
    }
    // With a single lookup, id can only be R.id.layout_top when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
