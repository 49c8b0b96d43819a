/*
 * Binds the activity_splash layout, tying its ConstraintLayout root to four children looked up by
 * ID: a LinearLayout, an ImageView, a ProgressBar and a TextView. Both inflate methods end in
 * bind, which builds the instance only after every child is found, so its public fields are never
 * null. If a child is missing, bind throws a NullPointerException naming that ID.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonRefresh;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressMessage;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonRefresh, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressMessage) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.progressMessage = progressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the inflated root comes back rather than the parent;
    // attaching follows by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block to the throw, and id still holds the ID just tried.
    // Example: with buttonRefresh present but imageView absent, id is R.id.imageView at the break,
    // and progressBar and progressMessage are never looked up.
    missingId: {
      id = R.id.buttonRefresh;
      LinearLayout buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressMessage;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout, else ClassCastException
      // even with all four children present.
      return new ActivitySplashBinding((ConstraintLayout) rootView, buttonRefresh, imageView,
          progressBar, progressMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
