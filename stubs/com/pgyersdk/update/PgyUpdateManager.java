package com.pgyersdk.update;

import android.util.Log;

/** Stand-in for the update-check SDK: no network; it logs what it was asked and finds no newer version. */
public class PgyUpdateManager {

    public static class Builder {

        public Builder setForced(boolean forced) {
            Log.i("PgyUpdateManager", "setForced " + forced);
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            Log.i("PgyUpdateManager", "setUserCanRetry " + userCanRetry);
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            Log.i("PgyUpdateManager", "setDeleteHistroyApk " + deleteHistroyApk);
            return this;
        }

        public void register() {
            Log.i("PgyUpdateManager", "update check: no newer version");
        }
    }
}
