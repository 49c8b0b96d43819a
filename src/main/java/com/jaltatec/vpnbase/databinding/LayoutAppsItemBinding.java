/*
 * Declares the view fields, the two data binding variables and the factory methods for
 * layout_apps_item, a row with a switch and an icon. The item variable holds the AppInfo that the
 * row shows, and viewModel holds the ProxyAppsViewModel that receives clicks. Both are set through
 * abstract setters, which the concrete binding implements to mark the row for rebinding. Every
 * inflate and bind overload passes R.layout.layout_apps_item to the data binding library, using
 * the default component when none is given.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.pojo.app_info.AppInfo;
import com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel;

public abstract class LayoutAppsItemBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat itemCheck;

  @NonNull
  public final ImageView itemIcon;

  /**
   * Read when bindings execute to fill the label, checked state and icon; a null item leaves the
   * label and icon empty and the switch unchecked.
   */
  @Bindable
  protected AppInfo mItem;

  /**
   * Receives the row's click callback; while it is null, clicks do nothing.
   */
  @Bindable
  protected ProxyAppsViewModel mViewModel;

  protected LayoutAppsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat itemCheck, ImageView itemIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCheck = itemCheck;
    this.itemIcon = itemIcon;
  }

  /**
   * Abstract so that the implementation can flag the change and schedule a rebind, not just store
   * the value.
   */
  public abstract void setItem(@Nullable AppInfo item);

  @Nullable
  public AppInfo getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable ProxyAppsViewModel viewModel);

  @Nullable
  public ProxyAppsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAppsItemBinding>inflateInternal(inflater, R.layout.layout_apps_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAppsItemBinding>inflateInternal(inflater, R.layout.layout_apps_item, null, false, component);
  }

  /**
   * Binds to an existing view from layout_apps_item using the default component.
   */
  public static LayoutAppsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutAppsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAppsItemBinding)bind(component, view, R.layout.layout_apps_item);
  }
}
