/*
 * Binds the proxy-apps screen to a ProxyAppsViewModel. It shows the progress bar while the view
 * model's loading LiveData holds true, passes the items LiveData's list to the RecyclerView
 * through ProxyAppsBindingsKt.setItems, and sends clicks on the image view to onCloseClick. Every
 * change comes in through setViewModel or one of the two LiveData observers, and each ORs a bit
 * into mDirtyFlags and asks for a rebind: 0x1 loading, 0x2 items, 0x4 new view model, 0x8 full
 * invalidate. executeBindings later takes and clears those bits under the instance lock and
 * recomputes only the views whose masks match.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatec.vpnbase.BR;
import com.jaltatec.vpnbase.R;

public class FragmentProxyAppsBindingImpl extends FragmentProxyAppsBinding implements com.jaltatec.vpnbase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings needs only the id table below.
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 4 to 6 in the bindings
        // array. Slots 0 to 3 come from the layout's binding tags, which makes the 7 slots
        // requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.logoView, 5);
        sViewsWithIds.put(R.id.ll_subtitle, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentProxyAppsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 7-slot view array that the
        // private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProxyAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching localFieldId 0 (loading) and 1
        // (items) used by onFieldChange and updateLiveDataRegistration. The superclass views are,
        // in order, slots 6, 5, 2 and 4.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings needed the tag only to find this view, so it is cleared once the reference
        // is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.proxyAppsList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.jaltatec.vpnbase.generated.callback.OnClickListener(this, 1);
        // This replaces the all-ones starting flags with 0x8 alone, which still matches every mask
        // in executeBindings. The first pass therefore reads both LiveData values and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed, because 0x8 already triggers every
                // update that bits 0x1, 0x2 and 0x4 would.
                mDirtyFlags = 0x8L;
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
        // viewModel is the only variable; any other id returns false, so the caller knows nothing
        // was applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Both the 0xd and 0xe masks include 0x4, so the next pass re-reads and re-registers
            // both LiveData fields from the new object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for loading and 1 for
        // items. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData<java.util.List<com.jaltatec.wasel.pojo.app_info.AppInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only a whole-value notification sets bit 0x1; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<java.util.List<com.jaltatec.wasel.pojo.app_info.AppInfo>> ViewModelItems, int fieldId) {
        // The items list works the same way with bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        boolean viewModelIsLoadingSafeUnbox = false;
        java.util.List<com.jaltatec.wasel.pojo.app_info.AppInfo> viewModelItemsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.jaltatec.wasel.pojo.app_info.AppInfo>> viewModelItems = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1, so loading is re-read on a full invalidate, a new view model
            // or a loading change, but not when only the items changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // This runs even when viewModel is null, so observer slot 0 always follows the
                    // current view model's LiveData or holds null.
                    updateLiveDataRegistration(0, viewModelIsLoading);


                    // A null LiveData or a null value stays null, and safeUnbox turns null into
                    // false, so the progress bar is hidden.
                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.getValue()
                        viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        viewModelIsLoadingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);


                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelIsLoadingSafeUnbox) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
            }
            // 0xe = 0x8 | 0x4 | 0x2, so items are re-read on a full invalidate, a new view model
            // or an items change.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    // This registers in slot 1, which onFieldChange sends to
                    // onChangeViewModelItems.
                    updateLiveDataRegistration(1, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener object never changes, so it is attached only on a full invalidate.
            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a loading value of true gives VISIBLE, while false or null gives GONE.
            this.mboundView3.setVisibility(((viewModelIsLoadingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // This passes null when there is no view model, no items LiveData or no value yet.
            com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsBindingsKt.setItems(this.proxyAppsList, viewModelItemsGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.jaltatec.wasel.ui.home.proxy_apps.ProxyAppsViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback2 (id 1) is the only callback created. A click
        // while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCloseClick();
        }
    }
}
