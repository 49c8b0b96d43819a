/*
 * Binds the dialog_share layout: a RelativeLayout root holding a RecyclerView and an ImageView,
 * both found by ID. bind builds the instance only after both lookups succeed, so the fields are
 * non-null. Otherwise it throws a NullPointerException naming the missing ID.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final ImageView buttonClose;

  private DialogShareBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView appList,
      @NonNull ImageView buttonClose) {
    this.rootView = rootView;
    this.appList = appList;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // appList is checked first, so if both children are missing only R.id.appList is reported.
    missingId: {
      id = R.id.appList;
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a RelativeLayout.
      return new DialogShareBinding((RelativeLayout) rootView, appList, buttonClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
