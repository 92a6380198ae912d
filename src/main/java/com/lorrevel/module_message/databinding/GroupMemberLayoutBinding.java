/*
 * Holds the views of the group_member_layout resource: one LinearLayout root and six descendants,
 * among them a RecyclerView, a ProgressBar and an EditText. inflate creates the tree and passes it
 * to bind. bind resolves each id in turn and builds the instance only if every view exists. The
 * fields are public and final, so callers read the views directly.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.module_message.R;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.IndexBar.widget.IndexBar;

public final class GroupMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final ProgressBar contactLoadingBar;

  @NonNull
  public final TextView contactTvSideBarHint;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView groupAllMembers;

  @NonNull
  public final TitleBarLayout groupMemberTitleBar;

  private GroupMemberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IndexBar contactIndexBar, @NonNull ProgressBar contactLoadingBar,
      @NonNull TextView contactTvSideBarHint, @NonNull EditText etSearch,
      @NonNull RecyclerView groupAllMembers, @NonNull TitleBarLayout groupMemberTitleBar) {
    this.rootView = rootView;
    this.contactIndexBar = contactIndexBar;
    this.contactLoadingBar = contactLoadingBar;
    this.contactTvSideBarHint = contactTvSideBarHint;
    this.etSearch = etSearch;
    this.groupAllMembers = groupAllMembers;
    this.groupMemberTitleBar = groupMemberTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. With attachToParent true the view is added
    // afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.group_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.contact_indexBar;
      IndexBar contactIndexBar = rootView.findViewById(id);
      if (contactIndexBar == null) {
        break missingId;
      }

      id = R.id.contact_loading_bar;
      ProgressBar contactLoadingBar = rootView.findViewById(id);
      if (contactLoadingBar == null) {
        break missingId;
      }

      id = R.id.contact_tvSideBarHint;
      TextView contactTvSideBarHint = rootView.findViewById(id);
      if (contactTvSideBarHint == null) {
        break missingId;
      }

      id = R.id.et_search;
      // et_search must be an EditText in this layout, because the result of findViewById is cast
      // to that type; a plain TextView with this id would throw ClassCastException here.
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.group_all_members;
      RecyclerView groupAllMembers = rootView.findViewById(id);
      if (groupAllMembers == null) {
        break missingId;
      }

      id = R.id.group_member_title_bar;
      TitleBarLayout groupMemberTitleBar = rootView.findViewById(id);
      if (groupMemberTitleBar == null) {
        break missingId;
      }

      // Reached only once all six views were found; the cast requires a LinearLayout root.
      return new GroupMemberLayoutBinding((LinearLayout) rootView, contactIndexBar,
          contactLoadingBar, contactTvSideBarHint, etSearch, groupAllMembers, groupMemberTitleBar);
    }
    // Example: with contact_indexBar present but contact_loading_bar missing, the block exits
    // after the second lookup. id then holds R.id.contact_loading_bar, and the message ends in its
    // package:id/contact_loading_bar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
