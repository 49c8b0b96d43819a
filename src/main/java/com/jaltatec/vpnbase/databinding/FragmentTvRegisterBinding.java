/*
 * Binds the views of the fragment_tv_register layout, whose root is a RelativeLayout, to typed
 * fields. inflate inflates the layout detached, adds it to a parent if asked, then hands the root
 * to bind. bind resolves the eight required children by ID in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class FragmentTvRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private FragmentTvRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout backButton, @NonNull TextView backText, @NonNull Button btnLogin,
      @NonNull EditText emailField, @NonNull ImageView imageView, @NonNull EditText passwordField,
      @NonNull LinearLayout rightContainer) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.backButton = backButton;
    this.backText = backText;
    this.btnLogin = btnLogin;
    this.emailField = emailField;
    this.imageView = imageView;
    this.passwordField = passwordField;
    this.rightContainer = rightContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching and does the add itself; parent must not be null
   * when attachToParent is true.
   */
  @NonNull
  public static FragmentTvRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a view is absent the break leaves id
   * pointing at it. For example, a layout missing passwordField gets past six lookups and reports
   * R.id.passwordField. The root is cast to RelativeLayout only after all lookups pass.
   */
  @NonNull
  public static FragmentTvRegisterBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      return new FragmentTvRegisterBinding((RelativeLayout) rootView, arrowIcon, backButton,
          backText, btnLogin, emailField, imageView, passwordField, rightContainer);
    }
    // getResourceName turns the ID into a readable name for the message; if no resource has that
    // ID, the lookup itself throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
