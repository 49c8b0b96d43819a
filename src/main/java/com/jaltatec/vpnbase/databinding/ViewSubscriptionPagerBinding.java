/*
 * Binds the view_subscription_pager layout, whose root must be a LinearLayout, to typed fields for
 * its seven child views. inflate builds a standalone root, adds it to a parent only when
 * attachToParent is true, and hands the root to bind. bind checks the IDs in a fixed order, throws
 * a NullPointerException naming the first one it cannot find, and casts the root only after every
 * child is found. Each snake_case ID is stored in a field with a camelCase name, for example
 * rl_discount in rlDiscount.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewSubscriptionPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBestPrice;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final TextView tvBilledAnnually;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvSubsPeriod;

  @NonNull
  public final TextView tvSubsPrice;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vSpacer;

  private ViewSubscriptionPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBestPrice, @NonNull RelativeLayout rlDiscount,
      @NonNull TextView tvBilledAnnually, @NonNull TextView tvDiscount,
      @NonNull TextView tvSubsPeriod, @NonNull TextView tvSubsPrice, @NonNull View vSpacer) {
    this.rootView = rootView;
    this.llBestPrice = llBestPrice;
    this.rlDiscount = rlDiscount;
    this.tvBilledAnnually = tvBilledAnnually;
    this.tvDiscount = tvDiscount;
    this.tvSubsPeriod = tvSubsPeriod;
    this.tvSubsPrice = tvSubsPrice;
    this.vSpacer = vSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the inflated LinearLayout itself; parent, if
    // present, only supplies its layout params.
    View root = inflater.inflate(R.layout.view_subscription_pager, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order sets which ID is reported: if both tv_discount and tv_subs_price are
      // absent, the message names tv_discount, because the first break skips the later lookups.
      id = R.id.ll_best_price;
      LinearLayout llBestPrice = ViewBindings.findChildViewById(rootView, id);
      if (llBestPrice == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.tv_billed_annually;
      TextView tvBilledAnnually = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledAnnually == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_subs_period;
      TextView tvSubsPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsPeriod == null) {
        break missingId;
      }

      id = R.id.tv_subs_price;
      TextView tvSubsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsPrice == null) {
        break missingId;
      }

      id = R.id.v_spacer;
      // View is the least specific type, so this lookup fails only when no view carries the ID at
      // all.
      View vSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vSpacer == null) {
        break missingId;
      }

      // A root of any other class throws a ClassCastException here, after all seven children were
      // found.
      return new ViewSubscriptionPagerBinding((LinearLayout) rootView, llBestPrice, rlDiscount,
          tvBilledAnnually, tvDiscount, tvSubsPeriod, tvSubsPrice, vSpacer);
    }
    // id still holds the ID of the failed lookup; getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
