/*
 * Tests the FPS native module under Robolectric. The tests ask checkFpsAvailable whether any
 * installed activity handles the hk.com.hkicl action. They also check the intent that callFpsApp
 * starts and the events it sends back to JS. A fresh activity, its React context and the module
 * are set up before each test. The context's recorded JS calls, in order, are how the outcomes are
 * observed.
 */
package hk.org.ha.hago.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;

import hk.org.ha.hago.HAGoReactActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FpsModuleTest {
  private Activity activity;
  private ReactContext react;
  private FpsModule module;

  @Before
  public void startApp() {
    activity = Robolectric.buildActivity(HAGoReactActivity.class).setup().get();
    react = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext();
    module = react.getNativeModule(FpsModule.class);
  }

  private boolean fpsAvailable() {
    boolean[] answer = new boolean[1];
    // A one-element array lets the lambda store the answer. It is read straight after the call, so
    // this relies on checkFpsAvailable settling the promise synchronously. A reject, or no call at
    // all, leaves the default false.
    module.checkFpsAvailable(new PromiseImpl(args -> answer[0] = (Boolean) args[0], args -> {}));
    return answer[0];
  }

  @Test
  public void checkFpsAvailableAnswersWhetherAnAppTakesTheAction() {
    assertFalse(fpsAvailable());

    // No app handles the action yet, so the first check is false. Registering an activity whose
    // filter has the action plus CATEGORY_DEFAULT makes it resolvable for an implicit intent, and
    // the check turns true.
    ComponentName fpsApp = new ComponentName("hk.com.bank", "hk.com.bank.Pay");
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(fpsApp);
    IntentFilter filter = new IntentFilter("hk.com.hkicl");
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(fpsApp, filter);
    assertTrue(fpsAvailable());
  }

  @Test
  public void callFpsAppSendsTheOutcomeToJs() {
    module.callFpsApp("https://pay.example/qr");

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("hk.com.hkicl", started.intent.getAction());
    assertEquals("https://pay.example/qr", started.intent.getStringExtra("url"));
    // The FPS app is started for a result, with the QR url passed as the "url" extra and request
    // code 11.
    assertEquals(11, started.requestCode);

    // The two results, OK then CANCELED, must become two events in the same order: "success" then
    // "fail", each with url "fps".
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    List<ReactContext.JSCall> calls = react.getJSCalls();
    assertEquals("RCTDeviceEventEmitter.emit(\"url\", {\"status\":\"success\",\"url\":\"fps\"})", calls.get(0).toString());
    assertEquals("RCTDeviceEventEmitter.emit(\"url\", {\"status\":\"fail\",\"url\":\"fps\"})", calls.get(1).toString());
  }
}
