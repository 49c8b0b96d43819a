/*
 * Holds typed references to the fragment_tv_main layout, whose root is a RelativeLayout containing
 * three Buttons, a FrameLayout and a LinearLayout. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the five children by id and returns a binding only when all of
 * them exist, or throws a NullPointerException naming the first id not found.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentTvMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnHooks;

  @NonNull
  public final Button btnSettings;

  /**
   * contentContainer and navigationContainer come from the ids content_container and
   * navigation_container, so their field names do not match the layout ids letter for letter.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout navigationContainer;

  private FragmentTvMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnHooks, @NonNull Button btnSettings,
      @NonNull FrameLayout contentContainer, @NonNull LinearLayout navigationContainer) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnHooks = btnHooks;
    this.btnSettings = btnSettings;
    this.contentContainer = contentContainer;
    this.navigationContainer = navigationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with addView instead of by the inflater so that bind receives the inflated
   * root. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentTvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvMainBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Lookups run in the order btnConnect, btnHooks, btnSettings, content_container,
    // navigation_container. If btnSettings is not found, id is R.id.btnSettings at the break and
    // the two containers are never looked up.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnHooks;
      Button btnHooks = ViewBindings.findChildViewById(rootView, id);
      if (btnHooks == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout's root is another class.
      return new FragmentTvMainBinding((RelativeLayout) rootView, btnConnect, btnHooks, btnSettings,
          contentContainer, navigationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
