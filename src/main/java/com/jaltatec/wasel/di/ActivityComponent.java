package com.jaltatec.wasel.di;

import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.ui.fragments.ConnectionFragment;
import com.jaltatec.wasel.ui.fragments.LoginFragment;
import com.jaltatec.wasel.ui.fragments.RegisterFragment;
import com.jaltatec.wasel.ui.home.HomeActivity;

import dagger.Component;

/**
 * Per-activity component; takes the Bus and NetworkManager from the app component. The older
 * version's activities also give it an ActivityModule for their ScannerUI.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(HomeActivity homeActivity);

    void inject(MainActivity mainActivity);

    void inject(LoginFragment loginFragment);

    void inject(RegisterFragment registerFragment);

    void inject(ConnectionFragment connectionFragment);
}
