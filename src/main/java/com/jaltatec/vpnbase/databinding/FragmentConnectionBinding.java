/*
 * Binds the fragment_connection layout to a holder whose twelve final fields give typed access to
 * children under a RelativeLayout root. The children are custom views from the ui.views package,
 * an ImageView, two FrameLayout holders, a TabLayout and a ViewPager2. Both inflate overloads
 * finish in bind. bind resolves the children one by one and either returns the holder or throws,
 * naming the first id it did not find.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.views.BatterySavingView;
import com.jaltatec.wasel.ui.views.GlobeImageView;
import com.jaltatec.wasel.ui.views.MainButtonView;
import com.jaltatec.wasel.ui.views.StatusServerView;
import com.jaltatec.wasel.ui.views.VpnToggleView;

public final class FragmentConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatterySavingView batterySavingSwitch;

  @NonNull
  public final ImageView buttonAnchors;

  @NonNull
  public final MainButtonView buttonMain;

  @NonNull
  public final GlobeImageView globeStateView;

  @NonNull
  public final FrameLayout goPremiumHolder;

  @NonNull
  public final StatusServerView serverStatusView;

  /**
   * smokeToggle, smokeV2Toggle and sshToggle share the VpnToggleView type, but each is a separate
   * child found under its own id.
   */
  @NonNull
  public final VpnToggleView smokeToggle;

  @NonNull
  public final VpnToggleView smokeV2Toggle;

  @NonNull
  public final VpnToggleView sshToggle;

  @NonNull
  public final FrameLayout statusHolder;

  @NonNull
  public final TabLayout tlSmartConfig;

  @NonNull
  public final ViewPager2 vpSmartConfig;

  private FragmentConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull BatterySavingView batterySavingSwitch, @NonNull ImageView buttonAnchors,
      @NonNull MainButtonView buttonMain, @NonNull GlobeImageView globeStateView,
      @NonNull FrameLayout goPremiumHolder, @NonNull StatusServerView serverStatusView,
      @NonNull VpnToggleView smokeToggle, @NonNull VpnToggleView smokeV2Toggle,
      @NonNull VpnToggleView sshToggle, @NonNull FrameLayout statusHolder,
      @NonNull TabLayout tlSmartConfig, @NonNull ViewPager2 vpSmartConfig) {
    this.rootView = rootView;
    this.batterySavingSwitch = batterySavingSwitch;
    this.buttonAnchors = buttonAnchors;
    this.buttonMain = buttonMain;
    this.globeStateView = globeStateView;
    this.goPremiumHolder = goPremiumHolder;
    this.serverStatusView = serverStatusView;
    this.smokeToggle = smokeToggle;
    this.smokeV2Toggle = smokeV2Toggle;
    this.sshToggle = sshToggle;
    this.statusHolder = statusHolder;
    this.tlSmartConfig = tlSmartConfig;
    this.vpSmartConfig = vpSmartConfig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but false stops the inflater from
    // attaching. When asked, addView attaches the root before bind looks up the children.
    View root = inflater.inflate(R.layout.fragment_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the twelve steps writes id first and breaks out on a null result, so after the
      // block id holds the failed lookup. Lookups stop there: if buttonMain is missing,
      // globeStateView and the rest are never searched and the message names buttonMain.
      id = R.id.batterySavingSwitch;
      BatterySavingView batterySavingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (batterySavingSwitch == null) {
        break missingId;
      }

      id = R.id.buttonAnchors;
      ImageView buttonAnchors = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnchors == null) {
        break missingId;
      }

      id = R.id.buttonMain;
      MainButtonView buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.globeStateView;
      GlobeImageView globeStateView = ViewBindings.findChildViewById(rootView, id);
      if (globeStateView == null) {
        break missingId;
      }

      id = R.id.goPremiumHolder;
      FrameLayout goPremiumHolder = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumHolder == null) {
        break missingId;
      }

      id = R.id.serverStatusView;
      StatusServerView serverStatusView = ViewBindings.findChildViewById(rootView, id);
      if (serverStatusView == null) {
        break missingId;
      }

      id = R.id.smokeToggle;
      VpnToggleView smokeToggle = ViewBindings.findChildViewById(rootView, id);
      if (smokeToggle == null) {
        break missingId;
      }

      id = R.id.smokeV2Toggle;
      VpnToggleView smokeV2Toggle = ViewBindings.findChildViewById(rootView, id);
      if (smokeV2Toggle == null) {
        break missingId;
      }

      id = R.id.sshToggle;
      VpnToggleView sshToggle = ViewBindings.findChildViewById(rootView, id);
      if (sshToggle == null) {
        break missingId;
      }

      id = R.id.statusHolder;
      FrameLayout statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      // This id and the next use underscores, so a missing-view message here names tl_smart_config
      // or vp_smart_config rather than the field name.
      id = R.id.tl_smart_config;
      TabLayout tlSmartConfig = ViewBindings.findChildViewById(rootView, id);
      if (tlSmartConfig == null) {
        break missingId;
      }

      id = R.id.vp_smart_config;
      ViewPager2 vpSmartConfig = ViewBindings.findChildViewById(rootView, id);
      if (vpSmartConfig == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast then requires the layout's root
      // to be a RelativeLayout, or it throws ClassCastException.
      return new FragmentConnectionBinding((RelativeLayout) rootView, batterySavingSwitch,
          buttonAnchors, buttonMain, globeStateView, goPremiumHolder, serverStatusView,
          smokeToggle, smokeV2Toggle, sshToggle, statusHolder, tlSmartConfig, vpSmartConfig);
    }
    // getResourceName maps the int id back to its package:id/name string, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
