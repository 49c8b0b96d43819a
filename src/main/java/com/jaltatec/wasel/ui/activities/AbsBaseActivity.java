package com.jaltatec.wasel.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.di.ActivityComponent;
import com.jaltatec.wasel.di.ActivityModule;
import com.jaltatec.wasel.di.DaggerActivityComponent;

/**
 * Base of the older version's activities: builds the activity's component and swaps the screen
 * fragment.
 */
public abstract class AbsBaseActivity extends Activity {

    protected ActivityComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent = DaggerActivityComponent.builder()
                .appComponent(App.getInstance().component())
                .activityModule(new ActivityModule(this))
                .build();
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    /**
     * Replaces the shown fragment. It is tagged with its class's simple name, which is how the
     * screens find it again.
     */
    public void changeFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
