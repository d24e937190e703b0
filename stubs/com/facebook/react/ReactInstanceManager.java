// Stand-in for React Native's ReactInstanceManager (no JS engine on a JVM): makes the
// ReactApplicationContext with the native modules of each package, in the package list's order,
// and passes the host Activity's life and results to it.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private ReactApplicationContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = packages;
  }

  public List<ReactPackage> getPackages() {
    return mPackages;
  }

  /** Made at once here (there is no JS bundle to load). */
  public void createReactContextInBackground() {
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    context.setNativeModules(modules);
    mCurrentReactContext = context;
  }

  public boolean hasStartedCreatingInitialContext() {
    return mCurrentReactContext != null;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void onHostResume(Activity activity) {
    if (mCurrentReactContext != null) mCurrentReactContext.onHostResume(activity);
  }

  public void onHostDestroy(Activity activity) {
    if (mCurrentReactContext != null && mCurrentReactContext.getCurrentActivity() == activity) {
      mCurrentReactContext.onHostDestroy();
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (mCurrentReactContext != null) mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
  }

  public void onNewIntent(Activity activity, Intent intent) {
    if (mCurrentReactContext != null) mCurrentReactContext.onNewIntent(activity, intent);
  }
}
