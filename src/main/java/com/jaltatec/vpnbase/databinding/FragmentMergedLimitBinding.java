/*
 * Binds the layout fragment_merged_limit, a RelativeLayout root with twenty-four required
 * children, into one object of typed, non-null public fields. Many of its IDs also appear in
 * FragmentFree30DaysBinding, and it adds a text entry field, more buttons and several LinearLayout
 * sections. The inflate overloads lead to bind, which looks up each child in a fixed order. bind
 * stops at the first absent child and throws with its resource name, or else hands all of them to
 * the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaltatec.vpnbase.R;

public final class FragmentMergedLimitBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose RelativeLayout return type narrows the ViewBinding
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once. Instances exist only after bind has checked each
   * view for null, so none of these fields is ever null.
   */
  @NonNull
  public final LinearLayout agreementView;

  @NonNull
  public final Button btnActivateToken;

  @NonNull
  public final ImageView buttonCloseAgreement;

  @NonNull
  public final ImageView buttonCloseTrial;

  @NonNull
  public final TextView buttonRead;

  @NonNull
  public final Button buttonSubscribeTrial;

  @NonNull
  public final Button buttonUpdateExpiration;

  @NonNull
  public final EditText etActivationToken;

  @NonNull
  public final ImageView ivBvpnGif;

  @NonNull
  public final ImageView ivTitleLeftIcon;

  @NonNull
  public final ImageView ivTopIwasel;

  @NonNull
  public final ImageView ivTopWaselPro;

  @NonNull
  public final LinearLayout llBvpnTop;

  @NonNull
  public final LinearLayout llHelpWithBot;

  @NonNull
  public final LinearLayout llLoginHere;

  @NonNull
  public final LinearLayout llPaymentMethodBot;

  @NonNull
  public final LinearLayout llPaymentMethodDefault;

  @NonNull
  public final LinearLayout llProceedWithAds;

  @NonNull
  public final LinearLayout llTitleRoundedBg;

  @NonNull
  public final TabLayout tlInfo;

  @NonNull
  public final LinearLayout trialView;

  @NonNull
  public final TextView tvTitleError;

  @NonNull
  public final View vTopPadding;

  @NonNull
  public final ViewPager2 vpInfo;

  /**
   * Nine parameters are LinearLayout, six are ImageView and three are Button. A swapped pair among
   * same-typed arguments would compile silently, so the order must match the call at the end of
   * bind exactly.
   */
  private FragmentMergedLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreementView, @NonNull Button btnActivateToken,
      @NonNull ImageView buttonCloseAgreement, @NonNull ImageView buttonCloseTrial,
      @NonNull TextView buttonRead, @NonNull Button buttonSubscribeTrial,
      @NonNull Button buttonUpdateExpiration, @NonNull EditText etActivationToken,
      @NonNull ImageView ivBvpnGif, @NonNull ImageView ivTitleLeftIcon, @NonNull ImageView ivTopIwasel,
      @NonNull ImageView ivTopWaselPro, @NonNull LinearLayout llBvpnTop,
      @NonNull LinearLayout llHelpWithBot, @NonNull LinearLayout llLoginHere,
      @NonNull LinearLayout llPaymentMethodBot, @NonNull LinearLayout llPaymentMethodDefault,
      @NonNull LinearLayout llProceedWithAds, @NonNull LinearLayout llTitleRoundedBg,
      @NonNull TabLayout tlInfo, @NonNull LinearLayout trialView, @NonNull TextView tvTitleError,
      @NonNull View vTopPadding, @NonNull ViewPager2 vpInfo) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.btnActivateToken = btnActivateToken;
    this.buttonCloseAgreement = buttonCloseAgreement;
    this.buttonCloseTrial = buttonCloseTrial;
    this.buttonRead = buttonRead;
    this.buttonSubscribeTrial = buttonSubscribeTrial;
    this.buttonUpdateExpiration = buttonUpdateExpiration;
    this.etActivationToken = etActivationToken;
    this.ivBvpnGif = ivBvpnGif;
    this.ivTitleLeftIcon = ivTitleLeftIcon;
    this.ivTopIwasel = ivTopIwasel;
    this.ivTopWaselPro = ivTopWaselPro;
    this.llBvpnTop = llBvpnTop;
    this.llHelpWithBot = llHelpWithBot;
    this.llLoginHere = llLoginHere;
    this.llPaymentMethodBot = llPaymentMethodBot;
    this.llPaymentMethodDefault = llPaymentMethodDefault;
    this.llProceedWithAds = llProceedWithAds;
    this.llTitleRoundedBg = llTitleRoundedBg;
    this.tlInfo = tlInfo;
    this.trialView = trialView;
    this.tvTitleError = tvTitleError;
    this.vTopPadding = vTopPadding;
    this.vpInfo = vpInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMergedLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMergedLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive the root's layout
    // params from it. addView below does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_merged_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so the fields point into the tree now inside parent.
    return bind(root);
  }

  /**
   * The id variable tracks the ID under check, so a null result leaves it naming the view that
   * failed.
   */
  @NonNull
  public static FragmentMergedLimitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps past the block to the shared throw. Reaching the end of the block means all
    // twenty-four views were found.
    missingId: {
      id = R.id.agreementView;
      LinearLayout agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.btn_activate_token;
      Button btnActivateToken = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateToken == null) {
        break missingId;
      }

      id = R.id.buttonCloseAgreement;
      ImageView buttonCloseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseAgreement == null) {
        break missingId;
      }

      id = R.id.buttonCloseTrial;
      ImageView buttonCloseTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseTrial == null) {
        break missingId;
      }

      id = R.id.buttonRead;
      TextView buttonRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonRead == null) {
        break missingId;
      }

      id = R.id.buttonSubscribeTrial;
      Button buttonSubscribeTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribeTrial == null) {
        break missingId;
      }

      id = R.id.buttonUpdateExpiration;
      Button buttonUpdateExpiration = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateExpiration == null) {
        break missingId;
      }

      id = R.id.et_activation_token;
      EditText etActivationToken = ViewBindings.findChildViewById(rootView, id);
      if (etActivationToken == null) {
        break missingId;
      }

      id = R.id.iv_bvpn_gif;
      ImageView ivBvpnGif = ViewBindings.findChildViewById(rootView, id);
      if (ivBvpnGif == null) {
        break missingId;
      }

      id = R.id.iv_title_left_icon;
      ImageView ivTitleLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_iwasel;
      ImageView ivTopIwasel = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIwasel == null) {
        break missingId;
      }

      id = R.id.iv_top_wasel_pro;
      ImageView ivTopWaselPro = ViewBindings.findChildViewById(rootView, id);
      if (ivTopWaselPro == null) {
        break missingId;
      }

      id = R.id.ll_bvpn_top;
      LinearLayout llBvpnTop = ViewBindings.findChildViewById(rootView, id);
      if (llBvpnTop == null) {
        break missingId;
      }

      id = R.id.ll_help_with_bot;
      LinearLayout llHelpWithBot = ViewBindings.findChildViewById(rootView, id);
      if (llHelpWithBot == null) {
        break missingId;
      }

      id = R.id.ll_login_here;
      LinearLayout llLoginHere = ViewBindings.findChildViewById(rootView, id);
      if (llLoginHere == null) {
        break missingId;
      }

      id = R.id.ll_payment_method_bot;
      LinearLayout llPaymentMethodBot = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodBot == null) {
        break missingId;
      }

      id = R.id.ll_payment_method_default;
      LinearLayout llPaymentMethodDefault = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodDefault == null) {
        break missingId;
      }

      id = R.id.ll_proceed_with_ads;
      LinearLayout llProceedWithAds = ViewBindings.findChildViewById(rootView, id);
      if (llProceedWithAds == null) {
        break missingId;
      }

      id = R.id.ll_title_rounded_bg;
      LinearLayout llTitleRoundedBg = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRoundedBg == null) {
        break missingId;
      }

      id = R.id.tl_info;
      TabLayout tlInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlInfo == null) {
        break missingId;
      }

      id = R.id.trial_view;
      LinearLayout trialView = ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.tv_title_error;
      TextView tvTitleError = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleError == null) {
        break missingId;
      }

      id = R.id.v_top_padding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      id = R.id.vp_info;
      ViewPager2 vpInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and a different root class throws
      // ClassCastException here.
      return new FragmentMergedLimitBinding((RelativeLayout) rootView, agreementView,
          btnActivateToken, buttonCloseAgreement, buttonCloseTrial, buttonRead,
          buttonSubscribeTrial, buttonUpdateExpiration, etActivationToken, ivBvpnGif,
          ivTitleLeftIcon, ivTopIwasel, ivTopWaselPro, llBvpnTop, llHelpWithBot, llLoginHere,
          llPaymentMethodBot, llPaymentMethodDefault, llProceedWithAds, llTitleRoundedBg, tlInfo,
          trialView, tvTitleError, vTopPadding, vpInfo);
    }
    // Lookups run in alphabetical order of ID name. If et_activation_token and everything before
    // it are present but iv_bvpn_gif is missing, the message names iv_bvpn_gif, and the remaining
    // views are not checked. Only the first missing ID is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the fixed prefix followed by the full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
