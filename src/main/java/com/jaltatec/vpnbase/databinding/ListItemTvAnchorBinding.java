/*
 * Wraps the list_item_tv_anchor layout: a LinearLayout root, also exposed as bgView, with two
 * ImageViews named as buttons and a TextView for a name. Both inflate methods inflate the layout
 * and call bind, which finds the three children by id and passes them to the private constructor.
 * A binding is only ever returned with every field set, because any missing child ends bind with
 * an exception.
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

public final class ListItemTvAnchorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final ImageView buttonDefault;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final TextView tvName;

  private ListItemTvAnchorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView,
      @NonNull ImageView buttonDefault, @NonNull ImageView buttonDelete,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.buttonDefault = buttonDefault;
    this.buttonDelete = buttonDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTvAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTvAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params taken from parent.
    // Attaching is done separately below, so attachToParent set to true also needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_tv_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTvAnchorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bgView and rootView end up as the same LinearLayout object, and the cast here fails at
      // once for any other root type.
      LinearLayout bgView = (LinearLayout) rootView;

      // The three lookups run in order buttonDefault, buttonDelete, tvName, and each assigns id
      // first. A break therefore reports the first missing child: with buttonDelete absent, the
      // message names R.id.buttonDelete.
      id = R.id.buttonDefault;
      ImageView buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemTvAnchorBinding((LinearLayout) rootView, bgView, buttonDefault,
          buttonDelete, tvName);
    }
    // Reached only through a break; the name of the last id tried becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
