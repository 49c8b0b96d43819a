/*
 * Holds typed references to the login layout: email and password fields with a login Button, an
 * activation-token EditText with its own Button, forgot and register TextViews, a close icon, and
 * the LinearLayouts llHelpWithBot, llLoginDefault and llLoginViaVoucher. Callers get an instance
 * from one of the inflate overloads, which inflate the tree unattached, add it to the parent only
 * on request and end in bind, or from bind on an existing tree. bind looks up eleven children in
 * the order they are declared and throws NullPointerException at the first one that is absent. A
 * returned binding therefore has every public field non-null.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

/**
 * Fields are public and final, so callers read the views directly; apart from the views the
 * binding keeps no state.
 */
public final class FragmentNewLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id btn_activate_token rather than its field name; etActivationToken and the
   * three ll fields likewise use snake_case ids, so a renamed id must be changed in bind.
   */
  @NonNull
  public final Button btnActivateToken;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonForgot;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final AutoCompleteTextView emailField;

  @NonNull
  public final EditText etActivationToken;

  @NonNull
  public final LinearLayout llHelpWithBot;

  @NonNull
  public final LinearLayout llLoginDefault;

  @NonNull
  public final LinearLayout llLoginViaVoucher;

  @NonNull
  public final EditText passwordField;

  /**
   * Takes twelve views, the root first, in the exact order bind passes them; adding or removing a
   * field means changing both places together.
   */
  private FragmentNewLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActivateToken, @NonNull ImageView buttonClose,
      @NonNull TextView buttonForgot, @NonNull Button buttonLogin, @NonNull TextView buttonRegister,
      @NonNull AutoCompleteTextView emailField, @NonNull EditText etActivationToken,
      @NonNull LinearLayout llHelpWithBot, @NonNull LinearLayout llLoginDefault,
      @NonNull LinearLayout llLoginViaVoucher, @NonNull EditText passwordField) {
    this.rootView = rootView;
    this.btnActivateToken = btnActivateToken;
    this.buttonClose = buttonClose;
    this.buttonForgot = buttonForgot;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.emailField = emailField;
    this.etActivationToken = etActivationToken;
    this.llHelpWithBot = llHelpWithBot;
    this.llLoginDefault = llLoginDefault;
    this.llLoginViaVoucher = llLoginViaVoucher;
    this.passwordField = passwordField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root, not the parent; the addView below does
    // the attaching, and bind then looks up children under that root.
    View root = inflater.inflate(R.layout.fragment_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewLoginBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      // Checked first, so when several views are absent the exception names this id ahead of the
      // others.
      id = R.id.btn_activate_token;
      Button btnActivateToken = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateToken == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonForgot;
      TextView buttonForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgot == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.emailField;
      AutoCompleteTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.et_activation_token;
      EditText etActivationToken = ViewBindings.findChildViewById(rootView, id);
      if (etActivationToken == null) {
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

      // The root cast throws ClassCastException for any root that is not a LinearLayout; that
      // LinearLayout is what getRoot later returns.
      return new FragmentNewLoginBinding((LinearLayout) rootView, btnActivateToken, buttonClose,
          buttonForgot, buttonLogin, buttonRegister, emailField, etActivationToken, llHelpWithBot,
          llLoginDefault, llLoginViaVoucher, passwordField);
    }
    // For example, this yields com.jaltatec.vpnbase:id/et_activation_token when that field is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of building a partial binding, so no field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
