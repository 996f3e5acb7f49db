// Stand-in for Firebase Remote Config's settings. The stand-in's fetch reads a local file at once,
// so the fetch interval and timeout change nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
