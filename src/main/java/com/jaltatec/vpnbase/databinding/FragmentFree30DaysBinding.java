/*
 * Wraps the inflated layout fragment_free_30_days in one object holding the root RelativeLayout
 * and typed, non-null references to twenty of its child views. Both inflate overloads end in bind.
 * bind looks up each required child by ID in a fixed order, then either builds the binding through
 * the private constructor or throws with the first ID it could not find. Callers read the public
 * final fields directly, and nothing is looked up again, so the references belong to this one view
 * tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaltatec.vpnbase.R;

public final class FragmentFree30DaysBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout agreementView;

  @NonNull
  public final ImageView buttonCloseAgreement;

  @NonNull
  public final ImageView buttonCloseTrial;

  @NonNull
  public final TextView buttonRead;

  @NonNull
  public final Button buttonSubscribeTrial;

  @NonNull
  public final ImageView ivBvpnGif;

  @NonNull
  public final ImageView ivBvpnLogo;

  @NonNull
  public final ImageView ivTopIwasel;

  @NonNull
  public final ImageView ivTopWaselPro;

  @NonNull
  public final LinearLayout llBvpnTop;

  @NonNull
  public final LinearLayout llProceedWithAds;

  @NonNull
  public final TabLayout tlInfo;

  @NonNull
  public final LinearLayout trialView;

  @NonNull
  public final TextView tvBottomPriceInfo;

  @NonNull
  public final TextView tvDefaultLocaleCode;

  @NonNull
  public final TextView tvDefaultLocalePrice;

  @NonNull
  public final TextView tvUpgradePremiumBottom;

  @NonNull
  public final TextView tvUpgradePremiumTop;

  @NonNull
  public final View vTopPadding;

  @NonNull
  public final ViewPager2 vpInfo;

  /**
   * Private so that instances come only from bind. Six parameters are ImageView and six are
   * TextView, so swapping two arguments here or in bind would still compile but wire the wrong
   * views.
   */
  private FragmentFree30DaysBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreementView, @NonNull ImageView buttonCloseAgreement,
      @NonNull ImageView buttonCloseTrial, @NonNull TextView buttonRead,
      @NonNull Button buttonSubscribeTrial, @NonNull ImageView ivBvpnGif,
      @NonNull ImageView ivBvpnLogo, @NonNull ImageView ivTopIwasel,
      @NonNull ImageView ivTopWaselPro, @NonNull LinearLayout llBvpnTop,
      @NonNull LinearLayout llProceedWithAds, @NonNull TabLayout tlInfo,
      @NonNull LinearLayout trialView, @NonNull TextView tvBottomPriceInfo,
      @NonNull TextView tvDefaultLocaleCode, @NonNull TextView tvDefaultLocalePrice,
      @NonNull TextView tvUpgradePremiumBottom, @NonNull TextView tvUpgradePremiumTop,
      @NonNull View vTopPadding, @NonNull ViewPager2 vpInfo) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.buttonCloseAgreement = buttonCloseAgreement;
    this.buttonCloseTrial = buttonCloseTrial;
    this.buttonRead = buttonRead;
    this.buttonSubscribeTrial = buttonSubscribeTrial;
    this.ivBvpnGif = ivBvpnGif;
    this.ivBvpnLogo = ivBvpnLogo;
    this.ivTopIwasel = ivTopIwasel;
    this.ivTopWaselPro = ivTopWaselPro;
    this.llBvpnTop = llBvpnTop;
    this.llProceedWithAds = llProceedWithAds;
    this.tlInfo = tlInfo;
    this.trialView = trialView;
    this.tvBottomPriceInfo = tvBottomPriceInfo;
    this.tvDefaultLocaleCode = tvDefaultLocaleCode;
    this.tvDefaultLocalePrice = tvDefaultLocalePrice;
    this.tvUpgradePremiumBottom = tvUpgradePremiumBottom;
    this.tvUpgradePremiumTop = tvUpgradePremiumTop;
    this.vTopPadding = vTopPadding;
    this.vpInfo = vpInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFree30DaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFree30DaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root from the parent's type. Attaching is done by hand below, and attachToParent true
    // with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_free_30_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable always holds the ID being checked, so when a lookup returns null the break
   * leaves id set to that ID for the error message.
   */
  @NonNull
  public static FragmentFree30DaysBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup reach one shared error path with a plain break.
    // Getting through all twenty checks returns from inside the block.
    missingId: {
      id = R.id.agreementView;
      LinearLayout agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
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

      id = R.id.iv_bvpn_gif;
      ImageView ivBvpnGif = ViewBindings.findChildViewById(rootView, id);
      if (ivBvpnGif == null) {
        break missingId;
      }

      id = R.id.iv_bvpn_logo;
      ImageView ivBvpnLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBvpnLogo == null) {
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

      id = R.id.ll_proceed_with_ads;
      LinearLayout llProceedWithAds = ViewBindings.findChildViewById(rootView, id);
      if (llProceedWithAds == null) {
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

      id = R.id.tv_upgrade_premium_bottom;
      TextView tvUpgradePremiumBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePremiumBottom == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_premium_top;
      TextView tvUpgradePremiumTop = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePremiumTop == null) {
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

      // The cast assumes the layout's root is a RelativeLayout, and any other root class throws
      // ClassCastException here.
      return new FragmentFree30DaysBinding((RelativeLayout) rootView, agreementView,
          buttonCloseAgreement, buttonCloseTrial, buttonRead, buttonSubscribeTrial, ivBvpnGif,
          ivBvpnLogo, ivTopIwasel, ivTopWaselPro, llBvpnTop, llProceedWithAds, tlInfo, trialView,
          tvBottomPriceInfo, tvDefaultLocaleCode, tvDefaultLocalePrice, tvUpgradePremiumBottom,
          tvUpgradePremiumTop, vTopPadding, vpInfo);
    }
    // Reached only through a break, so id names the first missing view in the lookup order, which
    // is alphabetical by ID name. For example, if agreementView is found but buttonCloseAgreement
    // is not, the message carries buttonCloseAgreement's resource name and later views are never
    // checked. The local name missingId does not clash with the label, because Java keeps labels
    // and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
