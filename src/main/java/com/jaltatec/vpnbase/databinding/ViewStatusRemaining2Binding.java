/*
 * Provides typed fields for the close and refresh images and the minutes and seconds text views of
 * the view_status_remaining2 layout. inflate puts the layout's views into a parent that must be
 * supplied and binds against that parent, so getRoot returns the parent. bind tries the four IDs
 * in a fixed order and stops at the first absent one, throwing a NullPointerException that carries
 * its resource name.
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

public final class ViewStatusRemaining2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonRefresh;

  @NonNull
  public final TextView minutesView;

  @NonNull
  public final TextView secondsView;

  private ViewStatusRemaining2Binding(@NonNull View rootView, @NonNull ImageView buttonClose,
      @NonNull ImageView buttonRefresh, @NonNull TextView minutesView,
      @NonNull TextView secondsView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRefresh = buttonRefresh;
    this.minutesView = minutesView;
    this.secondsView = secondsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusRemaining2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runs even though the parameter is marked non-null, so a null parent fails here under the
    // name parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views become children of parent
    // alongside any views it already holds.
    inflater.inflate(R.layout.view_status_remaining2, parent);
    return ViewStatusRemaining2Binding.bind(parent);
  }

  /**
   * rootView may be any view with these IDs somewhere beneath it; it is stored uncast.
   */
  @NonNull
  public static ViewStatusRemaining2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // buttonRefresh is the view this binding requires beyond the view_status_remaining binding;
      // a layout without it fails here even if the other three views are present.
      id = R.id.buttonRefresh;
      ImageView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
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

      return new ViewStatusRemaining2Binding(rootView, buttonClose, buttonRefresh, minutesView,
          secondsView);
    }
    // id holds the ID of the lookup that broke out of the block; for example, with only
    // secondsView absent, the message names secondsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
