/*
 * Binds the view_go_premium_with_token layout: a LinearLayout root holding a Button and an
 * ImageView, found by the ids buttonActivateToken and buttonClose. The inflate overloads inflate
 * the layout and delegate to bind, which finds both children in turn and passes them to the
 * private constructor. Any missing child ends bind with a NullPointerException that names its id.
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

public final class ViewGoPremiumWithTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonActivateToken;

  @NonNull
  public final ImageView buttonClose;

  private ViewGoPremiumWithTokenBinding(@NonNull LinearLayout rootView,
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
  public static ViewGoPremiumWithTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoPremiumWithTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params; addView below then needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_go_premium_with_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoPremiumWithTokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Button is looked up first. If both children are missing, only R.id.buttonActivateToken
      // is reported, because the break happens before buttonClose is searched.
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

      // The root is cast only after both children were found, and the cast fails with
      // ClassCastException for any root other than a LinearLayout.
      return new ViewGoPremiumWithTokenBinding((LinearLayout) rootView, buttonActivateToken,
          buttonClose);
    }
    // Reached only by a break; the last id tried is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
