/*
 * Holds typed references to the root LinearLayout of the list_item_log layout and to its three
 * TextViews for date, message and status. Both inflate methods end in bind, and bind can also be
 * called on a view that is already inflated. bind looks up each child by id and builds the
 * instance through the private constructor, so every field is set once and never null.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ListItemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogDate;

  @NonNull
  public final TextView tvLogMsg;

  @NonNull
  public final TextView tvLogStatus;

  private ListItemLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogDate,
      @NonNull TextView tvLogMsg, @NonNull TextView tvLogStatus) {
    this.rootView = rootView;
    this.tvLogDate = tvLogDate;
    this.tvLogMsg = tvLogMsg;
    this.tvLogStatus = tvLogStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from parent without adding it. Attaching happens just below, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so a break leaves the missing one for the exception. If
    // tvLogMsg is absent, the message names R.id.tvLogMsg and tvLogStatus is never searched.
    missingId: {
      id = R.id.tvLogDate;
      TextView tvLogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDate == null) {
        break missingId;
      }

      id = R.id.tvLogMsg;
      TextView tvLogMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLogMsg == null) {
        break missingId;
      }

      id = R.id.tvLogStatus;
      TextView tvLogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLogStatus == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type fails this cast with ClassCastException
      // even after all three children were found.
      return new ListItemLogBinding((LinearLayout) rootView, tvLogDate, tvLogMsg, tvLogStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
