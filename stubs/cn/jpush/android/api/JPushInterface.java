package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the push SDK: no network, it logs what it was asked. */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
        Log.i("JPushInterface", "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i("JPushInterface", "init " + context);
    }

    public static void onPause(Context context) {
        Log.i("JPushInterface", "onPause " + context);
    }

    public static void onResume(Context context) {
        Log.i("JPushInterface", "onResume " + context);
    }
}
