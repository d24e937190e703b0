// Stand-in for React Native's NativeModule (the JS runtime cannot load on a JVM): a module the host registers by name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
