// Stand-in for React Native's ReactInstanceManager (no JS engine on a JVM): makes the
// ReactApplicationContext with the native modules of each package, in the package list's order,
// and passes the host Activity's life and results to it. It reads the JS bundle file it is given
// (it cannot run it) and tells which bundle it loaded, or that the file is missing.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private final String mJSBundleFile;
  private String mLoadedJSBundle;
  private ReactApplicationContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
    mApplication = application;
    mPackages = packages;
    mJSBundleFile = jsBundleFile;
  }

  public List<ReactPackage> getPackages() {
    return mPackages;
  }

  /** Made at once here, after the JS bundle is read (it does not run). */
  public void createReactContextInBackground() {
    // This runs on the calling thread and allows repeat calls, while React Native's works in the
    // background and asserts a single call.
    if (mJSBundleFile == null) {
      mLoadedJSBundle = "JS bundle: the app's main bundle (assets/index.android.bundle)";
    } else {
      try {
        mLoadedJSBundle = "JS bundle: " + mJSBundleFile + " (" + Files.readAllBytes(Paths.get(mJSBundleFile)).length + " bytes)";
      } catch (IOException e) {
        mLoadedJSBundle = "JS bundle " + mJSBundleFile + " is missing: nothing to load";
      }
    }
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    context.setNativeModules(modules);
    mCurrentReactContext = context;
  }

  public String getLoadedJSBundle() {
    return mLoadedJSBundle;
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
