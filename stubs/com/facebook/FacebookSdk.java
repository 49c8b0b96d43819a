// Stand-in for the Facebook SDK's FacebookSdk (app events/sign-in SDK). The served facebook-core
// needs an app id, the old support libraries and Facebook's servers; here it starts nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
