/*
 * Holds typed references to the views of the fragment_tv_profile layout so callers can reach them
 * without repeated lookups. An instance comes from inflate, which inflates the layout and then
 * delegates to bind, or from bind on a view tree that already exists. bind looks up each required
 * child by ID in a fixed order and stops at the first one that is absent, reporting its ID in a
 * NullPointerException. The root itself must be a SwipeRefreshLayout, and that same object is
 * exposed both by getRoot and as refreshView.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentTvProfileBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind stores the same instance in refreshView.
   */
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  @NonNull
  public final TextView anchorView;

  @NonNull
  public final Button btnActivateToken;

  @NonNull
  public final LinearLayout buttonLogOut;

  @NonNull
  public final LinearLayout buttonRestore;

  @NonNull
  public final LinearLayout buttonSubscriptions;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final EditText etActivationToken;

  @NonNull
  public final ImageView ivShowUserData;

  @NonNull
  public final LinearLayout llActivateToken;

  @NonNull
  public final LinearLayout llPaidData;

  @NonNull
  public final LinearLayout llUserData;

  @NonNull
  public final TextView paidView;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this is the same
   * SwipeRefreshLayout that getRoot returns.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView;

  @NonNull
  public final LinearLayout resendButton;

  private FragmentTvProfileBinding(
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
      @NonNull TextView anchorView, @NonNull Button btnActivateToken,
      @NonNull LinearLayout buttonLogOut, @NonNull LinearLayout buttonRestore,
      @NonNull LinearLayout buttonSubscriptions, @NonNull Button buttonUpdate,
      @NonNull TextView emailView, @NonNull EditText etActivationToken,
      @NonNull ImageView ivShowUserData, @NonNull LinearLayout llActivateToken,
      @NonNull LinearLayout llPaidData, @NonNull LinearLayout llUserData, @NonNull TextView paidView,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView,
      @NonNull LinearLayout resendButton) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.btnActivateToken = btnActivateToken;
    this.buttonLogOut = buttonLogOut;
    this.buttonRestore = buttonRestore;
    this.buttonSubscriptions = buttonSubscriptions;
    this.buttonUpdate = buttonUpdate;
    this.emailView = emailView;
    this.etActivationToken = etActivationToken;
    this.ivShowUserData = ivShowUserData;
    this.llActivateToken = llActivateToken;
    this.llPaidData = llPaidData;
    this.llUserData = llUserData;
    this.paidView = paidView;
    this.refreshView = refreshView;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * parent; the caller must add it to a view tree.
   */
  @NonNull
  public static FragmentTvProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached, and the root is added with addView afterwards only
   * when attachToParent is true, so bind sees the complete tree either way. If attachToParent is
   * true, parent must not be null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentTvProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step overwrites id before its lookup, so when a lookup returns null the break leaves id
   * holding exactly the missing view's ID. For example, if emailView is absent, the first six
   * lookups succeed, id is R.id.emailView at the break, and the exception names that resource.
   */
  @NonNull
  public static FragmentTvProfileBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block: any break skips the constructor call and falls through to the error
    // path below, so only a complete set of views reaches the return.
    missingId: {
      id = R.id.anchorView;
      TextView anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.btn_activate_token;
      Button btnActivateToken = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateToken == null) {
        break missingId;
      }

      id = R.id.buttonLogOut;
      LinearLayout buttonLogOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogOut == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      LinearLayout buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.buttonSubscriptions;
      LinearLayout buttonSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscriptions == null) {
        break missingId;
      }

      id = R.id.buttonUpdate;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.et_activation_token;
      EditText etActivationToken = ViewBindings.findChildViewById(rootView, id);
      if (etActivationToken == null) {
        break missingId;
      }

      id = R.id.ivShowUserData;
      ImageView ivShowUserData = ViewBindings.findChildViewById(rootView, id);
      if (ivShowUserData == null) {
        break missingId;
      }

      id = R.id.ll_activate_token;
      LinearLayout llActivateToken = ViewBindings.findChildViewById(rootView, id);
      if (llActivateToken == null) {
        break missingId;
      }

      id = R.id.llPaidData;
      LinearLayout llPaidData = ViewBindings.findChildViewById(rootView, id);
      if (llPaidData == null) {
        break missingId;
      }

      id = R.id.llUserData;
      LinearLayout llUserData = ViewBindings.findChildViewById(rootView, id);
      if (llUserData == null) {
        break missingId;
      }

      id = R.id.paidView;
      TextView paidView = ViewBindings.findChildViewById(rootView, id);
      if (paidView == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for. A root that is not a
      // SwipeRefreshLayout throws ClassCastException here, before the remaining lookup for
      // resendButton runs.
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;

      id = R.id.resendButton;
      LinearLayout resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      return new FragmentTvProfileBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, anchorView,
          btnActivateToken, buttonLogOut, buttonRestore, buttonSubscriptions, buttonUpdate,
          emailView, etActivationToken, ivShowUserData, llActivateToken, llPaidData, llUserData,
          paidView, refreshView, resendButton);
    }
    // Turns the numeric ID into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
