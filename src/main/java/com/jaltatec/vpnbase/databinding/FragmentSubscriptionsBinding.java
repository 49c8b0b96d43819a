/*
 * Holds typed references to the views of the fragment_subscriptions layout, whose root is a
 * ScrollView. Both inflate overloads create the view tree and hand its root to bind, and bind can
 * also be called directly on a tree inflated elsewhere. bind looks up every child view by id in a
 * fixed order and builds an instance through the private constructor only when all of them are
 * found. Otherwise it throws a NullPointerException naming the first id that was not found. The
 * references are final, so a binding stays tied to the one view tree it was built from.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

/**
 * Because bind checks each child before calling the constructor, every public field of a returned
 * instance is non-null.
 */
public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activeView;

  @NonNull
  public final LinearLayout agreementView;

  /**
   * The three buy fields and buttonRead are typed as TextView, while only buttonRestore and
   * buttonTrial are Button. The lookup in bind assigns to these declared types, so a layout
   * element under one of these ids that is not a TextView ends in ClassCastException.
   */
  @NonNull
  public final TextView buttonBuyBlue;

  @NonNull
  public final TextView buttonBuyGreen;

  @NonNull
  public final TextView buttonBuyOrange;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonCloseAgreement;

  @NonNull
  public final TextView buttonRead;

  @NonNull
  public final Button buttonRestore;

  @NonNull
  public final Button buttonTrial;

  @NonNull
  public final TextView expiredLabel;

  @NonNull
  public final LinearLayout expiredView;

  /**
   * Filled from the id iv_top_logo, so its name does not match the layout id letter for letter;
   * search the layout for iv_top_logo.
   */
  @NonNull
  public final ImageView ivTopLogo;

  @NonNull
  public final TextView tvHalfYearPricePerMonth;

  @NonNull
  public final TextView tvPricePerMonth;

  @NonNull
  public final TextView tvTotalPricePerHalfYear;

  @NonNull
  public final TextView tvTotalPricePerOneMonth;

  @NonNull
  public final TextView tvTotalPricePerYear;

  @NonNull
  public final TextView tvYearPricePerMonth;

  /**
   * Private, so bind is the only way to get an instance. The nineteen views after rootView are
   * passed by position and several share a type, so a swapped pair of TextViews or LinearLayouts
   * would still compile and wire the wrong view. Keep the order in step with the call in bind.
   */
  private FragmentSubscriptionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activeView, @NonNull LinearLayout agreementView,
      @NonNull TextView buttonBuyBlue, @NonNull TextView buttonBuyGreen,
      @NonNull TextView buttonBuyOrange, @NonNull ImageView buttonClose,
      @NonNull ImageView buttonCloseAgreement, @NonNull TextView buttonRead,
      @NonNull Button buttonRestore, @NonNull Button buttonTrial, @NonNull TextView expiredLabel,
      @NonNull LinearLayout expiredView, @NonNull ImageView ivTopLogo,
      @NonNull TextView tvHalfYearPricePerMonth, @NonNull TextView tvPricePerMonth,
      @NonNull TextView tvTotalPricePerHalfYear, @NonNull TextView tvTotalPricePerOneMonth,
      @NonNull TextView tvTotalPricePerYear, @NonNull TextView tvYearPricePerMonth) {
    this.rootView = rootView;
    this.activeView = activeView;
    this.agreementView = agreementView;
    this.buttonBuyBlue = buttonBuyBlue;
    this.buttonBuyGreen = buttonBuyGreen;
    this.buttonBuyOrange = buttonBuyOrange;
    this.buttonClose = buttonClose;
    this.buttonCloseAgreement = buttonCloseAgreement;
    this.buttonRead = buttonRead;
    this.buttonRestore = buttonRestore;
    this.buttonTrial = buttonTrial;
    this.expiredLabel = expiredLabel;
    this.expiredView = expiredView;
    this.ivTopLogo = ivTopLogo;
    this.tvHalfYearPricePerMonth = tvHalfYearPricePerMonth;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvTotalPricePerHalfYear = tvTotalPricePerHalfYear;
    this.tvTotalPricePerOneMonth = tvTotalPricePerOneMonth;
    this.tvTotalPricePerYear = tvTotalPricePerYear;
    this.tvYearPricePerMonth = tvYearPricePerMonth;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers get the root's real type
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to generate layout params from, and the root is
   * left unattached.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params for that container.
   * Attaching through the inflater would make it return the parent instead of the new root. The
   * attach is therefore done with addView below, so bind always receives the inflated root.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nineteen children one by one in field order and stops at the first one that is
   * not found. rootView must itself be a ScrollView, because it is cast for the constructor.
   */
  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if buttonRead is not found, id is R.id.buttonRead when control leaves the block, and
    // buttonRestore through tvYearPricePerMonth are never looked up.
    missingId: {
      id = R.id.activeView;
      LinearLayout activeView = ViewBindings.findChildViewById(rootView, id);
      if (activeView == null) {
        break missingId;
      }

      id = R.id.agreementView;
      LinearLayout agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.buttonBuyBlue;
      TextView buttonBuyBlue = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyBlue == null) {
        break missingId;
      }

      id = R.id.buttonBuyGreen;
      TextView buttonBuyGreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyGreen == null) {
        break missingId;
      }

      id = R.id.buttonBuyOrange;
      TextView buttonBuyOrange = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyOrange == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCloseAgreement;
      ImageView buttonCloseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseAgreement == null) {
        break missingId;
      }

      id = R.id.buttonRead;
      TextView buttonRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonRead == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      Button buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.buttonTrial;
      Button buttonTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrial == null) {
        break missingId;
      }

      id = R.id.expiredLabel;
      TextView expiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiredLabel == null) {
        break missingId;
      }

      id = R.id.expiredView;
      LinearLayout expiredView = ViewBindings.findChildViewById(rootView, id);
      if (expiredView == null) {
        break missingId;
      }

      id = R.id.iv_top_logo;
      ImageView ivTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLogo == null) {
        break missingId;
      }

      id = R.id.tvHalfYearPricePerMonth;
      TextView tvHalfYearPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvHalfYearPricePerMonth == null) {
        break missingId;
      }

      id = R.id.tvPricePerMonth;
      TextView tvPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalPricePerHalfYear;
      TextView tvTotalPricePerHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPricePerHalfYear == null) {
        break missingId;
      }

      id = R.id.tvTotalPricePerOneMonth;
      TextView tvTotalPricePerOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPricePerOneMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalPricePerYear;
      TextView tvTotalPricePerYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPricePerYear == null) {
        break missingId;
      }

      id = R.id.tvYearPricePerMonth;
      TextView tvYearPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearPricePerMonth == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. A root that is not a ScrollView
      // throws ClassCastException here rather than the NullPointerException below.
      return new FragmentSubscriptionsBinding((ScrollView) rootView, activeView, agreementView,
          buttonBuyBlue, buttonBuyGreen, buttonBuyOrange, buttonClose, buttonCloseAgreement,
          buttonRead, buttonRestore, buttonTrial, expiredLabel, expiredView, ivTopLogo,
          tvHalfYearPricePerMonth, tvPricePerMonth, tvTotalPricePerHalfYear, tvTotalPricePerOneMonth,
          tvTotalPricePerYear, tvYearPricePerMonth);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/buttonRead instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
