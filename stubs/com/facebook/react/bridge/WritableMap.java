package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/** Stand-in for React Native's WritableMap: a map handed to JS, showing its entries when logged. */
public class WritableMap extends LinkedHashMap<String, Object> {
    public void putInt(String key, int value) {
        put(key, value);
    }
}
