/*
 * Binds the dialog_time_end layout: a RelativeLayout root with an ImageView, two TextViews, two
 * Buttons and a LinearLayout body, each exposed as a final field. inflate builds the tree and
 * delegates to bind. bind resolves the six children in a fixed order and either constructs the
 * holder or throws with the resource name of the first id it did not find.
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

public final class DialogTimeEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Typed as TextView, not Button, so only TextView methods are reachable through this field;
   * buttonSkip below is the same.
   */
  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final Button buttonUpgrade;

  @NonNull
  public final Button buttonWatchRewardedAds;

  @NonNull
  public final LinearLayout dialogBody;

  private DialogTimeEndBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose,
      @NonNull TextView buttonLogin, @NonNull TextView buttonSkip, @NonNull Button buttonUpgrade,
      @NonNull Button buttonWatchRewardedAds, @NonNull LinearLayout dialogBody) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.buttonSkip = buttonSkip;
    this.buttonUpgrade = buttonUpgrade;
    this.buttonWatchRewardedAds = buttonWatchRewardedAds;
    this.dialogBody = dialogBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog without a parent, so the root gets no layout params from one and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. Attaching, if asked for, happens through addView
    // before bind runs.
    View root = inflater.inflate(R.layout.dialog_time_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeEndBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first null: id keeps that step's value and control jumps past the
      // return to the throw. With buttonSkip missing, for example, buttonUpgrade and the later ids
      // are never searched.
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

      id = R.id.buttonWatchRewardedAds;
      Button buttonWatchRewardedAds = ViewBindings.findChildViewById(rootView, id);
      if (buttonWatchRewardedAds == null) {
        break missingId;
      }

      id = R.id.dialogBody;
      LinearLayout dialogBody = ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs the inflated root to be a
      // RelativeLayout.
      return new DialogTimeEndBinding((RelativeLayout) rootView, buttonClose, buttonLogin,
          buttonSkip, buttonUpgrade, buttonWatchRewardedAds, dialogBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
