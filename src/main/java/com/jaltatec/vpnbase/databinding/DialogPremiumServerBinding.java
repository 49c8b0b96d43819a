/*
 * Binds the dialog_premium_server layout: a RelativeLayout root with an ImageView, two TextViews,
 * a Button and a LinearLayout child, each found by ID. Either inflate method ends in bind, which
 * builds the instance only after all five lookups return views, so its final fields are never
 * null. Otherwise bind throws a NullPointerException naming the first missing ID.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class DialogPremiumServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * buttonLogin and buttonSkip are typed as TextView and the lookups cast to that type, so a view
   * under these IDs must be a TextView or a subclass of it, such as Button.
   */
  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final Button buttonUpgrade;

  @NonNull
  public final LinearLayout dialogBody;

  private DialogPremiumServerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull TextView buttonLogin, @NonNull TextView buttonSkip,
      @NonNull Button buttonUpgrade, @NonNull LinearLayout dialogBody) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.buttonSkip = buttonSkip;
    this.buttonUpgrade = buttonUpgrade;
    this.dialogBody = dialogBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching is then done by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_premium_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumServerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // id tracks the lookup in progress. Example: if buttonUpgrade is missing, three lookups pass,
    // the break leaves id at R.id.buttonUpgrade, and dialogBody is never looked up.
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

      id = R.id.buttonSkip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.buttonUpgrade;
      Button buttonUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      id = R.id.dialogBody;
      LinearLayout dialogBody = ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogPremiumServerBinding((RelativeLayout) rootView, buttonClose, buttonLogin,
          buttonSkip, buttonUpgrade, dialogBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
