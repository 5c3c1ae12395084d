package com.facebook.react.uimanager;

/** Stand-in for React Native's ViewManager: no view is rendered here. */
public abstract class ViewManager {
}
