/*
 * Holds typed references to the root RelativeLayout of the activity_home layout and to nineteen of
 * its descendants, each looked up by resource ID. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated view straight to
 * bind. bind finds every child before it constructs anything, so an instance exists only when all
 * of them are present and its fields are never null afterwards. If a child is absent, bind throws
 * a NullPointerException that names that child's ID.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.views.BottomBarView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out only through getRoot; it is the same view that
   * was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final and filled only by the private constructor, which bind calls after
   * every lookup has succeeded, so none of them can be null on a built instance.
   */
  @NonNull
  public final LinearLayout adsLoadingView;

  @NonNull
  public final BottomBarView bottomBar;

  @NonNull
  public final LinearLayout btnShowRewardAd;

  @NonNull
  public final ImageView buttonChatBot;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonCloseTrial;

  @NonNull
  public final ImageView buttonMenu;

  @NonNull
  public final ImageView buttonProfile;

  @NonNull
  public final Button buttonSubscribe;

  @NonNull
  public final Button buttonSubscribeTrial;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ProgressBar pbMain;

  @NonNull
  public final ProgressBar pbYourAdIsLoading;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout trialView;

  @NonNull
  public final TextView tvHtmlRewardInfo;

  @NonNull
  public final TextView tvShowRewardAd;

  @NonNull
  public final TextView tvYourAdIsLoading;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; the constructor itself only stores them.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adsLoadingView,
      @NonNull BottomBarView bottomBar, @NonNull LinearLayout btnShowRewardAd,
      @NonNull ImageView buttonChatBot, @NonNull ImageView buttonClose,
      @NonNull ImageView buttonCloseTrial, @NonNull ImageView buttonMenu,
      @NonNull ImageView buttonProfile, @NonNull Button buttonSubscribe,
      @NonNull Button buttonSubscribeTrial, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView logoView, @NonNull ProgressBar pbMain,
      @NonNull ProgressBar pbYourAdIsLoading, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout trialView, @NonNull TextView tvHtmlRewardInfo,
      @NonNull TextView tvShowRewardAd, @NonNull TextView tvYourAdIsLoading) {
    this.rootView = rootView;
    this.adsLoadingView = adsLoadingView;
    this.bottomBar = bottomBar;
    this.btnShowRewardAd = btnShowRewardAd;
    this.buttonChatBot = buttonChatBot;
    this.buttonClose = buttonClose;
    this.buttonCloseTrial = buttonCloseTrial;
    this.buttonMenu = buttonMenu;
    this.buttonProfile = buttonProfile;
    this.buttonSubscribe = buttonSubscribe;
    this.buttonSubscribeTrial = buttonSubscribeTrial;
    this.fragmentContainer = fragmentContainer;
    this.logoView = logoView;
    this.pbMain = pbMain;
    this.pbYourAdIsLoading = pbYourAdIsLoading;
    this.toolbar = toolbar;
    this.trialView = trialView;
    this.tvHtmlRewardInfo = tvHtmlRewardInfo;
    this.tvShowRewardAd = tvShowRewardAd;
    this.tvYourAdIsLoading = tvYourAdIsLoading;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent the root gets no parent-derived
   * layout parameters and is left detached.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is wanted: with true,
    // LayoutInflater returns the parent instead of the inflated root, and bind needs the root. The
    // parent is still passed so that layout parameters for the root are generated from it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true the parent must not be null,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below; id always
    // holds the ID of the lookup just tried, so after a break it still identifies the view that
    // was not found.
    missingId: {
      id = R.id.ads_loading_view;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing
      // matches; the declared variable type fixes the cast, so a view of the wrong type under this
      // ID fails with ClassCastException at the assignment instead.
      LinearLayout adsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (adsLoadingView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBarView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnShowRewardAd;
      LinearLayout btnShowRewardAd = ViewBindings.findChildViewById(rootView, id);
      if (btnShowRewardAd == null) {
        break missingId;
      }

      id = R.id.buttonChatBot;
      ImageView buttonChatBot = ViewBindings.findChildViewById(rootView, id);
      if (buttonChatBot == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCloseTrial;
      ImageView buttonCloseTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseTrial == null) {
        break missingId;
      }

      id = R.id.buttonMenu;
      ImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.buttonProfile;
      ImageView buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      Button buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.buttonSubscribeTrial;
      Button buttonSubscribeTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribeTrial == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.pb_main;
      ProgressBar pbMain = ViewBindings.findChildViewById(rootView, id);
      if (pbMain == null) {
        break missingId;
      }

      id = R.id.pbYourAdIsLoading;
      ProgressBar pbYourAdIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbYourAdIsLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trial_view;
      LinearLayout trialView = ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.tvHtmlRewardInfo;
      TextView tvHtmlRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHtmlRewardInfo == null) {
        break missingId;
      }

      id = R.id.tvShowRewardAd;
      TextView tvShowRewardAd = ViewBindings.findChildViewById(rootView, id);
      if (tvShowRewardAd == null) {
        break missingId;
      }

      id = R.id.tvYourAdIsLoading;
      TextView tvYourAdIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvYourAdIsLoading == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast requires rootView to be
      // a RelativeLayout; any other root type throws ClassCastException here even though every
      // child was found.
      return new ActivityHomeBinding((RelativeLayout) rootView, adsLoadingView, bottomBar,
          btnShowRewardAd, buttonChatBot, buttonClose, buttonCloseTrial, buttonMenu, buttonProfile,
          buttonSubscribe, buttonSubscribeTrial, fragmentContainer, logoView, pbMain,
          pbYourAdIsLoading, toolbar, trialView, tvHtmlRewardInfo, tvShowRewardAd,
          tvYourAdIsLoading);
    }
    // Example: if only buttonChatBot is absent, the first three lookups pass, id is left at
    // R.id.buttonChatBot, getResourceName turns it into a package:id/buttonChatBot string, and the
    // message reads Missing required view with ID: followed by that name. Lookups later in the
    // order are never tried, so a second missing view goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
