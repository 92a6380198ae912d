/*
 * Gives typed access to the 30 required views of the activity_friend_profile layout, several of
 * them component classes from an imported library. inflate creates the tree and delegates to bind,
 * which can also be used on an existing tree. bind searches the tree once per id in a fixed order
 * and either returns a fully populated instance or throws naming the first id it could not find.
 * Each field is final and non-null, so the object never changes after construction and callers
 * need no null checks on any view it exposes.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.module_message.R;
import com.tencent.qcloud.tuicore.component.LineControllerView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;

/** Binding for ActivityFriendProfile. */
public final class ActivityFriendProfileBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; it must be a LinearLayout because bind casts it.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * The fields refer to the live views in the bound tree rather than to separate objects, so a
   * change made through a field acts on what the tree displays.
   */
  @NonNull public final Button acceptFriendSendBtn;

  @NonNull public final Button addFriendSendBtn;

  @NonNull public final LinearLayout addFriendVerifyArea;

  /**
   * The only EditText here. As with every field, the declared type must match the view's class in
   * the layout, because the assignment from findViewById casts without checking.
   */
  @NonNull public final EditText addWordingEdit;

  @NonNull public final LineControllerView blackList;

  @NonNull public final Button btnChat;

  @NonNull public final Button btnDelete;

  @NonNull public final Button btnVideo;

  @NonNull public final Button btnVoice;

  @NonNull public final LineControllerView chatToTop;

  @NonNull public final Button deleteGroupBtn;

  @NonNull public final TextView friendAccount;

  @NonNull public final TextView friendAccountTag;

  @NonNull public final TextView friendApplicationAddWording;

  @NonNull public final LinearLayout friendApplicationVerifyArea;

  @NonNull public final RelativeLayout friendDetailArea;

  @NonNull public final LineControllerView friendGroupLv;

  /**
   * friendIcon, friendTitlebar and the eight LineControllerView fields need no special handling:
   * bind requires only that their ids resolve to views of these classes.
   */
  @NonNull public final ShadeImageView friendIcon;

  @NonNull public final TextView friendNickName;

  @NonNull public final LineControllerView friendRemarkLv;

  @NonNull public final TextView friendSignature;

  @NonNull public final TextView friendSignatureTag;

  @NonNull public final TitleBarLayout friendTitlebar;

  @NonNull public final LineControllerView joinGroupMethod;

  @NonNull public final LineControllerView llPersonInfo;

  @NonNull public final LineControllerView msgRevOpt;

  @NonNull public final Button refuseFriendSendBtn;

  @NonNull public final LineControllerView remark;

  @NonNull public final TextView remarkAndGroupTip;

  @NonNull public final TextView tvReport;

  /**
   * Private, so instances come only from bind after every argument has been checked; the
   * constructor itself checks nothing. Arguments are positional and many share a type, so swapping
   * two Buttons or two TextViews here would still compile but bind the wrong views.
   */
  private ActivityFriendProfileBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptFriendSendBtn, @NonNull Button addFriendSendBtn,
      @NonNull LinearLayout addFriendVerifyArea, @NonNull EditText addWordingEdit,
      @NonNull LineControllerView blackList, @NonNull Button btnChat, @NonNull Button btnDelete,
      @NonNull Button btnVideo, @NonNull Button btnVoice, @NonNull LineControllerView chatToTop,
      @NonNull Button deleteGroupBtn, @NonNull TextView friendAccount,
      @NonNull TextView friendAccountTag, @NonNull TextView friendApplicationAddWording,
      @NonNull LinearLayout friendApplicationVerifyArea, @NonNull RelativeLayout friendDetailArea,
      @NonNull LineControllerView friendGroupLv, @NonNull ShadeImageView friendIcon,
      @NonNull TextView friendNickName, @NonNull LineControllerView friendRemarkLv,
      @NonNull TextView friendSignature, @NonNull TextView friendSignatureTag,
      @NonNull TitleBarLayout friendTitlebar, @NonNull LineControllerView joinGroupMethod,
      @NonNull LineControllerView llPersonInfo, @NonNull LineControllerView msgRevOpt,
      @NonNull Button refuseFriendSendBtn, @NonNull LineControllerView remark,
      @NonNull TextView remarkAndGroupTip, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.acceptFriendSendBtn = acceptFriendSendBtn;
    this.addFriendSendBtn = addFriendSendBtn;
    this.addFriendVerifyArea = addFriendVerifyArea;
    this.addWordingEdit = addWordingEdit;
    this.blackList = blackList;
    this.btnChat = btnChat;
    this.btnDelete = btnDelete;
    this.btnVideo = btnVideo;
    this.btnVoice = btnVoice;
    this.chatToTop = chatToTop;
    this.deleteGroupBtn = deleteGroupBtn;
    this.friendAccount = friendAccount;
    this.friendAccountTag = friendAccountTag;
    this.friendApplicationAddWording = friendApplicationAddWording;
    this.friendApplicationVerifyArea = friendApplicationVerifyArea;
    this.friendDetailArea = friendDetailArea;
    this.friendGroupLv = friendGroupLv;
    this.friendIcon = friendIcon;
    this.friendNickName = friendNickName;
    this.friendRemarkLv = friendRemarkLv;
    this.friendSignature = friendSignature;
    this.friendSignatureTag = friendSignatureTag;
    this.friendTitlebar = friendTitlebar;
    this.joinGroupMethod = joinGroupMethod;
    this.llPersonInfo = llPersonInfo;
    this.msgRevOpt = msgRevOpt;
    this.refuseFriendSendBtn = refuseFriendSendBtn;
    this.remark = remark;
    this.remarkAndGroupTip = remarkAndGroupTip;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root rather than looking anything up, so every call gives the same
    // object.
    return rootView;
  }

  @NonNull
  public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflating with true returns the parent, not the new root, and
    // bind must search the new root. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_friend_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so when a break leaves this block it holds the failing id. For
    // example, if the first four views exist but blackList does not, the break happens with id set
    // to the blackList id, and the later 25 lookups never run.
    missingId: {
      id = R.id.accept_friend_send_btn;
      // findViewById searches rootView and all of its descendants, so a view anywhere in the tree
      // counts; if an id repeats, the first match found in the search is used.
      Button acceptFriendSendBtn = rootView.findViewById(id);
      if (acceptFriendSendBtn == null) {
        break missingId;
      }

      id = R.id.add_friend_send_btn;
      Button addFriendSendBtn = rootView.findViewById(id);
      if (addFriendSendBtn == null) {
        break missingId;
      }

      id = R.id.add_friend_verify_area;
      LinearLayout addFriendVerifyArea = rootView.findViewById(id);
      if (addFriendVerifyArea == null) {
        break missingId;
      }

      id = R.id.add_wording_edit;
      EditText addWordingEdit = rootView.findViewById(id);
      if (addWordingEdit == null) {
        break missingId;
      }

      id = R.id.blackList;
      LineControllerView blackList = rootView.findViewById(id);
      if (blackList == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      Button btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_video;
      Button btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      Button btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.chat_to_top;
      LineControllerView chatToTop = rootView.findViewById(id);
      if (chatToTop == null) {
        break missingId;
      }

      // Buttons and the other widgets go through the same null check; a view that is absent from
      // the layout causes a break, never a null field.
      id = R.id.delete_group_btn;
      Button deleteGroupBtn = rootView.findViewById(id);
      if (deleteGroupBtn == null) {
        break missingId;
      }

      id = R.id.friend_account;
      TextView friendAccount = rootView.findViewById(id);
      if (friendAccount == null) {
        break missingId;
      }

      id = R.id.friend_account_tag;
      TextView friendAccountTag = rootView.findViewById(id);
      if (friendAccountTag == null) {
        break missingId;
      }

      id = R.id.friend_application_add_wording;
      TextView friendApplicationAddWording = rootView.findViewById(id);
      if (friendApplicationAddWording == null) {
        break missingId;
      }

      id = R.id.friend_application_verify_area;
      LinearLayout friendApplicationVerifyArea = rootView.findViewById(id);
      if (friendApplicationVerifyArea == null) {
        break missingId;
      }

      id = R.id.friend_detail_area;
      RelativeLayout friendDetailArea = rootView.findViewById(id);
      if (friendDetailArea == null) {
        break missingId;
      }

      id = R.id.friend_group_lv;
      LineControllerView friendGroupLv = rootView.findViewById(id);
      if (friendGroupLv == null) {
        break missingId;
      }

      // If the view with this id is not a ShadeImageView, the assignment throws ClassCastException
      // instead of breaking, so a type mismatch is never reported by the message at the end.
      id = R.id.friend_icon;
      ShadeImageView friendIcon = rootView.findViewById(id);
      if (friendIcon == null) {
        break missingId;
      }

      id = R.id.friend_nick_name;
      TextView friendNickName = rootView.findViewById(id);
      if (friendNickName == null) {
        break missingId;
      }

      id = R.id.friend_remark_lv;
      LineControllerView friendRemarkLv = rootView.findViewById(id);
      if (friendRemarkLv == null) {
        break missingId;
      }

      id = R.id.friend_signature;
      TextView friendSignature = rootView.findViewById(id);
      if (friendSignature == null) {
        break missingId;
      }

      id = R.id.friend_signature_tag;
      TextView friendSignatureTag = rootView.findViewById(id);
      if (friendSignatureTag == null) {
        break missingId;
      }

      // Because the checks run in order, when several views are missing only the earliest is
      // named; with friend_titlebar and join_group_method both absent, the message names
      // friend_titlebar.
      id = R.id.friend_titlebar;
      TitleBarLayout friendTitlebar = rootView.findViewById(id);
      if (friendTitlebar == null) {
        break missingId;
      }

      id = R.id.join_group_method;
      LineControllerView joinGroupMethod = rootView.findViewById(id);
      if (joinGroupMethod == null) {
        break missingId;
      }

      id = R.id.ll_person_info;
      LineControllerView llPersonInfo = rootView.findViewById(id);
      if (llPersonInfo == null) {
        break missingId;
      }

      id = R.id.msg_rev_opt;
      LineControllerView msgRevOpt = rootView.findViewById(id);
      if (msgRevOpt == null) {
        break missingId;
      }

      id = R.id.refuse_friend_send_btn;
      Button refuseFriendSendBtn = rootView.findViewById(id);
      if (refuseFriendSendBtn == null) {
        break missingId;
      }

      id = R.id.remark;
      LineControllerView remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remark_and_group_tip;
      TextView remarkAndGroupTip = rootView.findViewById(id);
      if (remarkAndGroupTip == null) {
        break missingId;
      }

      // This is the last check; getting past it means all 30 lookups returned a view.
      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order exactly. The cast requires
      // the root passed to bind to be a LinearLayout.
      return new ActivityFriendProfileBinding((LinearLayout) rootView, acceptFriendSendBtn,
          addFriendSendBtn, addFriendVerifyArea, addWordingEdit, blackList, btnChat, btnDelete,
          btnVideo, btnVoice, chatToTop, deleteGroupBtn, friendAccount, friendAccountTag,
          friendApplicationAddWording, friendApplicationVerifyArea, friendDetailArea, friendGroupLv,
          friendIcon, friendNickName, friendRemarkLv, friendSignature, friendSignatureTag,
          friendTitlebar, joinGroupMethod, llPersonInfo, msgRevOpt, refuseFriendSendBtn, remark,
          remarkAndGroupTip, tvReport);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the text ends in, for example, id/friend_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind: a caller gets either a complete binding or
    // this exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
