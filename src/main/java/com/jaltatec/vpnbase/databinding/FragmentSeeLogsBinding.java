/*
 * Wraps the inflated logs layout, whose root is a NestedScrollView, and exposes its clear and copy
 * buttons and the logs RecyclerView as fields. inflate always inflates detached, adds the root to
 * the parent itself when asked, and then hands the root to bind. bind looks up each required child
 * by id in a fixed order and throws on the first one that is absent.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentSeeLogsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout buttonClearLogs;

  @NonNull
  public final LinearLayout buttonCopyLogs;

  @NonNull
  public final RecyclerView logsList;

  private FragmentSeeLogsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout buttonClearLogs, @NonNull LinearLayout buttonCopyLogs,
      @NonNull RecyclerView logsList) {
    this.rootView = rootView;
    this.buttonClearLogs = buttonClearLogs;
    this.buttonCopyLogs = buttonCopyLogs;
    this.logsList = logsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeeLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeeLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout's own root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_see_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeeLogsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup, so after a break it names the first missing view. For
    // example, if buttonCopyLogs is absent, logsList is never searched.
    missingId: {
      id = R.id.buttonClearLogs;
      LinearLayout buttonClearLogs = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearLogs == null) {
        break missingId;
      }

      id = R.id.buttonCopyLogs;
      LinearLayout buttonCopyLogs = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyLogs == null) {
        break missingId;
      }

      id = R.id.logsList;
      RecyclerView logsList = ViewBindings.findChildViewById(rootView, id);
      if (logsList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView.
      return new FragmentSeeLogsBinding((NestedScrollView) rootView, buttonClearLogs, buttonCopyLogs,
          logsList);
    }
    // The numeric id becomes its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
