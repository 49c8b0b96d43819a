// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions, not served): the
// functions' server can't be had here, so every call fails as an unreachable server does.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseNetworkException;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseNetworkException("No Cloud Functions server for " + name));
    }
}
