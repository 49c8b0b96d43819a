package com.jaltatec.wasel.ui.views;

/**
 * Connection state shown by the views that implement StateView.
 */
public enum ViewState {
    CONNECTED,
    CONNECTING,
    DISCONNECTING,
    DISCONNECTED
}
