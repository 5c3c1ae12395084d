package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for React Native's ReactApplicationContext; a call on a JS module is logged (tag ReactNativeJS). */
public class ReactApplicationContext extends ContextWrapper {
    private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mNativeModules.put(module.getClass(), module);
        }
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return moduleInterface.cast(mNativeModules.get(moduleInterface));
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> Log.i("ReactNativeJS", method.getName() + " " + Arrays.toString(args))));
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
