/*
 * Binds the view_go_premium_with_token_rtl layout, which has the same ids and view types as
 * view_go_premium_with_token: a LinearLayout root with a Button and an ImageView. The inflate
 * overloads inflate this layout and call bind, which looks up buttonActivateToken, then
 * buttonClose, and builds the instance through the private constructor. Both fields are final and
 * non-null once an instance exists.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewGoPremiumWithTokenRtlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonActivateToken;

  @NonNull
  public final ImageView buttonClose;

  private ViewGoPremiumWithTokenRtlBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonActivateToken, @NonNull ImageView buttonClose) {
    this.rootView = rootView;
    this.buttonActivateToken = buttonActivateToken;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoPremiumWithTokenRtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoPremiumWithTokenRtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // adding it; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_go_premium_with_token_rtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoPremiumWithTokenRtlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null: with buttonActivateToken present and buttonClose absent,
      // id is R.id.buttonClose when the block is left.
      id = R.id.buttonActivateToken;
      Button buttonActivateToken = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateToken == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ViewGoPremiumWithTokenRtlBinding((LinearLayout) rootView, buttonActivateToken,
          buttonClose);
    }
    // getResourceName gives a readable name of the form package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
