package com.facebook.react;

/** Stand-in for React Native's ReactApplication (see ReactActivity). */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
