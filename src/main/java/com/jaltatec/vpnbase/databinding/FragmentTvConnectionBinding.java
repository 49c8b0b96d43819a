/*
 * Holds typed references to the fragment_tv_connection layout, whose root is a LinearLayout. The
 * two inflate overloads and a direct bind call all end in bind. bind resolves seven children by id
 * in field order and passes them to the private constructor, or throws a NullPointerException
 * naming the first id it does not find. Three of the fields use view classes from
 * com.jaltatec.wasel.ui.views, so this binding depends on that package as well as on the androidx
 * RecyclerView.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.views.GlobeImageView;
import com.jaltatec.wasel.ui.views.MainButtonView;
import com.jaltatec.wasel.ui.views.StatusServerView;

public final class FragmentTvConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * buttonMain, globeStateView and serverStatusView are declared with those classes. The generic
   * lookup in bind is assigned to these types, so a layout element of another class under the same
   * id ends in ClassCastException rather than failing the null check.
   */
  @NonNull
  public final MainButtonView buttonMain;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final GlobeImageView globeStateView;

  @NonNull
  public final StatusServerView serverStatusView;

  @NonNull
  public final RecyclerView serversList;

  @NonNull
  public final FrameLayout statusHolder;

  @NonNull
  public final TextView tvServersTitle;

  /**
   * Private and called only from bind, after all seven lookups succeed.
   */
  private FragmentTvConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull MainButtonView buttonMain, @NonNull Button buttonRefresh,
      @NonNull GlobeImageView globeStateView, @NonNull StatusServerView serverStatusView,
      @NonNull RecyclerView serversList, @NonNull FrameLayout statusHolder,
      @NonNull TextView tvServersTitle) {
    this.rootView = rootView;
    this.buttonMain = buttonMain;
    this.buttonRefresh = buttonRefresh;
    this.globeStateView = globeStateView;
    this.serverStatusView = serverStatusView;
    this.serversList = serversList;
    this.statusHolder = statusHolder;
    this.tvServersTitle = tvServersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and never attaches; addView does that, so bind
   * receives the inflated root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentTvConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvConnectionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Checked in the order buttonMain, buttonRefresh, globeStateView, serverStatusView,
    // serversList, statusHolder, tvServersTitle. If serversList is not found, id still holds
    // R.id.serversList at the break, and the last two are never looked up.
    missingId: {
      id = R.id.buttonMain;
      MainButtonView buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.globeStateView;
      GlobeImageView globeStateView = ViewBindings.findChildViewById(rootView, id);
      if (globeStateView == null) {
        break missingId;
      }

      id = R.id.serverStatusView;
      StatusServerView serverStatusView = ViewBindings.findChildViewById(rootView, id);
      if (serverStatusView == null) {
        break missingId;
      }

      id = R.id.serversList;
      RecyclerView serversList = ViewBindings.findChildViewById(rootView, id);
      if (serversList == null) {
        break missingId;
      }

      id = R.id.statusHolder;
      FrameLayout statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.tvServersTitle;
      TextView tvServersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServersTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root class throws
      // ClassCastException here.
      return new FragmentTvConnectionBinding((LinearLayout) rootView, buttonMain, buttonRefresh,
          globeStateView, serverStatusView, serversList, statusHolder, tvServersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
