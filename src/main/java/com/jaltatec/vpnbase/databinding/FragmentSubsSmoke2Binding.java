/*
 * Gives typed access to twenty views of a subscription screen layout under a RelativeLayout root:
 * buttons, text and image views, an activation-token EditText, several LinearLayout sections and a
 * plain View. inflate always inflates without attaching, adds the root to the parent only when
 * asked, and passes it to bind. bind resolves the twenty children one at a time in field order and
 * builds the binding only when every one is found. Nothing here binds data; callers read the
 * public final fields and wire behaviour themselves.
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

/**
 * The only constructor is private and is reached only after bind has found every view, so each
 * public field is non-null.
 */
public final class FragmentSubsSmoke2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final EditText etActivationToken;

  @NonNull
  public final ImageView ivBvpnGif;

  @NonNull
  public final ImageView ivSmokeV2Logo;

  @NonNull
  public final ImageView ivSmokeV2LogoSmall;

  @NonNull
  public final LinearLayout llComplexNetwork;

  @NonNull
  public final LinearLayout llHelpWithBot;

  @NonNull
  public final LinearLayout llLoginHere;

  @NonNull
  public final LinearLayout llPaymentMethodBot;

  @NonNull
  public final LinearLayout llPaymentMethodDefault;

  @NonNull
  public final LinearLayout trialView;

  @NonNull
  public final TextView tvBottomPriceInfo;

  @NonNull
  public final TextView tvDefaultLocaleCode;

  @NonNull
  public final TextView tvDefaultLocalePrice;

  /**
   * Because this is typed as a plain View, any view class under v_top_padding passes the typed
   * assignment in bind.
   */
  @NonNull
  public final View vTopPadding;

  /**
   * The parameter order mirrors both the field order and the argument order in bind. Adding a view
   * means changing all three together.
   */
  private FragmentSubsSmoke2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreementView, @NonNull Button btnActivateToken,
      @NonNull ImageView buttonCloseAgreement, @NonNull ImageView buttonCloseTrial,
      @NonNull TextView buttonRead, @NonNull Button buttonSubscribeTrial,
      @NonNull EditText etActivationToken, @NonNull ImageView ivBvpnGif,
      @NonNull ImageView ivSmokeV2Logo, @NonNull ImageView ivSmokeV2LogoSmall,
      @NonNull LinearLayout llComplexNetwork, @NonNull LinearLayout llHelpWithBot,
      @NonNull LinearLayout llLoginHere, @NonNull LinearLayout llPaymentMethodBot,
      @NonNull LinearLayout llPaymentMethodDefault, @NonNull LinearLayout trialView,
      @NonNull TextView tvBottomPriceInfo, @NonNull TextView tvDefaultLocaleCode,
      @NonNull TextView tvDefaultLocalePrice, @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.btnActivateToken = btnActivateToken;
    this.buttonCloseAgreement = buttonCloseAgreement;
    this.buttonCloseTrial = buttonCloseTrial;
    this.buttonRead = buttonRead;
    this.buttonSubscribeTrial = buttonSubscribeTrial;
    this.etActivationToken = etActivationToken;
    this.ivBvpnGif = ivBvpnGif;
    this.ivSmokeV2Logo = ivSmokeV2Logo;
    this.ivSmokeV2LogoSmall = ivSmokeV2LogoSmall;
    this.llComplexNetwork = llComplexNetwork;
    this.llHelpWithBot = llHelpWithBot;
    this.llLoginHere = llLoginHere;
    this.llPaymentMethodBot = llPaymentMethodBot;
    this.llPaymentMethodDefault = llPaymentMethodDefault;
    this.trialView = trialView;
    this.tvBottomPriceInfo = tvBottomPriceInfo;
    this.tvDefaultLocaleCode = tvDefaultLocaleCode;
    this.tvDefaultLocalePrice = tvDefaultLocalePrice;
    this.vTopPadding = vTopPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubsSmoke2Binding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubsSmoke2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching below keeps the returned view the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_subs_smoke_2, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubsSmoke2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are searched in field order, and the first null breaks out with id still set to it.
    // Example: if buttonRead is missing, agreementView through buttonCloseTrial were found and the
    // remaining fifteen views are never searched.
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

      id = R.id.et_activation_token;
      // The lookup does not check the class. If the view with this id is not an EditText, the
      // assignment throws ClassCastException instead of reaching the missing-view message.
      EditText etActivationToken = ViewBindings.findChildViewById(rootView, id);
      if (etActivationToken == null) {
        break missingId;
      }

      id = R.id.iv_bvpn_gif;
      ImageView ivBvpnGif = ViewBindings.findChildViewById(rootView, id);
      if (ivBvpnGif == null) {
        break missingId;
      }

      id = R.id.iv_smoke_v2_logo;
      ImageView ivSmokeV2Logo = ViewBindings.findChildViewById(rootView, id);
      if (ivSmokeV2Logo == null) {
        break missingId;
      }

      id = R.id.iv_smoke_v2_logo_small;
      ImageView ivSmokeV2LogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmokeV2LogoSmall == null) {
        break missingId;
      }

      id = R.id.ll_complex_network;
      LinearLayout llComplexNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llComplexNetwork == null) {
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

      // The search goes by id only, so a section that is GONE or INVISIBLE is still found.
      id = R.id.trial_view;
      LinearLayout trialView = ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price_info;
      TextView tvBottomPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_default_locale_code;
      TextView tvDefaultLocaleCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultLocaleCode == null) {
        break missingId;
      }

      id = R.id.tv_default_locale_price;
      TextView tvDefaultLocalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultLocalePrice == null) {
        break missingId;
      }

      id = R.id.v_top_padding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups succeeded. The root cast requires the
      // layout's root to be a RelativeLayout, otherwise it throws ClassCastException.
      return new FragmentSubsSmoke2Binding((RelativeLayout) rootView, agreementView,
          btnActivateToken, buttonCloseAgreement, buttonCloseTrial, buttonRead, buttonSubscribeTrial,
          etActivationToken, ivBvpnGif, ivSmokeV2Logo, ivSmokeV2LogoSmall, llComplexNetwork,
          llHelpWithBot, llLoginHere, llPaymentMethodBot, llPaymentMethodDefault, trialView,
          tvBottomPriceInfo, tvDefaultLocaleCode, tvDefaultLocalePrice, vTopPadding);
    }
    // The message is built from the id left by the last lookup attempted, turned into its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
