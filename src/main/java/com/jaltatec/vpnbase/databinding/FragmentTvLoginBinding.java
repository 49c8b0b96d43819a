/*
 * Holds typed references to the fragment_tv_login layout, whose root is a RelativeLayout with
 * twelve required children. Each inflate overload inflates the layout and hands the root to bind.
 * bind looks the children up by id in field order and builds the binding only if every one is
 * found; the first id not found is named in a NullPointerException. Several ids use underscores,
 * so field names such as btnActivateToken and llLoginViaVoucher do not match their layout ids
 * letter for letter.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentTvLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * backButton is declared as a RelativeLayout, not a Button. The lookup in bind therefore fails
   * with ClassCastException if the layout gives this id another class.
   */
  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final Button btnActivateToken;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText etActivationToken;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llHelpWithBot;

  @NonNull
  public final LinearLayout llLoginDefault;

  @NonNull
  public final LinearLayout llLoginViaVoucher;

  @NonNull
  public final EditText passwordField;

  /**
   * Private and reached only from bind. The arguments include three EditTexts, three
   * LinearLayouts, two Buttons and two ImageViews, so swapping two of the same type would still
   * compile. Keep the order in step with the call in bind.
   */
  private FragmentTvLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout backButton, @NonNull TextView backText,
      @NonNull Button btnActivateToken, @NonNull Button btnLogin, @NonNull EditText emailField,
      @NonNull EditText etActivationToken, @NonNull ImageView imageView,
      @NonNull LinearLayout llHelpWithBot, @NonNull LinearLayout llLoginDefault,
      @NonNull LinearLayout llLoginViaVoucher, @NonNull EditText passwordField) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.backButton = backButton;
    this.backText = backText;
    this.btnActivateToken = btnActivateToken;
    this.btnLogin = btnLogin;
    this.emailField = emailField;
    this.etActivationToken = etActivationToken;
    this.imageView = imageView;
    this.llHelpWithBot = llHelpWithBot;
    this.llLoginDefault = llLoginDefault;
    this.llLoginViaVoucher = llLoginViaVoucher;
    this.passwordField = passwordField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; addView attaches afterwards so that the
   * inflated root, not parent, reaches bind. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static FragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvLoginBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id tracks the lookup in progress. If etActivationToken is not found, id is
    // R.id.et_activation_token at the break, the message names that id, and imageView through
    // passwordField are never checked.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.backButton;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      // The ids btn_activate_token, et_activation_token, ll_help_with_bot, ll_login_default and
      // ll_login_via_voucher are read into camelCase fields. Renaming one of these ids in the
      // layout needs the matching change to its R.id reference here.
      id = R.id.btn_activate_token;
      Button btnActivateToken = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateToken == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.et_activation_token;
      EditText etActivationToken = ViewBindings.findChildViewById(rootView, id);
      if (etActivationToken == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_help_with_bot;
      LinearLayout llHelpWithBot = ViewBindings.findChildViewById(rootView, id);
      if (llHelpWithBot == null) {
        break missingId;
      }

      id = R.id.ll_login_default;
      LinearLayout llLoginDefault = ViewBindings.findChildViewById(rootView, id);
      if (llLoginDefault == null) {
        break missingId;
      }

      id = R.id.ll_login_via_voucher;
      LinearLayout llLoginViaVoucher = ViewBindings.findChildViewById(rootView, id);
      if (llLoginViaVoucher == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A different root class throws ClassCastException here,
      // after all twelve lookups have succeeded.
      return new FragmentTvLoginBinding((RelativeLayout) rootView, arrowIcon, backButton, backText,
          btnActivateToken, btnLogin, emailField, etActivationToken, imageView, llHelpWithBot,
          llLoginDefault, llLoginViaVoucher, passwordField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
