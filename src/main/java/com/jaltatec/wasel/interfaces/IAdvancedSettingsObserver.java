package com.jaltatec.wasel.interfaces;

/**
 * Told when the anchor list of the advanced settings has changed.
 */
public interface IAdvancedSettingsObserver {

    void onSettingsChanged();
}
