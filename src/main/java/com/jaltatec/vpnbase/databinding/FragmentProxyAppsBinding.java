/*
 * Declares the data-binding class for the proxy-apps layout: four views as final fields and a
 * bindable ProxyAppsViewModel field. The class is abstract; setViewModel is left to a subclass,
 * while getViewModel returns the stored field. Every inflate and bind overload that lacks a
 * component argument fills in DataBindingUtil's default component and forwards to the deprecated
 * overload that takes one. Those overloads call ViewDataBinding with R.layout.fragment_proxy_apps,
 * which builds the binding for that layout.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel;

public abstract class FragmentProxyAppsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final RecyclerView proxyAppsList;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Stays null until setViewModel stores a model, so getViewModel may return null.
   */
  @Bindable
  protected ProxyAppsViewModel mViewModel;

  /**
   * The component, root and local field count are passed unchanged to ViewDataBinding; this class
   * only stores the four views.
   */
  protected FragmentProxyAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSubtitle, ImageView logoView, RecyclerView proxyAppsList,
      LinearLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSubtitle = llSubtitle;
    this.logoView = logoView;
    this.proxyAppsList = proxyAppsList;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ProxyAppsViewModel viewModel);

  @Nullable
  public ProxyAppsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProxyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last registered with DataBindingUtil, and null if none
    // was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProxyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it when attachToRoot is true and returns the
    // binding created for this layout id.
    return ViewDataBinding.<FragmentProxyAppsBinding>inflateInternal(inflater, R.layout.fragment_proxy_apps, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProxyAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProxyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching, as in the one-argument overload.
    return ViewDataBinding.<FragmentProxyAppsBinding>inflateInternal(inflater, R.layout.fragment_proxy_apps, null, false, component);
  }

  @NonNull
  public static FragmentProxyAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProxyAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this type.
    return (FragmentProxyAppsBinding)bind(component, view, R.layout.fragment_proxy_apps);
  }
}
