// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions, not served). No
// call succeeds here (see HttpsCallableReference), so no result ever holds data.
package com.google.firebase.functions;

public class HttpsCallableResult {
    public Object getData() {
        return null;
    }
}
