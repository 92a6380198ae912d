/*
 * Wraps the popu_filter layout, a RelativeLayout root holding a background image and a list. The
 * inflate overloads inflate without attaching, add the root to the parent when asked, and then
 * call bind. bind requires more_bg and then recyclerView and throws NullPointerException naming
 * the first one that is missing. FilterPopupWindow looks up the same two IDs itself with
 * findViewById, so renaming either ID affects both places.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.module_mine.R;

public final class PopuFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView moreBg;

  @NonNull
  public final RecyclerView recyclerView;

  private PopuFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView moreBg,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.moreBg = moreBg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.popu_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_bg;
      ImageView moreBg = rootView.findViewById(id);
      if (moreBg == null) {
        break missingId;
      }

      // The ID is literally recyclerView in camel case, unlike the snake-case IDs used elsewhere.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires popu_filter's root element to be a RelativeLayout.
      return new PopuFilterBinding((RelativeLayout) rootView, moreBg, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
