package com.facebook.react.bridge;

/** Stand-in for React Native's JavaScriptModule: a module whose calls go to JS. */
public interface JavaScriptModule {
}
