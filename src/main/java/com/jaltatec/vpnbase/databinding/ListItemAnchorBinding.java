/*
 * Binds the list_item_anchor row, a LinearLayout holding a name text and two image views, to typed
 * fields. inflate inflates the row detached, adds it to the parent only when asked, and calls
 * bind. bind finds each required child by ID and throws a NullPointerException naming the first
 * one that is missing.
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

public final class ListItemAnchorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonDefault;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final TextView tvName;

  private ListItemAnchorBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonDefault,
      @NonNull ImageView buttonDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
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
  public static ListItemAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToParent false gives the root layout params from that parent
   * without adding it; passing true requires a non-null parent.
   */
  @NonNull
  public static ListItemAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order buttonDefault, buttonDelete, tvName, and id holds the one being
   * searched, so a row lacking only tvName reports R.id.tvName. The root must be a LinearLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static ListItemAnchorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ListItemAnchorBinding((LinearLayout) rootView, buttonDefault, buttonDelete, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
