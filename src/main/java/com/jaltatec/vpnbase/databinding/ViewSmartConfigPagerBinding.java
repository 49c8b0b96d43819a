/*
 * Binds the view_smart_config_pager layout: a LinearLayout root holding one SmartConfigView, a
 * view type from the com.jaltatec.wasel.ui.views package, found by the id scv_item. The inflate
 * overloads inflate the layout and pass the result to bind, which finds that view and builds the
 * instance through the private constructor.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.views.SmartConfigView;

public final class ViewSmartConfigPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartConfigView scvItem;

  private ViewSmartConfigPagerBinding(@NonNull LinearLayout rootView,
      @NonNull SmartConfigView scvItem) {
    this.rootView = rootView;
    this.scvItem = scvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartConfigPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartConfigPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attachToRoot is false; the optional addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_smart_config_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartConfigPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scv_item;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // that is not a SmartConfigView fails here with ClassCastException, while a missing one
      // breaks out with id set to R.id.scv_item.
      SmartConfigView scvItem = ViewBindings.findChildViewById(rootView, id);
      if (scvItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after scvItem was found.
      return new ViewSmartConfigPagerBinding((LinearLayout) rootView, scvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
