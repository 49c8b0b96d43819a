/*
 * Gives typed access to the close image and the subscribe button of the view_status_trial_ended
 * layout. inflate adds the layout's views into a parent that must be supplied, then binds against
 * that parent, so getRoot returns the parent. bind throws a NullPointerException naming the first
 * of the two IDs it cannot find.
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

public final class ViewStatusTrialEndedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final Button buttonSubscribe;

  private ViewStatusTrialEndedBinding(@NonNull View rootView, @NonNull ImageView buttonClose,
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
  public static ViewStatusTrialEndedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite the non-null annotation, so a null parent fails by name before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the new views join parent's existing children, and bind then
    // searches all of them.
    inflater.inflate(R.layout.view_status_trial_ended, parent);
    return ViewStatusTrialEndedBinding.bind(parent);
  }

  @NonNull
  public static ViewStatusTrialEndedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      // If buttonClose was found but this lookup fails, id is R.id.buttonSubscribe, and that is
      // the name in the exception.
      Button buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      return new ViewStatusTrialEndedBinding(rootView, buttonClose, buttonSubscribe);
    }
    // Reached only through a break; id is the ID of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
