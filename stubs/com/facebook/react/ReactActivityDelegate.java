// Stand-in for React Native's ReactActivityDelegate: loads the named JS component into the
// activity. With no JS engine on a JVM, the root view it shows names the component and the JS bundle
// loaded, and lists the launch options handed to it.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TreeSet;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  protected Activity getPlainActivity() {
    return mActivity;
  }

  protected void onCreate(Bundle savedInstanceState) {
    if (!getReactInstanceManager().hasStartedCreatingInitialContext()) {
      getReactInstanceManager().createReactContextInBackground();
    }
    // A null component name still gets this view, while React Native's delegate loads no app then.
    LinearLayout root = new LinearLayout(mActivity);
    root.setOrientation(LinearLayout.VERTICAL);
    TextView name = new TextView(mActivity);
    name.setText("React Native component " + mMainComponentName + " (its JS does not run on a JVM)");
    root.addView(name);
    TextView bundle = new TextView(mActivity);
    bundle.setText(getReactInstanceManager().getLoadedJSBundle());
    root.addView(bundle);
    Bundle options = getLaunchOptions();
    if (options != null) {
      for (String key : new TreeSet<>(options.keySet())) {
        TextView option = new TextView(mActivity);
        option.setText(key + ": " + options.get(key));
        root.addView(option);
      }
    }
    mActivity.setContentView(root);
  }
}
