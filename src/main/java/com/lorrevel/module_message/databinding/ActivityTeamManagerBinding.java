/*
 * Gives typed access to the views of R.layout.activity_team_manager: nine LineControllerView rows
 * and the layout_top include under a LinearLayout root. inflate inflates the layout and passes its
 * root to bind, which callers can also use on a root inflated elsewhere. bind first wraps
 * layout_top in a LayoutTitleBinding, then finds each row by id. It builds the binding only when
 * every one is present, so no field is null. The first absent id ends the lookups with an
 * exception that names it.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_message.R;
import com.tencent.qcloud.tuicore.component.LineControllerView;

public final class ActivityTeamManagerBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding around the layout_top view, created by LayoutTitleBinding.bind inside bind.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  /**
   * Each ll field is a LineControllerView. bind casts the found view to that type, so a different
   * view type under the same id fails with ClassCastException.
   */
  @NonNull
  public final LineControllerView llCanSnatch;

  @NonNull
  public final LineControllerView llChangeOwner;

  @NonNull
  public final LineControllerView llJoinVerify;

  @NonNull
  public final LineControllerView llLookLeave;

  @NonNull
  public final LineControllerView llManager;

  @NonNull
  public final LineControllerView llMemberProtect;

  @NonNull
  public final LineControllerView llRedPackage;

  @NonNull
  public final LineControllerView llRedPackageList;

  @NonNull
  public final LineControllerView llShutUp;

  private ActivityTeamManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull LineControllerView llCanSnatch,
      @NonNull LineControllerView llChangeOwner, @NonNull LineControllerView llJoinVerify,
      @NonNull LineControllerView llLookLeave, @NonNull LineControllerView llManager,
      @NonNull LineControllerView llMemberProtect, @NonNull LineControllerView llRedPackage,
      @NonNull LineControllerView llRedPackageList, @NonNull LineControllerView llShutUp) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.llCanSnatch = llCanSnatch;
    this.llChangeOwner = llChangeOwner;
    this.llJoinVerify = llJoinVerify;
    this.llLookLeave = llLookLeave;
    this.llManager = llManager;
    this.llMemberProtect = llMemberProtect;
    this.llRedPackage = llRedPackage;
    this.llRedPackageList = llRedPackageList;
    this.llShutUp = llShutUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that attaching stays under attachToParent. When that flag is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_team_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break keeps the id of the first missing view. layout_top
    // is checked first, so its absence is reported before any row.
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.ll_can_snatch;
      LineControllerView llCanSnatch = (LineControllerView) rootView.findViewById(id);
      if (llCanSnatch == null) {
        break missingId;
      }

      id = R.id.ll_change_owner;
      LineControllerView llChangeOwner = (LineControllerView) rootView.findViewById(id);
      if (llChangeOwner == null) {
        break missingId;
      }

      id = R.id.ll_join_verify;
      LineControllerView llJoinVerify = (LineControllerView) rootView.findViewById(id);
      if (llJoinVerify == null) {
        break missingId;
      }

      id = R.id.ll_look_leave;
      LineControllerView llLookLeave = (LineControllerView) rootView.findViewById(id);
      if (llLookLeave == null) {
        break missingId;
      }

      id = R.id.ll_manager;
      LineControllerView llManager = (LineControllerView) rootView.findViewById(id);
      if (llManager == null) {
        break missingId;
      }

      id = R.id.ll_member_protect;
      LineControllerView llMemberProtect = (LineControllerView) rootView.findViewById(id);
      if (llMemberProtect == null) {
        break missingId;
      }

      id = R.id.ll_red_package;
      LineControllerView llRedPackage = (LineControllerView) rootView.findViewById(id);
      if (llRedPackage == null) {
        break missingId;
      }

      id = R.id.ll_red_package_list;
      LineControllerView llRedPackageList = (LineControllerView) rootView.findViewById(id);
      if (llRedPackageList == null) {
        break missingId;
      }

      // ll_shut_up is the last lookup; the constructor is reached only after it succeeds.
      id = R.id.ll_shut_up;
      LineControllerView llShutUp = (LineControllerView) rootView.findViewById(id);
      if (llShutUp == null) {
        break missingId;
      }

      return new ActivityTeamManagerBinding((LinearLayout) rootView, binding_layoutTop, llCanSnatch,
          llChangeOwner, llJoinVerify, llLookLeave, llManager, llMemberProtect, llRedPackage,
          llRedPackageList, llShutUp);
    }
    // Converts the integer id to its package:type/entry name, so the message ends in, for example,
    // id/ll_manager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
