package com.facebook.react.bridge;

/**
 * Stand-in for React Native's ReadableMap (the JS bridge needs the native runtime): the minimal
 * type that session.HAGoSessionState stores. The full React Native stand-in replaces this file.
 */
public interface ReadableMap {
}
