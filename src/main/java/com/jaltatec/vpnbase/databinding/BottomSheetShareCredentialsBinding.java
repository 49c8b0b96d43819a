/*
 * Binds the bottom_sheet_share_credentials layout: a LinearLayout root, four Buttons, a nested
 * LinearLayout and three TextViews, each looked up by resource ID. inflate always hands the
 * freshly inflated root to bind, and bind may also be given a view inflated elsewhere. Instances
 * come only from bind after all eight lookups succeed, so every public field is set once and
 * non-null. The first missing child stops the process with a NullPointerException that names it.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class BottomSheetShareCredentialsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; this is the view bind was given, not a looked-up child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyEmail;

  @NonNull
  public final Button btnCopyToken;

  @NonNull
  public final Button btnShareEmail;

  @NonNull
  public final Button btnShareToken;

  @NonNull
  public final LinearLayout llShareToken;

  @NonNull
  public final TextView tvShareToken;

  @NonNull
  public final TextView tvShareUserEmail;

  @NonNull
  public final TextView tvShareUserPassword;

  /**
   * Only bind calls this, and only with arguments it has already checked against null.
   */
  private BottomSheetShareCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCopyEmail, @NonNull Button btnCopyToken, @NonNull Button btnShareEmail,
      @NonNull Button btnShareToken, @NonNull LinearLayout llShareToken,
      @NonNull TextView tvShareToken, @NonNull TextView tvShareUserEmail,
      @NonNull TextView tvShareUserPassword) {
    this.rootView = rootView;
    this.btnCopyEmail = btnCopyEmail;
    this.btnCopyToken = btnCopyToken;
    this.btnShareEmail = btnShareEmail;
    this.btnShareToken = btnShareToken;
    this.llShareToken = llShareToken;
    this.tvShareToken = tvShareToken;
    this.tvShareUserEmail = tvShareUserEmail;
    this.tvShareUserPassword = tvShareUserPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater's return value the inflated root rather than the parent; the
    // parent, if given, still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.bottom_sheet_share_credentials, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareCredentialsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Each failure breaks to the throw with id still set to the ID being tried. For example, if
    // btnShareToken is missing, the first three Buttons are found, id stays R.id.btnShareToken,
    // and llShareToken and the TextViews are never searched for.
    missingId: {
      id = R.id.btnCopyEmail;
      Button btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btnCopyToken;
      Button btnCopyToken = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyToken == null) {
        break missingId;
      }

      id = R.id.btnShareEmail;
      Button btnShareEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnShareEmail == null) {
        break missingId;
      }

      id = R.id.btnShareToken;
      Button btnShareToken = ViewBindings.findChildViewById(rootView, id);
      if (btnShareToken == null) {
        break missingId;
      }

      id = R.id.llShareToken;
      LinearLayout llShareToken = ViewBindings.findChildViewById(rootView, id);
      if (llShareToken == null) {
        break missingId;
      }

      id = R.id.tvShareToken;
      TextView tvShareToken = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToken == null) {
        break missingId;
      }

      id = R.id.tvShareUserEmail;
      TextView tvShareUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUserEmail == null) {
        break missingId;
      }

      id = R.id.tvShareUserPassword;
      TextView tvShareUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUserPassword == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to pass.
      return new BottomSheetShareCredentialsBinding((LinearLayout) rootView, btnCopyEmail,
          btnCopyToken, btnShareEmail, btnShareToken, llShareToken, tvShareToken, tvShareUserEmail,
          tvShareUserPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
