/*
 * Holds typed references to the server-list screen's views under a LinearLayout root: two refresh
 * buttons, a third-party SwitchButton, the servers RecyclerView and the SwipeRefreshLayout.
 * Callers get an instance from inflate, which inflates detached and optionally adds the root to
 * the parent, or from bind on a view that already exists. bind checks the five children in
 * declaration order and throws NullPointerException naming the first absent id, so every public
 * field is non-null.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;
import com.suke.widget.SwitchButton;

public final class FragmentServerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final Button buttonRefreshWithSsl;

  @NonNull
  public final SwitchButton onDemandSwitch;

  @NonNull
  public final RecyclerView serversList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentServerListBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRefresh,
      @NonNull Button buttonRefreshWithSsl, @NonNull SwitchButton onDemandSwitch,
      @NonNull RecyclerView serversList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.buttonRefreshWithSsl = buttonRefreshWithSsl;
    this.onDemandSwitch = onDemandSwitch;
    this.serversList = serversList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Views are searched in this order: buttonRefresh, buttonRefreshWithSsl, onDemandSwitch,
    // serversList, swipeRefresh. id always holds the id being searched, so a break reports exactly
    // that view.
    missingId: {
      id = R.id.buttonRefresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.buttonRefreshWithSsl;
      Button buttonRefreshWithSsl = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshWithSsl == null) {
        break missingId;
      }

      id = R.id.onDemandSwitch;
      // The lookup returns whatever view has this id. If that view is not a SwitchButton, the
      // typed assignment throws ClassCastException instead of reaching the missing-view message.
      SwitchButton onDemandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onDemandSwitch == null) {
        break missingId;
      }

      id = R.id.serversList;
      RecyclerView serversList = ViewBindings.findChildViewById(rootView, id);
      if (serversList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded, and the root cast requires a
      // LinearLayout root.
      return new FragmentServerListBinding((LinearLayout) rootView, buttonRefresh,
          buttonRefreshWithSsl, onDemandSwitch, serversList, swipeRefresh);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
