package com.pgyersdk.update;

import android.util.Log;

/** Stand-in for the update-check SDK: no network; it finds no newer version. */
public class PgyUpdateManager {

    public static class Builder {

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            return this;
        }

        public void register() {
            Log.i("PgyUpdateManager", "update check: no newer version");
        }
    }
}
