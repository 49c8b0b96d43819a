/*
 * Dagger module that holds the Activity passed to its constructor and provides a ScannerUI built
 * on it, annotated with @PerActivity.
 */
package com.jaltatec.wasel.di;

import android.app.Activity;

import com.jaltatec.wasel.managers.ScannerUI;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity mActivity) {
        this.mActivity = mActivity;
    }


    @PerActivity
    @Provides
    ScannerUI provideScannerUi() {
        return new ScannerUI(mActivity);
    }

}
