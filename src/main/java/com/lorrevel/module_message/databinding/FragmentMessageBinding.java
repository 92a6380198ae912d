/*
 * Binds the fragment_message layout, keeping its LinearLayout root and eleven descendant views in
 * final fields that are filled once and never reassigned. inflate builds the tree and hands it to
 * bind. bind walks a fixed sequence of ids and stores each view it finds. Only when all eleven are
 * present does it call the private constructor; otherwise it ends in a NullPointerException that
 * names the missing id.
 */
package com.lorrevel.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.widget.MarqueeTextView;
import com.lorrevel.module_message.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etSearch;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvC2c;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final MarqueeTextView tvNotice;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView etSearch,
      @NonNull FrameLayout fl, @NonNull ImageView ivRight, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llSearch, @NonNull Toolbar toolbar, @NonNull TextView tvC2c,
      @NonNull TextView tvGroup, @NonNull MarqueeTextView tvNotice, @NonNull TextView tvSearch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fl = fl;
    this.ivRight = ivRight;
    this.llNotice = llNotice;
    this.llSearch = llSearch;
    this.toolbar = toolbar;
    this.tvC2c = tvC2c;
    this.tvGroup = tvGroup;
    this.tvNotice = tvNotice;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the root's layout_
    // attributes are not applied because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater read layout_ attributes against
    // that parent's type without adding the view. Adding is done by hand so that root is always
    // the inflated top view.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.et_search;
      // The lookups run in the order written, so when several ids are missing only the first in
      // this order is reported. findViewById also matches rootView itself, and its result is cast
      // to the declared type; a matching id on a view of another class throws ClassCastException.
      TextView etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_c2c;
      TextView tvC2c = rootView.findViewById(id);
      if (tvC2c == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      MarqueeTextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout.
      return new FragmentMessageBinding((LinearLayout) rootView, etSearch, fl, ivRight, llNotice,
          llSearch, toolbar, tvC2c, tvGroup, tvNotice, tvSearch, tvTitle);
    }
    // Example: if et_search through tv_notice are present but tv_search is absent, id equals
    // R.id.tv_search. getResourceName returns it in package:id/tv_search form, and the message is
    // the fixed prefix followed by that name; tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
