package com.facebook.react;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/** Stand-in for React Native's host activity: builds the app's native modules, names the component. */
public abstract class ReactActivity extends AppCompatActivity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().setCurrentActivity(this);
        Log.i("ReactNative", "Running application " + getMainComponentName());
    }
}
