/*
 * Gives typed access to the close image and the subscribe button of the view_status_expired
 * layout. inflate adds the layout's views into a parent that must be supplied, then binds against
 * that parent, which becomes the root. bind throws a NullPointerException naming the first child
 * ID it cannot find.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewStatusExpiredBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final Button buttonSubscribe;

  private ViewStatusExpiredBinding(@NonNull View rootView, @NonNull ImageView buttonClose,
      @NonNull Button buttonSubscribe) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSubscribe = buttonSubscribe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected by name before inflating, because the views have nowhere to be
    // added and bind would have no root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_status_expired, parent);
    return ViewStatusExpiredBinding.bind(parent);
  }

  @NonNull
  public static ViewStatusExpiredBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      Button buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; rootView is kept as a plain View with no cast,
      // so any view type can serve as the root.
      return new ViewStatusExpiredBinding(rootView, buttonClose, buttonSubscribe);
    }
    // For example, if buttonClose exists but buttonSubscribe does not, id is R.id.buttonSubscribe
    // here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
