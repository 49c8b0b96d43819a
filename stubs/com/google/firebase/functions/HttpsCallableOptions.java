// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions, not served).
package com.google.firebase.functions;

public class HttpsCallableOptions {
    private HttpsCallableOptions() {
    }

    public static class Builder {
        /**
         * Drops the flag, which the real builder keeps.
         */
        public Builder setLimitedUseAppCheckTokens(boolean limitedUseAppCheckTokens) {
            return this;
        }

        public HttpsCallableOptions build() {
            return new HttpsCallableOptions();
        }
    }
}
