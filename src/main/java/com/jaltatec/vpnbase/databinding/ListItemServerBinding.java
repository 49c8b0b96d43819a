/*
 * Wraps the list_item_server layout: a LinearLayout root with four ImageViews and two TextViews,
 * exposed as final public fields. The inflate overloads inflate the layout and pass the result to
 * bind, which finds every child by id and hands them to the private constructor. bgView and the
 * private rootView point at one and the same LinearLayout, so changes made through bgView act on
 * the root that getRoot returns.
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

public final class ListItemServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView lockView;

  @NonNull
  public final ImageView speedTestView;

  @NonNull
  public final ImageView stateView;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvServerPing;

  private ListItemServerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView,
      @NonNull ImageView flagImage, @NonNull ImageView lockView,
      @NonNull ImageView speedTestView, @NonNull ImageView stateView,
      @NonNull TextView tvServerName, @NonNull TextView tvServerPing) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.flagImage = flagImage;
    this.lockView = lockView;
    this.speedTestView = speedTestView;
    this.stateView = stateView;
    this.tvServerName = tvServerName;
    this.tvServerPing = tvServerPing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. The next step
    // adds the root to parent, and when attachToParent is true it needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bgView is the root view itself, not a child, so this cast throws ClassCastException before
      // any lookup if the root is not a LinearLayout.
      LinearLayout bgView = (LinearLayout) rootView;

      // Children are looked up in this fixed order, and the first null breaks out of the block. If
      // stateView is missing, for example, id still holds R.id.stateView, so the exception names
      // it and tvServerName and tvServerPing are skipped.
      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.lockView;
      ImageView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.speedTestView;
      ImageView speedTestView = ViewBindings.findChildViewById(rootView, id);
      if (speedTestView == null) {
        break missingId;
      }

      id = R.id.stateView;
      ImageView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tvServerPing;
      TextView tvServerPing = ViewBindings.findChildViewById(rootView, id);
      if (tvServerPing == null) {
        break missingId;
      }

      return new ListItemServerBinding((LinearLayout) rootView, bgView, flagImage, lockView,
          speedTestView, stateView, tvServerName, tvServerPing);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry,
    // which goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
