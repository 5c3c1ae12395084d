package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the social share SDK: no network, it logs what it was asked. */
public class UMShareAPI {
    private static final String TAG = "UMShareAPI";

    public static UMShareAPI get(Context context) {
        Log.i(TAG, "get " + context.getClass().getSimpleName());
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
