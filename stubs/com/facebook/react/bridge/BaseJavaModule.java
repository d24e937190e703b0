// Stand-in for React Native's BaseJavaModule: the base of native modules.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
  public Map<String, Object> getConstants() {
    return null;
  }

  public void initialize() {}

  public void invalidate() {}
}
