/*
 * Copies an AppInfo's label, selected state and icon into a row's SwitchCompat and ImageView, and
 * forwards clicks on the switch to the view model. Setting item or viewModel stores the value,
 * sets a bit in mDirtyFlags under the instance lock and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The click listener
 * is created once in the constructor and attached on a full binding pass; it reads item and
 * viewModel at click time, so it acts on their current values.
 */
package com.jaltatec.vpnbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatec.vpnbase.BR;

public class LayoutAppsItemBindingImpl extends LayoutAppsItemBinding implements com.jaltatec.vpnbase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three views are located without an ID table; the constructor expects the root at
        // slot 0, the icon at 1 and the switch at 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutAppsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutAppsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.itemCheck.setTag(null);
        this.itemIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.jaltatec.vpnbase.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only one a full invalidate sets; the item and viewModel bits, 0x1
                // and 0x2, are set by their setters. executeBindings still refreshes the item
                // views on a full invalidate because its 0x5 mask includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by the BR variable id and casts the value to the setter's type. An unknown id
        // returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((com.jaltatec.wasel.pojo.app_info.AppInfo) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.jaltatec.wasel.pojo.app_info.AppInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that item changed, then schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This is viewModel's bit. No view reads viewModel during binding, so this bit alone
            // makes executeBindings update nothing, and clicks pick up the new value directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together inside the lock, so a setter running at the
            // same time sets its bit after the clear and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jaltatec.wasel.pojo.app_info.AppInfo item = mItem;
        boolean itemIsSelected = false;
        java.lang.String itemAppLabel = null;
        java.lang.Boolean itemIsSelectedJavaLangBooleanFalseItemGetIsSelected = null;
        android.graphics.drawable.Drawable itemAppIcon = null;
        com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel viewModel = mViewModel;

        // 0x5 combines item (0x1) and full invalidate (0x4). For example, after setItem alone
        // dirtyFlags is 0x1 and this block runs; after setViewModel alone, 0x2 & 0x5 is 0 and the
        // views stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the three values keep their defaults, so the label and icon are
                // cleared and the switch is unchecked; a null isSelected is also unboxed as false.
                if (item != null) {
                    // read item.appLabel
                    itemAppLabel = item.getAppLabel();
                    // read item.isSelected
                    itemIsSelectedJavaLangBooleanFalseItemGetIsSelected = item.getIsSelected();
                    // read item.appIcon
                    itemAppIcon = item.getAppIcon();
                }


                // read safe_unbox(item.isSelected)
                itemIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(itemIsSelectedJavaLangBooleanFalseItemGetIsSelected);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCheck, itemAppLabel);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemCheck, itemIsSelected);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemIcon, itemAppIcon);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only when invalidateAll has set 0x4, as on the pass after construction,
            // because the listener object never changes.
            this.itemCheck.setOnClickListener(mCallback1);
        }
    }
    /**
     * Copies both fields to locals first so that a concurrent setter cannot swap them between the
     * null check and the call. item may be null and is passed on as it is; with a null viewModel
     * the click does nothing. sourceId is not consulted, since this binding has one listener.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.jaltatec.wasel.pojo.app_info.AppInfo item = mItem;
        // viewModel
        com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {






            viewModel.onProxyAppCheckedChanged(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
