/*
 * Gives typed access to the views in the activity_add_bankcard layout. inflate builds the layout
 * and passes its root to bind, which looks up four EditTexts, three TextViews and the included
 * title view by id and stores them in final fields. The included title is wrapped in its own
 * LayoutTitleBinding. If any id is absent, bind throws a NullPointerException naming that
 * resource, so a partly bound instance is never returned.
 */
package com.lorrevel.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorrevel.common_base.databinding.LayoutTitleBinding;
import com.lorrevel.module_mine.R;

/**
 * The constructor is private, so instances come only from bind or from the inflate overloads that
 * call it.
 */
public final class ActivityAddBankcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etCardCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  /**
   * Binding for the included title layout, built from the view found under R.id.layout_top.
   */
  @NonNull
  public final LayoutTitleBinding layoutTop;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvSubmit;

  private ActivityAddBankcardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etCardCode, @NonNull EditText etCode, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull LayoutTitleBinding layoutTop,
      @NonNull TextView tvCardType, @NonNull TextView tvCode, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etCardCode = etCardCode;
    this.etCode = etCode;
    this.etName = etName;
    this.etPhone = etPhone;
    this.layoutTop = layoutTop;
    this.tvCardType = tvCardType;
    this.tvCode = tvCode;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and its layout_ attributes have no parent to
    // be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent that inflate returns when it attaches. parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_bankcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankcardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup break out to one shared error path, with id
    // holding the last id tried. Example: if et_code is missing, id equals R.id.et_code when the
    // block exits, and the message names that resource.
    missingId: {
      id = R.id.et_card_code;
      EditText etCardCode = rootView.findViewById(id);
      if (etCardCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The nested binding is created only after layout_top has been found.
      LayoutTitleBinding binding_layoutTop = LayoutTitleBinding.bind(layoutTop);

      id = R.id.tv_card_type;
      TextView tvCardType = rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityAddBankcardBinding((LinearLayoutCompat) rootView, etCardCode, etCode,
          etName, etPhone, binding_layoutTop, tvCardType, tvCode, tvSubmit);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
