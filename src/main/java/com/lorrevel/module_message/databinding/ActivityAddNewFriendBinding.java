/*
 * Gives typed access to the views of the activity_add_new_friend layout. Either inflate builds the
 * view tree and hands its root to bind, or bind is called on a tree that already exists. bind
 * looks up seven required views by id in a fixed order and throws on the first one absent; only
 * when all are found does the private constructor store them. The view under layout_top is exposed
 * as a LayoutTitleBinding rather than as a view.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;

/** Binding for ActivityAddNewFriend. */
public final class ActivityAddNewFriendBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView etContent;

  /**
   * Holds a LayoutTitleBinding built from the layout_top view, not the view itself.
   */
  @NonNull public final LayoutTitleBinding layoutTop;

  @NonNull public final LinearLayout llSearch;

  @NonNull public final RelativeLayout rlAddContacts;

  @NonNull public final RelativeLayout rlScan;

  @NonNull public final RelativeLayout rlShare;

  @NonNull public final TextView tvTitle;

  private ActivityAddNewFriendBinding(@NonNull LinearLayout rootView, @NonNull TextView etContent,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LinearLayout llSearch,
      @NonNull RelativeLayout rlAddContacts, @NonNull RelativeLayout rlScan,
      @NonNull RelativeLayout rlShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.layoutTop = layoutTop;
    this.llSearch = llSearch;
    this.rlAddContacts = rlAddContacts;
    this.rlScan = rlScan;
    this.rlShare = rlShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true returns the parent rather than the new
    // root, and bind must search the new root; the parent here only supplies layout parameters.
    // Passing attachToParent as true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_add_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewFriendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. For
    // example, if rl_scan is absent the checks stop there, rl_share and tv_title are never looked
    // up, and the message ends in id/rl_scan.
    missingId: {
      id = R.id.et_content;
      TextView etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // Wrapped only after the null check, so LayoutTitleBinding.bind is never handed a missing
      // view.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_add_contacts;
      RelativeLayout rlAddContacts = rootView.findViewById(id);
      if (rlAddContacts == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = rootView.findViewById(id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityAddNewFriendBinding((LinearLayout) rootView, etContent, binding_layoutTop,
          llSearch, rlAddContacts, rlScan, rlShare, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
