/*
 * Holds typed references to the views of the VPN toggle layout: a root LinearLayout with an icon
 * and title and subtitle text views. Callers get an instance from inflate, which builds the layout
 * and passes its root to bind, or from bind on a root that is already inflated. bind looks up each
 * child by id and fails with the name of the first one it cannot find. The root is also exposed as
 * llVpnToggle, so that field and getRoot() return the same view.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewVpnToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVpnToggle;

  @NonNull
  public final LinearLayout llVpnToggle;

  @NonNull
  public final TextView tvVpnToggleSubtitle;

  @NonNull
  public final TextView tvVpnToggleTitle;

  private ViewVpnToggleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVpnToggle,
      @NonNull LinearLayout llVpnToggle, @NonNull TextView tvVpnToggleSubtitle,
      @NonNull TextView tvVpnToggleTitle) {
    this.rootView = rootView;
    this.ivVpnToggle = ivVpnToggle;
    this.llVpnToggle = llVpnToggle;
    this.tvVpnToggleSubtitle = tvVpnToggleSubtitle;
    this.tvVpnToggleTitle = tvVpnToggleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVpnToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVpnToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout params from the parent
    // without being added to it. Adding happens just below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.view_vpn_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVpnToggleBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    // Each lookup that returns null breaks out of this block, so the code after it runs only when
    // a required child is missing.
    missingId: {
      id = R.id.iv_vpn_toggle;
      ImageView ivVpnToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVpnToggle == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast directly instead of being searched for. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout llVpnToggle = (LinearLayout) rootView;

      id = R.id.tv_vpn_toggle_subtitle;
      TextView tvVpnToggleSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVpnToggleSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_vpn_toggle_title;
      TextView tvVpnToggleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVpnToggleTitle == null) {
        break missingId;
      }

      return new ViewVpnToggleBinding((LinearLayout) rootView, ivVpnToggle, llVpnToggle,
          tvVpnToggleSubtitle, tvVpnToggleTitle);
    }
    // Turns the numeric id into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
