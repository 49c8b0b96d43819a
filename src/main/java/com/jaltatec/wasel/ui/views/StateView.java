package com.jaltatec.wasel.ui.views;

/**
 * A view that follows the connection state.
 */
public interface StateView {
    void setState(ViewState state);
}
