/*
 * Holds typed references for activity_change_account: the title bar, through a nested
 * LayoutTitleBinding, a RecyclerView and two TextViews. Creation always runs inflate and then
 * bind. bind looks the ids up in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that carries its resource name.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

/**
 * View references for activity_change_account, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityChangeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvChangeAccount;

  @NonNull
  public final TextView tvHint;

  private ActivityChangeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull RecyclerView rv,
      @NonNull TextView tvChangeAccount, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.rv = rv;
    this.tvChangeAccount = tvChangeAccount;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the result is the layout root and not the parent;
    // attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_change_account, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The nested binding wraps the title bar before the list and text lookups run.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_change_account;
      TextView tvChangeAccount = rootView.findViewById(id);
      if (tvChangeAccount == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; the root must be a LinearLayout for the cast to
      // pass.
      return new ActivityChangeAccountBinding((LinearLayout) rootView, binding_layoutTop, rv,
          tvChangeAccount, tvHint);
    }
    // After a break, id is the lookup that failed. If both rv and tv_hint were missing, rv is
    // named, because it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
