package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/** Stand-in for React Native's DeviceEventManagerModule: events to JS's DeviceEventEmitter. */
public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
