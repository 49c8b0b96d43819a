/*
 * Binds the view_status_main_button layout, whose root must be a RelativeLayout, to typed fields
 * for its two images and its progress bar. Unlike the bindings that merge into a parent, inflate
 * builds a separate root view, optionally adds it to a parent, and then binds that root. bind
 * checks the three children in order and throws a NullPointerException naming the first one that
 * is missing; the root is cast only after all three are found.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewStatusMainButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView mainButtonBg;

  @NonNull
  public final ProgressBar progressView;

  private ViewStatusMainButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconView, @NonNull ImageView mainButtonBg,
      @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.mainButtonBg = mainButtonBg;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusMainButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusMainButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only supplies layout params
    // for the root. Attaching happens separately below, so root stays the inflated view rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_status_main_button, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusMainButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.mainButtonBg;
      ImageView mainButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonBg == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // If every child is found but the root is not a RelativeLayout, this cast throws a
      // ClassCastException instead of the missing-view exception.
      return new ViewStatusMainButtonBinding((RelativeLayout) rootView, iconView, mainButtonBg,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
