/*
 * Hosts the app list screen. initVM gets a ProxyAppsViewModel scoped to this fragment. initSetup
 * then attaches an adapter that shares that view model and subscribes to its two events: list
 * updates redraw the rows, and a close click leaves the screen. The observers are bound to the
 * fragment's lifecycle, so they stop receiving once it is destroyed.
 */
package com.jaltatec.wasel.ui.home.proxy_apps

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration

import com.jaltatec.vpnbase.BR
import com.jaltatec.vpnbase.R
import com.jaltatec.vpnbase.databinding.FragmentProxyAppsBinding
import com.jaltatec.wasel.ui.base.BaseFragmentKt
import com.jaltatec.wasel.utils.EventObserver

class ProxyAppsFragment : BaseFragmentKt<FragmentProxyAppsBinding, ProxyAppsViewModel>() {
    private lateinit var proxyAppsViewModel: ProxyAppsViewModel

    override fun getViewModel(): ProxyAppsViewModel = proxyAppsViewModel

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.fragment_proxy_apps

    override fun initUI() {

    }

    override fun initVM() {
        // Because the view model is scoped to this fragment, it and the loading started in its
        // init block outlive configuration changes and are reused rather than restarted.
        val provider = ViewModelProviders.of(this)
        proxyAppsViewModel = provider.get(ProxyAppsViewModel::class.java)
    }

    override fun initSetup() {
        val adapter = ProxyAppsAdapter(proxyAppsViewModel)
        viewDataBinding.proxyAppsList.adapter = adapter
        viewDataBinding.proxyAppsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // getViewModel reads the lateinit field, so initVM must have run before this point.
        getViewModel().run {
            // Redraw the list once the apps have been loaded
            updateListEvent.observe(this@ProxyAppsFragment, EventObserver { adapter.notifyDataSetChanged() })
            closeClickEvent.observe(this@ProxyAppsFragment, EventObserver { moveBack() })
        }
    }

    override fun hasToolbar() = false

    override fun hasBottomBar() = false

    companion object {
        val TAG = "ProxyAppsFragment"
    }
}
