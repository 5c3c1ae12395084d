package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** Stand-in for React Native's ReactInstanceManager: builds the module registry from the packages. */
public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }
}
