/*
 * Holds typed references to the forgot-password layout: a close icon, a login TextView, a submit
 * Button and an AutoCompleteTextView for the email. Both inflate overloads inflate the layout
 * unattached, add it to the parent when asked and then call bind. bind checks the four children in
 * order and throws at the first missing one, naming its id, so every field of a returned binding
 * is set. getRoot returns the LinearLayout root.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentNewForgotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final AutoCompleteTextView emailField;

  /**
   * Private, so only bind creates instances, after every child has been found.
   */
  private FragmentNewForgotBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose,
      @NonNull TextView buttonLogin, @NonNull Button buttonSubmit,
      @NonNull AutoCompleteTextView emailField) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.buttonSubmit = buttonSubmit;
    this.emailField = emailField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewForgotBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root, not the parent; attaching is
    // done by addView, and bind must get the root to find its children.
    View root = inflater.inflate(R.layout.fragment_new_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewForgotBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.emailField;
      AutoCompleteTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when all four children exist.
      return new FragmentNewForgotBinding((LinearLayout) rootView, buttonClose, buttonLogin,
          buttonSubmit, emailField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
