package com.jaltatec.wasel.di;

import com.jaltatec.wasel.managers.NetworkManager;
import com.squareup.otto.Bus;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The component kept by App for background jobs; it builds its own Bus and NetworkManager.
 */
@Singleton
@Component(modules = {AppModule.class})
public interface JobComponent {

    NetworkManager networkManager();

    Bus bus();
}
