/*
 * Starts the app's launcher Activity the way the system would, then checks the React context that
 * comes up. That context is the one held by the Application's React host, its current Activity is
 * the launched screen, and its native modules appear in the listed order.
 */
package hk.org.ha.hago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

  /** The launcher hosts the React context made from the Application's package list. */
  @Test
  public void launcherHostsTheModulesOfThePackageList() {
    Application app = RuntimeEnvironment.getApplication();
    // The launch Intent is resolved from the manifest, so the assert below also checks that the
    // launcher is HAGoReactActivity.
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = Robolectric.buildActivity(HAGoReactActivity.class, launcher).setup().get();

    ReactContext react = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    assertEquals(HAGoReactActivity.class.getName(), launcher.getComponent().getClassName());
    assertSame(activity, react.getCurrentActivity());
    // Module names are compared as a list, so both the three names and their order must match.
    assertEquals(Arrays.asList("RCTAlipay", "HAGoBridge", "RCTFps"),
        Arrays.asList(react.getNativeModules().stream().map(m -> m.getName()).toArray()));
  }
}
