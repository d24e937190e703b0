package hk.org.ha.hago;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The launcher: hosts the app's React Native UI. A sub-app that the bridge starts gets the
 * Intent's extras (language, textsize, hago_auth_info, app_id, from_app_id, navigate_message,
 * push_content, bundle_dir_path) as the launch options of its JavaScript, and runs its own
 * downloaded bundle (the file checkIsAppDownloaded checks) in a React host of its own.
 */
public class HAGoReactActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    return "HAGo";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      private ReactNativeHost subAppHost;

      @Override
      protected Bundle getLaunchOptions() {
        return getPlainActivity().getIntent().getExtras();
      }

      @Override
      protected ReactNativeHost getReactNativeHost() {
        Bundle options = getLaunchOptions();
        // Without bundle_dir_path this is the main app; the path and app_id together name the
        // sub-app's bundle file.
        String bundleFile = options == null || options.getString("bundle_dir_path") == null ? ""
            : HAGoBridgeModule.jsBundleFile(options.getString("bundle_dir_path"), options.getString("app_id"));
        // An empty name keeps the application's shared host, so the main app runs its own bundle.
        if (bundleFile.equals("")) return super.getReactNativeHost();
        // Built once per delegate and then reused, so later calls get the same sub-app React
        // instance.
        if (subAppHost == null) {
          final ReactInstanceManager app = super.getReactNativeHost().getReactInstanceManager();
          subAppHost = new ReactNativeHost(getPlainActivity().getApplication()) {
            @Override
            public boolean getUseDeveloperSupport() {
              return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
              // The sub-app gets the same packages as the main host, so it can call the same
              // native modules.
              return app.getPackages();
            }

            @Override
            protected String getJSBundleFile() {
              return bundleFile;
            }
          };
        }
        return subAppHost;
      }
    };
  }
}
