// Stand-in for React Native's ReactContext (the JS runtime cannot load on a JVM): holds the native
// modules, the current Activity and the activity listeners as the real one does; a call to a JS
// module (such as RCTDeviceEventEmitter.emit) is recorded in getJSCalls() instead of reaching JS.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  /** One call that native code made to a JS module. */
  public static final class JSCall {
    public final String module;
    public final String method;
    public final Object[] args;

    JSCall(String module, String method, Object[] args) {
      this.module = module;
      this.method = method;
      this.args = args == null ? new Object[0] : args;
    }

    @Override
    public String toString() {
      StringBuilder out = new StringBuilder(module + "." + method + "(");
      for (int i = 0; i < args.length; i++) {
        out.append(i > 0 ? ", " : "").append(JavaOnlyArray.json(args[i]));
      }
      return out.append(")").toString();
    }
  }

  private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
  private final List<JSCall> mJSCalls = Collections.synchronizedList(new ArrayList<>());
  private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
  private WeakReference<Activity> mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** What the host (ReactInstanceManager) registers from its packages. */
  public void setNativeModules(Collection<NativeModule> modules) {
    for (NativeModule module : modules) {
      mNativeModules.put(module.getName(), module);
    }
  }

  public Collection<NativeModule> getNativeModules() {
    return Collections.unmodifiableCollection(mNativeModules.values());
  }

  public NativeModule getNativeModule(String moduleName) {
    return mNativeModules.get(moduleName);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules.values()) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
          }
          mJSCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(), args));
          return null;
        }));
  }

  /** The calls made to JS modules so far, oldest first. */
  public List<JSCall> getJSCalls() {
    synchronized (mJSCalls) {
      return new ArrayList<>(mJSCalls);
    }
  }

  public boolean hasCurrentActivity() {
    return getCurrentActivity() != null;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    mActivityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    mActivityEventListeners.remove(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : mActivityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onNewIntent(Activity activity, Intent intent) {
    for (ActivityEventListener listener : mActivityEventListeners) {
      listener.onNewIntent(intent);
    }
  }

  public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      throw new IllegalStateException("no current Activity");
    }
    activity.startActivityForResult(intent, code, bundle);
    return true;
  }
}
