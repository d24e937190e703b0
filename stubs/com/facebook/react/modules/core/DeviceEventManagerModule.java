// Stand-in for React Native's DeviceEventManagerModule: only its RCTDeviceEventEmitter JS module,
// whose emit calls the ReactContext stand-in records (getJSCalls) as the events sent to JS.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, Object data);
  }
}
