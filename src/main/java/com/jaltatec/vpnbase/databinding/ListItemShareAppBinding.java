/*
 * Binds the list_item_share_app layout: a LinearLayout root, also exposed as bgView, holding a
 * single ImageView. The inflate overloads inflate the layout and delegate to bind, which checks
 * for the child and builds the instance. With only one child to find, bind throws straight from
 * its null check instead of breaking out of a labelled block.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ListItemShareAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgView;

  @NonNull
  public final ImageView imageView;

  private ListItemShareAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so parent only shapes the layout params; the optional
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShareAppBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root that is not a LinearLayout fails with ClassCastException
    // before the child is searched.
    LinearLayout bgView = (LinearLayout) rootView;

    int id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      // The id is resolved to its resource name only on failure, so a successful bind never
      // touches Resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListItemShareAppBinding((LinearLayout) rootView, bgView, imageView);
  }
}
