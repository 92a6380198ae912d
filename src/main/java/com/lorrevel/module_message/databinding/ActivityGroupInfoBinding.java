/*
 * Gives typed access to the 21 required views of the activity_group_info layout. inflate creates
 * the tree and passes its root to bind, and bind can also wrap a tree that already exists. bind
 * resolves each id in a fixed order, stops at the first one missing and reports it by name.
 * Otherwise it hands every view to the private constructor, which stores them in final fields.
 * Most fields are LineControllerView rows, alongside a GridView, a title bar, an avatar image and
 * plain layouts and text.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.module_message.R;
import com.tencent.qcloud.tuicore.component.LineControllerView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;

/** Binding for ActivityGroupInfo. */
public final class ActivityGroupInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout, so the layout's root must be one.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Each public field is final and set once from a non-null lookup, so a caller can use any of
   * them without checking for null.
   */
  @NonNull public final LineControllerView chatToTopSwitch;

  @NonNull public final ShadeImageView ciAvatar;

  @NonNull public final LineControllerView clearHistoryBar;

  @NonNull public final TextView groupDissolveButton;

  @NonNull public final LineControllerView groupIdBar;

  @NonNull public final TitleBarLayout groupInfoTitleBar;

  @NonNull public final LineControllerView groupManage;

  @NonNull public final LineControllerView groupMemberBar;

  /**
   * bind sets no adapter on this GridView, so it shows no items until an adapter is set on it.
   */
  @NonNull public final GridView groupMembers;

  @NonNull public final LineControllerView groupNameBar;

  @NonNull public final LineControllerView groupNoticeBar;

  @NonNull public final LineControllerView joinTypeBar;

  @NonNull public final LinearLayout llAvatar;

  @NonNull public final LinearLayout llGroupQr;

  @NonNull public final LineControllerView msgRevOption;

  @NonNull public final LineControllerView reportGroupBar;

  @NonNull public final LineControllerView saveContactsSwitch;

  @NonNull public final LineControllerView searchHistoryBar;

  @NonNull public final LineControllerView selfNicknameBar;

  @NonNull public final TextView tvAvatarArrow;

  @NonNull public final LinearLayout viewMoreGroupMembers;

  /**
   * Private, so only bind creates instances, and only after all 21 lookups succeed. The parameters
   * are positional and 14 of them are LineControllerView, so reordering arguments would compile
   * and silently attach the wrong rows.
   */
  private ActivityGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LineControllerView chatToTopSwitch, @NonNull ShadeImageView ciAvatar,
      @NonNull LineControllerView clearHistoryBar, @NonNull TextView groupDissolveButton,
      @NonNull LineControllerView groupIdBar, @NonNull TitleBarLayout groupInfoTitleBar,
      @NonNull LineControllerView groupManage, @NonNull LineControllerView groupMemberBar,
      @NonNull GridView groupMembers, @NonNull LineControllerView groupNameBar,
      @NonNull LineControllerView groupNoticeBar, @NonNull LineControllerView joinTypeBar,
      @NonNull LinearLayout llAvatar, @NonNull LinearLayout llGroupQr,
      @NonNull LineControllerView msgRevOption, @NonNull LineControllerView reportGroupBar,
      @NonNull LineControllerView saveContactsSwitch, @NonNull LineControllerView searchHistoryBar,
      @NonNull LineControllerView selfNicknameBar, @NonNull TextView tvAvatarArrow,
      @NonNull LinearLayout viewMoreGroupMembers) {
    this.rootView = rootView;
    this.chatToTopSwitch = chatToTopSwitch;
    this.ciAvatar = ciAvatar;
    this.clearHistoryBar = clearHistoryBar;
    this.groupDissolveButton = groupDissolveButton;
    this.groupIdBar = groupIdBar;
    this.groupInfoTitleBar = groupInfoTitleBar;
    this.groupManage = groupManage;
    this.groupMemberBar = groupMemberBar;
    this.groupMembers = groupMembers;
    this.groupNameBar = groupNameBar;
    this.groupNoticeBar = groupNoticeBar;
    this.joinTypeBar = joinTypeBar;
    this.llAvatar = llAvatar;
    this.llGroupQr = llGroupQr;
    this.msgRevOption = msgRevOption;
    this.reportGroupBar = reportGroupBar;
    this.saveContactsSwitch = saveContactsSwitch;
    this.searchHistoryBar = searchHistoryBar;
    this.selfNicknameBar = selfNicknameBar;
    this.tvAvatarArrow = tvAvatarArrow;
    this.viewMoreGroupMembers = viewMoreGroupMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root without any lookup, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflating with true returns the parent instead of the new
    // root, which bind needs. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id names the missing view. For example,
    // if group_members is absent, the nine earlier views have already been found, the twelve later
    // ones are never looked up, and the message ends in id/group_members.
    missingId: {
      id = R.id.chat_to_top_switch;
      // findViewById searches the root and every descendant; if the view it finds has a class
      // other than the declared type, the assignment throws ClassCastException rather than
      // reaching the break.
      LineControllerView chatToTopSwitch = rootView.findViewById(id);
      if (chatToTopSwitch == null) {
        break missingId;
      }

      id = R.id.ci_avatar;
      ShadeImageView ciAvatar = rootView.findViewById(id);
      if (ciAvatar == null) {
        break missingId;
      }

      id = R.id.clear_history_bar;
      LineControllerView clearHistoryBar = rootView.findViewById(id);
      if (clearHistoryBar == null) {
        break missingId;
      }

      id = R.id.group_dissolve_button;
      TextView groupDissolveButton = rootView.findViewById(id);
      if (groupDissolveButton == null) {
        break missingId;
      }

      id = R.id.group_id_bar;
      LineControllerView groupIdBar = rootView.findViewById(id);
      if (groupIdBar == null) {
        break missingId;
      }

      id = R.id.group_info_title_bar;
      TitleBarLayout groupInfoTitleBar = rootView.findViewById(id);
      if (groupInfoTitleBar == null) {
        break missingId;
      }

      id = R.id.group_manage;
      LineControllerView groupManage = rootView.findViewById(id);
      if (groupManage == null) {
        break missingId;
      }

      id = R.id.group_member_bar;
      LineControllerView groupMemberBar = rootView.findViewById(id);
      if (groupMemberBar == null) {
        break missingId;
      }

      // The GridView is found like any other view; nothing about its items is checked here.
      id = R.id.group_members;
      GridView groupMembers = rootView.findViewById(id);
      if (groupMembers == null) {
        break missingId;
      }

      id = R.id.group_name_bar;
      LineControllerView groupNameBar = rootView.findViewById(id);
      if (groupNameBar == null) {
        break missingId;
      }

      id = R.id.group_notice_bar;
      LineControllerView groupNoticeBar = rootView.findViewById(id);
      if (groupNoticeBar == null) {
        break missingId;
      }

      id = R.id.join_type_bar;
      LineControllerView joinTypeBar = rootView.findViewById(id);
      if (joinTypeBar == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = rootView.findViewById(id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_group_qr;
      LinearLayout llGroupQr = rootView.findViewById(id);
      if (llGroupQr == null) {
        break missingId;
      }

      id = R.id.msg_rev_option;
      LineControllerView msgRevOption = rootView.findViewById(id);
      if (msgRevOption == null) {
        break missingId;
      }

      id = R.id.report_group_bar;
      LineControllerView reportGroupBar = rootView.findViewById(id);
      if (reportGroupBar == null) {
        break missingId;
      }

      // This row is looked up and checked the same way as the others; its state is not read or set
      // by bind.
      id = R.id.save_contacts_switch;
      LineControllerView saveContactsSwitch = rootView.findViewById(id);
      if (saveContactsSwitch == null) {
        break missingId;
      }

      id = R.id.search_history_bar;
      LineControllerView searchHistoryBar = rootView.findViewById(id);
      if (searchHistoryBar == null) {
        break missingId;
      }

      id = R.id.self_nickname_bar;
      LineControllerView selfNicknameBar = rootView.findViewById(id);
      if (selfNicknameBar == null) {
        break missingId;
      }

      id = R.id.tv_avatar_arrow;
      TextView tvAvatarArrow = rootView.findViewById(id);
      if (tvAvatarArrow == null) {
        break missingId;
      }

      // The last of the 21 checks; getting past it means every required view exists.
      id = R.id.view_more_group_members;
      LinearLayout viewMoreGroupMembers = rootView.findViewById(id);
      if (viewMoreGroupMembers == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityGroupInfoBinding((LinearLayout) rootView, chatToTopSwitch, ciAvatar,
          clearHistoryBar, groupDissolveButton, groupIdBar, groupInfoTitleBar, groupManage,
          groupMemberBar, groupMembers, groupNameBar, groupNoticeBar, joinTypeBar, llAvatar,
          llGroupQr, msgRevOption, reportGroupBar, saveContactsSwitch, searchHistoryBar,
          selfNicknameBar, tvAvatarArrow, viewMoreGroupMembers);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull result: callers receive either a full binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
