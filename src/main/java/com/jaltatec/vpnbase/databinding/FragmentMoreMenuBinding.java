/*
 * Holds typed references to the more-menu layout: a close icon, seven LinearLayout menu rows, the
 * root as rlMain and a version TextView. Both inflate overloads build the view tree, attach it to
 * the parent only when asked, and hand it to bind; bind can also be called directly on a tree that
 * was inflated elsewhere. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent, so a returned instance never holds a null view. getRoot and rlMain both give
 * back the same RelativeLayout root.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class FragmentMoreMenuBinding implements ViewBinding {
  /**
   * bind passes the same object for this field and for rlMain; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout menuAccount;

  @NonNull
  public final LinearLayout menuProxyApps;

  @NonNull
  public final LinearLayout menuRate;

  @NonNull
  public final LinearLayout menuSetting;

  @NonNull
  public final LinearLayout menuShare;

  @NonNull
  public final LinearLayout menuSubscription;

  @NonNull
  public final LinearLayout menuSupport;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView versionView;

  /**
   * Stores views that bind has already checked and does no checking of its own, so a new field
   * must also get a lookup and null check in bind, with the argument order kept in step.
   */
  private FragmentMoreMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose,
      @NonNull LinearLayout menuAccount, @NonNull LinearLayout menuProxyApps,
      @NonNull LinearLayout menuRate, @NonNull LinearLayout menuSetting,
      @NonNull LinearLayout menuShare, @NonNull LinearLayout menuSubscription,
      @NonNull LinearLayout menuSupport, @NonNull RelativeLayout rlMain,
      @NonNull TextView versionView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.menuAccount = menuAccount;
    this.menuProxyApps = menuProxyApps;
    this.menuRate = menuRate;
    this.menuSetting = menuSetting;
    this.menuShare = menuShare;
    this.menuSubscription = menuSubscription;
    this.menuSupport = menuSupport;
    this.rlMain = rlMain;
    this.versionView = versionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied to the root and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because inflate with attach returns
    // the parent rather than the layout root; addView below attaches the root instead, and bind
    // still receives the root.
    View root = inflater.inflate(R.layout.fragment_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMenuBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.menuAccount;
      LinearLayout menuAccount = ViewBindings.findChildViewById(rootView, id);
      if (menuAccount == null) {
        break missingId;
      }

      id = R.id.menuProxyApps;
      LinearLayout menuProxyApps = ViewBindings.findChildViewById(rootView, id);
      if (menuProxyApps == null) {
        break missingId;
      }

      id = R.id.menuRate;
      LinearLayout menuRate = ViewBindings.findChildViewById(rootView, id);
      if (menuRate == null) {
        break missingId;
      }

      id = R.id.menuSetting;
      LinearLayout menuSetting = ViewBindings.findChildViewById(rootView, id);
      if (menuSetting == null) {
        break missingId;
      }

      id = R.id.menuShare;
      LinearLayout menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = R.id.menuSubscription;
      LinearLayout menuSubscription = ViewBindings.findChildViewById(rootView, id);
      if (menuSubscription == null) {
        break missingId;
      }

      id = R.id.menuSupport;
      LinearLayout menuSupport = ViewBindings.findChildViewById(rootView, id);
      if (menuSupport == null) {
        break missingId;
      }

      // The root itself is rlMain, so no lookup is needed; the cast throws ClassCastException
      // before versionView is checked if the root is not a RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.versionView;
      TextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the second cast gives rootView and rlMain
      // the same object.
      return new FragmentMoreMenuBinding((RelativeLayout) rootView, buttonClose, menuAccount,
          menuProxyApps, menuRate, menuSetting, menuShare, menuSubscription, menuSupport, rlMain,
          versionView);
    }
    // The name has the form package:type/entry, for example com.jaltatec.vpnbase:id/versionView.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a partial binding, so callers need no null check on the result or its
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
