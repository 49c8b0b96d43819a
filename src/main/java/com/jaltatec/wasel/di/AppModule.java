package com.jaltatec.wasel.di;

import android.content.Context;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.managers.SSHManager;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application-wide objects. The context is read when first asked for, so a module
 * may be built before the application has finished onCreate.
 */
@Module
public class AppModule {

    /**
     * Events are posted from timer, service and network threads as well as the main thread.
     */
    @Provides
    @Singleton
    public Bus provideBus() {
        return new Bus(ThreadEnforcer.ANY);
    }

    @Provides
    @Singleton
    public Context getApplicationContext() {
        return App.getInstance().getApplicationContext();
    }

    @Provides
    @Singleton
    public NetworkManager provideNetworkManager(Context context, Bus bus, SSHManager sshManager) {
        return new NetworkManager(context, bus, sshManager);
    }
}
