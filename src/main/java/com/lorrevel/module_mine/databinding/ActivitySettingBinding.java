/*
 * Holds typed references to the views of the activity_setting layout, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind searches under the root for each required id in a fixed order. It builds the object only
 * when every view is found, and otherwise throws with the name of the first missing id. Once
 * built, the object only returns the views it stored and keeps no other state.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to the
   * layout's root class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the included title bar as its own binding object rather than as a raw View, so its child
   * views are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final Switch swEncrypt;

  @NonNull
  public final Switch swMessage;

  @NonNull
  public final TextView tvAccountCancellation;

  @NonNull
  public final TextView tvAccountSwitch;

  @NonNull
  public final TextView tvChangePw;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvClearRecord;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSafe;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every view argument was found.
   */
  private ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutTitleBinding layoutTop, @NonNull Switch swEncrypt, @NonNull Switch swMessage,
      @NonNull TextView tvAccountCancellation, @NonNull TextView tvAccountSwitch,
      @NonNull TextView tvChangePw, @NonNull TextView tvClear, @NonNull TextView tvClearRecord,
      @NonNull TextView tvLogout, @NonNull TextView tvMessage, @NonNull TextView tvSafe) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.swEncrypt = swEncrypt;
    this.swMessage = swMessage;
    this.tvAccountCancellation = tvAccountCancellation;
    this.tvAccountSwitch = tvAccountSwitch;
    this.tvChangePw = tvChangePw;
    this.tvClear = tvClear;
    this.tvClearRecord = tvClearRecord;
    this.tvLogout = tvLogout;
    this.tvMessage = tvMessage;
    this.tvSafe = tvSafe;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it, and attaching is
    // left to the explicit addView below. Passing true here would make inflate return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // With attachToParent true and a null parent, the addView call fails, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.layout_top;
      // findViewById searches rootView and all of its descendants, so the id may sit at any depth
      // in the layout.
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The included layout's view is wrapped only after it has been found, so a missing include
      // is reported as layout_top.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.sw_encrypt;
      Switch swEncrypt = rootView.findViewById(id);
      if (swEncrypt == null) {
        break missingId;
      }

      id = R.id.sw_message;
      Switch swMessage = rootView.findViewById(id);
      if (swMessage == null) {
        break missingId;
      }

      id = R.id.tv_account_cancellation;
      TextView tvAccountCancellation = rootView.findViewById(id);
      if (tvAccountCancellation == null) {
        break missingId;
      }

      id = R.id.tv_account_switch;
      TextView tvAccountSwitch = rootView.findViewById(id);
      if (tvAccountSwitch == null) {
        break missingId;
      }

      id = R.id.tv_change_pw;
      TextView tvChangePw = rootView.findViewById(id);
      if (tvChangePw == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_clear_record;
      TextView tvClearRecord = rootView.findViewById(id);
      if (tvClearRecord == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_safe;
      TextView tvSafe = rootView.findViewById(id);
      if (tvSafe == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; a root of any other type
      // passed to bind throws ClassCastException here.
      return new ActivitySettingBinding((LinearLayoutCompat) rootView, binding_layoutTop, swEncrypt,
          swMessage, tvAccountCancellation, tvAccountSwitch, tvChangePw, tvClear, tvClearRecord,
          tvLogout, tvMessage, tvSafe);
    }
    // Reached only through a break, because the block ends in a return. getResourceName gives the
    // package:type/entry form, so if only tv_safe were missing, the ten earlier lookups would pass
    // and the message would end with id/tv_safe.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. A layout lacking both sw_encrypt and tv_logout
    // names sw_encrypt, since the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
