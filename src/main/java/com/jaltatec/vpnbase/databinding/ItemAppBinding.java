/*
 * Declares the typed view fields and factory methods for the item_app layout, which is bound
 * through the data binding library rather than by plain view lookups. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or the base bind with R.layout.item_app, so the
 * library supplies the concrete binding object. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The five view fields are filled in by the subclass
 * constructor from the views the library has located.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatec.vpnbase.R;

public abstract class ItemAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout layoutAddRemove;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textName;

  /**
   * Called by the concrete subclass, which passes views it has already located in the layout;
   * _localFieldCount goes straight to the base class.
   */
  protected ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearIcon, ImageView imageIcon, FrameLayout layoutAddRemove, TextView textAdd,
      TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.imageIcon = imageIcon;
    this.layoutAddRemove = layoutAddRemove;
    this.textAdd = textAdd;
    this.textName = textName;
  }

  /**
   * Delegates to the four-argument overload with the default component, keeping root and
   * attachToRoot as given.
   */
  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAppBinding>inflateInternal(inflater, R.layout.item_app, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppBinding>inflateInternal(inflater, R.layout.item_app, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from item_app, using the default
   * component.
   */
  public static ItemAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ItemAppBinding, so the view must come from R.layout.item_app.
    return (ItemAppBinding)bind(component, view, R.layout.item_app);
  }
}
