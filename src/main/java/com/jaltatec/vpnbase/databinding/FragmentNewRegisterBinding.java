/*
 * Holds typed references to the registration layout: a close icon, a LinearLayout kept as
 * buttonLogin, a register Button, a terms TextView, and the email and password fields. Each
 * inflate overload inflates the tree unattached, adds it to the parent only when the flag is set
 * and always ends in bind; bind also works on a tree inflated elsewhere. bind requires all six
 * children and throws NullPointerException naming the first one absent, so a returned binding has
 * none of its fields null.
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

public final class FragmentNewRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Typed as LinearLayout, not a button widget, so only plain View and ViewGroup calls such as
   * click listeners apply; text setters do not exist on it.
   */
  @NonNull
  public final LinearLayout buttonLogin;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final TextView buttonTerms;

  @NonNull
  public final AutoCompleteTextView emailField;

  @NonNull
  public final EditText passwordField;

  /**
   * Private; bind calls it only after all six lookups succeed, and its argument order must match
   * bind's call.
   */
  private FragmentNewRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonClose, @NonNull LinearLayout buttonLogin,
      @NonNull Button buttonRegister, @NonNull TextView buttonTerms,
      @NonNull AutoCompleteTextView emailField, @NonNull EditText passwordField) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.buttonTerms = buttonTerms;
    this.emailField = emailField;
    this.passwordField = passwordField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root instead of the parent; addView below
    // attaches it, and bind searches for children under the root.
    View root = inflater.inflate(R.layout.fragment_new_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewRegisterBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      // The lookup is generic and the declared type decides the cast, so a view with this id that
      // is not a LinearLayout fails here with ClassCastException instead of returning null.
      LinearLayout buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.buttonTerms;
      TextView buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.emailField;
      AutoCompleteTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if bind was given a root
      // of another type.
      return new FragmentNewRegisterBinding((LinearLayout) rootView, buttonClose, buttonLogin,
          buttonRegister, buttonTerms, emailField, passwordField);
    }
    // The resource name, such as com.jaltatec.vpnbase:id/buttonTerms, makes the missing view
    // identifiable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
