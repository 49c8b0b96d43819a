/*
 * Inflates a data-binding layout and binds the subclass's view model to it. Subclass hooks run in
 * a fixed order: initVM, then inflate and bind, then initUI inside onCreateView. initSetup runs
 * afterwards, in onActivityCreated.
 */
package com.jaltatec.wasel.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.jaltatec.wasel.ui.home.BaseFragment

abstract class BaseFragmentKt<VDB : ViewDataBinding, VM : ViewModel> : BaseFragment() {

    protected lateinit var viewDataBinding: VDB
        private set

    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): VM

    abstract fun initVM()

    abstract fun initUI()

    abstract fun initSetup()

    protected abstract fun getBindingVariable(): Int

    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initSetup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // initVM runs before getViewModel is read for binding, so the view model must be ready
        // once it returns.
        initVM()
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        viewDataBinding.setVariable(getBindingVariable(), getViewModel())
        // With the view's lifecycle as owner, LiveData used in the layout updates the binding and
        // stops when the view is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        initUI()
        return viewDataBinding.root
    }


}
