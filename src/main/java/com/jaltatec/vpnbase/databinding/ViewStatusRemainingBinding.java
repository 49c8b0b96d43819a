/*
 * Gives typed access to the close image and the minutes and seconds text views of the
 * view_status_remaining layout. inflate adds the layout's views into a parent that must be
 * supplied and binds against that parent, which becomes the root. bind throws a
 * NullPointerException naming the first of the three IDs it cannot find.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewStatusRemainingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView minutesView;

  @NonNull
  public final TextView secondsView;

  private ViewStatusRemainingBinding(@NonNull View rootView, @NonNull ImageView buttonClose,
      @NonNull TextView minutesView, @NonNull TextView secondsView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.minutesView = minutesView;
    this.secondsView = secondsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusRemainingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected by name here, before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached straight into parent; the return value is parent itself and is not
    // needed.
    inflater.inflate(R.layout.view_status_remaining, parent);
    return ViewStatusRemainingBinding.bind(parent);
  }

  @NonNull
  public static ViewStatusRemainingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // With both minutesView and secondsView absent, only minutesView is reported, because the
      // first break skips the remaining lookups.
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.minutesView;
      TextView minutesView = ViewBindings.findChildViewById(rootView, id);
      if (minutesView == null) {
        break missingId;
      }

      id = R.id.secondsView;
      TextView secondsView = ViewBindings.findChildViewById(rootView, id);
      if (secondsView == null) {
        break missingId;
      }

      // The fields match the view_status_remaining2 binding except that buttonRefresh is absent;
      // rootView is kept as given, without a cast.
      return new ViewStatusRemainingBinding(rootView, buttonClose, minutesView, secondsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
