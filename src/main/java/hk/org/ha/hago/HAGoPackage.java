/*
 * Hands React Native a fixed list of two native modules, HAGoBridgeModule and FpsModule, each
 * built on the context it is given, and an empty list of view managers.
 */
package hk.org.ha.hago;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import hk.org.ha.hago.fps.FpsModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own native modules with React Native; it supplies no view managers.
 */
public class HAGoPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call makes a new fixed-size list with new module instances.
    return Arrays.<NativeModule>asList(
            new HAGoBridgeModule(reactContext),
            new FpsModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
