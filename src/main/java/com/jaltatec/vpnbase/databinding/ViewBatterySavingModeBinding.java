/*
 * Binds the view_battery_saving_mode layout: a CardView root, exposed both privately as rootView
 * and publicly as statusBg, and one TextView found by the id status_title. The inflate overloads
 * inflate the layout and call bind, which casts the root, looks up the title and builds the
 * instance through the private constructor.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewBatterySavingModeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView statusBg;

  @NonNull
  public final TextView statusTitle;

  private ViewBatterySavingModeBinding(@NonNull CardView rootView, @NonNull CardView statusBg,
      @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.statusBg = statusBg;
    this.statusTitle = statusTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBatterySavingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBatterySavingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params without
    // attaching. The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_battery_saving_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBatterySavingModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // statusBg is the root itself, so statusBg and getRoot return one CardView. A root of
      // another type fails this cast before the title is searched.
      CardView statusBg = (CardView) rootView;

      // This is the only lookup; if no view with status_title is found, id still holds
      // R.id.status_title and the exception below names it.
      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      return new ViewBatterySavingModeBinding((CardView) rootView, statusBg, statusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
