/*
 * Binds the list_item_tv_server layout, which has the same shape and field set as
 * list_item_server: a LinearLayout root, also exposed as bgView, four ImageViews and two
 * TextViews. The inflate overloads inflate this layout and delegate to bind, and bind looks up the
 * six children in turn before building the instance through the private constructor. Because
 * bgView is the root itself, getRoot and bgView return the same view.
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

public final class ListItemTvServerBinding implements ViewBinding {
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

  private ListItemTvServerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView,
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
  public static ListItemTvServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTvServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params, since attachToRoot is false. The addView
    // below attaches the root, and it requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_tv_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTvServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout bgView = (LinearLayout) rootView;

      // Each lookup sets id before searching, so a null result breaks out with that id in hand. If
      // only tvServerPing is missing, the five earlier lookups succeed and the exception names
      // R.id.tvServerPing.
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

      return new ListItemTvServerBinding((LinearLayout) rootView, bgView, flagImage, lockView,
          speedTestView, stateView, tvServerName, tvServerPing);
    }
    // getResourceName yields a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
