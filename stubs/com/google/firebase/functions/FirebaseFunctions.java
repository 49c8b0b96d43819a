// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions, not served).
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    /**
     * The options are ignored here, unlike the real method.
     */
    public HttpsCallableReference getHttpsCallable(String name, HttpsCallableOptions options) {
        return new HttpsCallableReference(name);
    }
}
