/*
 * Holds typed references to the profile layout, whose root is a SwipeRefreshLayout: TextViews
 * anchorView, emailView and paidView, LinearLayout rows for log out, restore, subscriptions and
 * resend, an update Button, an activation-token EditText with its Button, an ImageView and the
 * llActivateToken and llUserData containers. Each inflate overload inflates the tree unattached,
 * adds it to the parent on request and then calls bind. bind finds thirteen children by id and
 * uses the root itself as refreshView; it throws at the first missing child, so every field of a
 * returned binding is non-null.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Holds the same object as refreshView, because bind sets both from the root it was given.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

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
  public final LinearLayout llUserData;

  @NonNull
  public final TextView paidView;

  /**
   * Not a child view: bind assigns the root here, so refresh calls on it act on the root that
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final LinearLayout resendButton;

  /**
   * Takes fifteen views, the root first, in the order bind passes them; changing a field means
   * changing this list and bind's call together.
   */
  private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView anchorView, @NonNull Button btnActivateToken,
      @NonNull LinearLayout buttonLogOut, @NonNull LinearLayout buttonRestore,
      @NonNull LinearLayout buttonSubscriptions, @NonNull Button buttonUpdate,
      @NonNull TextView emailView, @NonNull EditText etActivationToken,
      @NonNull ImageView ivShowUserData, @NonNull LinearLayout llActivateToken,
      @NonNull LinearLayout llUserData, @NonNull TextView paidView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull LinearLayout resendButton) {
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
    this.llUserData = llUserData;
    this.paidView = paidView;
    this.refreshView = refreshView;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the SwipeRefreshLayout root rather than the parent,
    // which bind needs both for its lookups and for its casts.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.anchorView;
      TextView anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      // The login layout uses the same id, but the lookup searches only under this root, so the
      // two layouts do not interfere.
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

      // Cast before resendButton is checked, so a root that is not a SwipeRefreshLayout throws
      // ClassCastException even when a child is also missing.
      SwipeRefreshLayout refreshView = (SwipeRefreshLayout) rootView;

      id = R.id.resendButton;
      LinearLayout resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is passed twice, as rootView and
      // as refreshView.
      return new FragmentProfileBinding((SwipeRefreshLayout) rootView, anchorView, btnActivateToken,
          buttonLogOut, buttonRestore, buttonSubscriptions, buttonUpdate, emailView,
          etActivationToken, ivShowUserData, llActivateToken, llUserData, paidView, refreshView,
          resendButton);
    }
    // For example, a missing llUserData gives com.jaltatec.vpnbase:id/llUserData.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a partial binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
