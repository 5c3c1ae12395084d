package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the social share SDK: no network, it logs what it was asked. */
public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        Log.i("UMShareAPI", "get " + context.getClass().getSimpleName());
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
    }
}
