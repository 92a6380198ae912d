/*
 * Holds typed references for activity_bank_card: the shared title bar, through LayoutTitleBinding,
 * and one RecyclerView. inflate always funnels into bind. bind checks the two ids in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

/**
 * View references for activity_bank_card, rooted at a LinearLayout.
 * Written by hand in the form of the other binding classes.
 */
public final class ActivityBankCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final RecyclerView rvBankCard;

  private ActivityBankCardBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull RecyclerView rvBankCard) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.rvBankCard = rvBankCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root. It is added to parent
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The title bar gets its own binding before the list is looked up.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.rv_bank_card;
      RecyclerView rvBankCard = rootView.findViewById(id);
      if (rvBankCard == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast assumes the layout root is a LinearLayout.
      return new ActivityBankCardBinding((LinearLayout) rootView, binding_layoutTop, rvBankCard);
    }
    // id still holds the lookup that failed; if only rv_bank_card is missing, the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
