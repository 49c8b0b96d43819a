/*
 * Loads the app list through ProxyAppsManager and tracks which apps are excluded, exposing only
 * read-only LiveData to the screen. Creating the view model starts the load at once. The manager
 * fills its excluded list off the main thread, and then the items, the checked count and the
 * loading flag are set in that order. A row tap toggles that app's exclusion and refreshes the
 * count, and a close tap is sent out as an event.
 */
package com.jaltatec.wasel.ui.home.proxy_apps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltatec.wasel.App
import com.jaltatec.wasel.managers.ProxyAppsManager
import com.jaltatec.wasel.pojo.app_info.AppInfo
import com.jaltatec.wasel.uni_prefs.AppPreferencesSource
import com.jaltatec.wasel.utils.Event
import com.jaltatec.wasel.utils.PrefUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProxyAppsViewModel : ViewModel() {
    private lateinit var proxyAppsManager: ProxyAppsManager

    private val _items = MutableLiveData<List<AppInfo>>()
    val items: LiveData<List<AppInfo>> = _items

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _checkedCount = MutableLiveData(0)
    val checkedCount: LiveData<Int> = _checkedCount

    private val _updateListEvent = MutableLiveData<Event<Unit>>()
    val updateListEvent: LiveData<Event<Unit>> = _updateListEvent

    private val _closeClickEvent = MutableLiveData<Event<Unit>>()
    val closeClickEvent: LiveData<Event<Unit>> = _closeClickEvent

    init { initAppsManager() }

    private fun initAppsManager() {
        _isLoading.value = true
        val context = App.getAppContext()
        // The manager is assigned before the coroutine starts, so onProxyAppCheckedChanged never
        // finds the lateinit field uninitialized.
        proxyAppsManager = ProxyAppsManager(context, AppPreferencesSource(PrefUtils.getPreferences(context)))
        viewModelScope.launch {
            // Only this call runs on the IO pool. The lines after it resume on viewModelScope's
            // main dispatcher, which the LiveData value setters need.
            withContext(Dispatchers.IO) { proxyAppsManager.fillExcludedProxyAppsList() }
            loadApps()
            updateCheckedCount()
            _isLoading.value = false
        }
    }

    private fun loadApps() {
        _items.value = proxyAppsManager.getAllApps()
        _updateListEvent.value = Event(Unit)
    }

    private fun updateCheckedCount() {
        _checkedCount.value = proxyAppsManager.getExcludedProxyAppsSize()
    }

    fun onProxyAppCheckedChanged(item: AppInfo) {
        // Toggles the app's exclusion: an app already excluded is removed, and any other app is
        // added. For example, with a count of 3, ticking an app that is not excluded raises the
        // count to 4.
        if (isAppProxy(item)) proxyAppsManager.removeProxyAppFromExcluded(item)
        else proxyAppsManager.addProxyAppToExcluded(item)
        updateCheckedCount()
    }

    private fun isAppProxy(item: AppInfo): Boolean {
        return proxyAppsManager.isAppProxyExcluded(item)
    }

    fun onCloseClick() {
        _closeClickEvent.value = Event(Unit)
    }
}
