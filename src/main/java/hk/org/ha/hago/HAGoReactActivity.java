package hk.org.ha.hago;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * The launcher: hosts the app's React Native UI. A sub-app that the bridge starts gets the
 * Intent's extras (language, textsize, hago_auth_info, app_id, from_app_id, navigate_message,
 * push_content, bundle_dir_path) as the launch options of its JavaScript.
 */
public class HAGoReactActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    return "HAGo";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        return getPlainActivity().getIntent().getExtras();
      }
    };
  }
}
