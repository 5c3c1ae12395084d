package com.facebook.react.bridge;

/** Stand-in for React Native's NativeModule (see ReactActivity). */
public interface NativeModule {
    String getName();
}
