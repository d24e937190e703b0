/*
 * Checks HAGoBridgeModule by calling its methods directly, as JavaScript would, and reading what
 * they leave behind. That means Intents started on the shadowed application, events recorded on
 * the React context, local broadcasts, and promise or callback answers caught in one-element
 * arrays. startApp clears the local broadcast singleton and then launches HAGoReactActivity, so
 * the React host has a current context from which the module is taken. Helpers build an auth map,
 * read the latest JS call, and encode bitmaps as Base64 PNG for the image checks.
 */
package hk.org.ha.hago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import hk.org.ha.mbooking.mBookingMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HAGoBridgeModuleTest {
  private Application app;
  private Activity activity;
  private ReactContext react;
  private HAGoBridgeModule bridge;

  @Before
  public void startApp() throws Exception {
    // a new process: no local broadcast receivers left by the modules of earlier tests
    Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
    instance.setAccessible(true);
    // The field is static, so it is set with a null target, and the next getInstance call builds a
    // fresh manager.
    instance.set(null, null);
    app = RuntimeEnvironment.getApplication();
    // Taking HAGoReactActivity through setup makes the React host create its context, which must
    // exist before the next line reads it.
    activity = Robolectric.buildActivity(HAGoReactActivity.class).setup().get();
    react = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    // The module comes from the running context, so the events it sends to JS are recorded on
    // react.
    bridge = react.getNativeModule(HAGoBridgeModule.class);
  }

  /**
   * An auth map as JS would pass it: names, a login flag and a nested device_info map. Tests check
   * that these reach Intent extras as bundles.
   */
  private static JavaOnlyMap authInfo() {
    JavaOnlyMap deviceInfo = new JavaOnlyMap();
    deviceInfo.putString("device_id", "D1");
    JavaOnlyMap authInfo = new JavaOnlyMap();
    authInfo.putString("first_name", "Tai Man");
    authInfo.putString("last_name", "CHAN");
    authInfo.putBoolean("user_is_login", true);
    authInfo.putMap("device_info", deviceInfo);
    return authInfo;
  }

  /**
   * getJSCalls keeps calls in order, so the last element is the latest event. Its toString is the
   * emit form compared in the asserts.
   */
  private String lastEventToJs() {
    List<ReactContext.JSCall> calls = react.getJSCalls();
    return calls.get(calls.size() - 1).toString();
  }

  @Test
  public void openNativeAppBookhaStartsTheBookingHome() {
    // bookha opens mBookingMainActivity. The language en arrives upper-cased as EN, the push
    // content is unchanged, and the auth map becomes a Bundle with device_info nested as a Bundle.
    bridge.openNativeApp("bookha", "en", "M", authInfo(), "push");

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(mBookingMainActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("EN", started.getStringExtra("language"));
    assertEquals("push", started.getStringExtra("push_content"));
    assertEquals("D1", started.getBundleExtra("hago_auth_info").getBundle("device_info").getString("device_id"));
    assertTrue(started.getBundleExtra("hago_auth_info").getBoolean("user_is_login"));
  }

  @Test
  public void openNativeAppOfAnUnknownAppStartsNothing() {
    // An unknown app id starts no Activity, so the queue of started Activities stays empty.
    bridge.openNativeApp("nosuchapp", "en", "M", authInfo(), "");

    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void navigateToOtherAppReplacesTheScreenWithTheSubApp() {
    // The current screen finishes, and HAGoReactActivity starts with both app ids, the message,
    // and the bundles directory under filesDir.
    bridge.navigateToOtherApp("hago", "hagowifi", "zh", "L", authInfo(), "msg");

    assertTrue(activity.isFinishing());
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(HAGoReactActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("hagowifi", started.getStringExtra("app_id"));
    assertEquals("hago", started.getStringExtra("from_app_id"));
    assertEquals("msg", started.getStringExtra("navigate_message"));
    assertEquals(app.getFilesDir().getAbsolutePath() + "/bundles", started.getStringExtra("bundle_dir_path"));
  }

  @Test
  public void telecareWithTelehealthRunsAsAReactApp() {
    JavaOnlyMap authInfo = authInfo();
    // With telehealth_exist set to Y, telecare opens in HAGoReactActivity.
    authInfo.putString("telehealth_exist", "Y");
    bridge.navigateToOtherApp("hago", "telecare", "en", "M", authInfo, "");

    assertEquals(HAGoReactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void navigateToLoginScreenClosesTheAppAndOpensTheLoginLink() {
    // The arguments are from-app, to-app and message, and the view link carries them as fromAppID,
    // toAppID and navigateMsg.
    bridge.navigateToLoginScreen("hagowifi", "hago", "expired");

    assertTrue(activity.isFinishing());
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("hospitalauthorityapp21://navigatetologinscreen?fromAppID=hagowifi&toAppID=hago&navigateMsg=expired", started.getDataString());
  }

  private String storage(String key) {
    String[] value = new String[1];
    // The resolve callback copies the first argument into the array and a rejection fails the
    // test. The value is read right after the call, so this needs getNativeStorage to resolve
    // synchronously.
    bridge.getNativeStorage(key, new PromiseImpl(args -> value[0] = (String) args[0], args -> fail()));
    return value[0];
  }

  @Test
  public void nativeStorageKeepsAValueUntilRemovedAndAMissingKeyIsEmpty() {
    // A key never set resolves to an empty string, and removing a key brings it back to that.
    assertEquals("", storage("token"));
    bridge.setNativeStorage("token", "abc");
    assertEquals("abc", storage("token"));
    bridge.removeNativeStorage("token");
    assertEquals("", storage("token"));
  }

  private boolean downloaded(String appId) {
    boolean[] value = new boolean[1];
    // Reads the resolved Boolean the same way as storage does, so this also needs
    // checkIsAppDownloaded to resolve before it returns.
    bridge.checkIsAppDownloaded(appId, new PromiseImpl(args -> value[0] = (Boolean) args[0], args -> fail()));
    return value[0];
  }

  @Test
  public void checkIsAppDownloadedLooksForTheSubAppsBundle() throws Exception {
    assertFalse(downloaded("mypregnancy"));
    // The app counts as downloaded once bundles/mypregnancy/my_pregnancy.bundle exists under
    // filesDir, even as an empty file.
    File bundle = new File(app.getFilesDir(), "bundles/mypregnancy/my_pregnancy.bundle");
    bundle.getParentFile().mkdirs();
    bundle.createNewFile();
    assertTrue(downloaded("mypregnancy"));
  }

  @Test
  public void checkIsAppInstalledSendsTheAnswerToJs() {
    PackageInfo mail = new PackageInfo();
    mail.packageName = "com.example.mail";
    // Registering a PackageInfo in the shadow package manager makes that package count as
    // installed.
    shadowOf(app.getPackageManager()).installPackage(mail);

    // The answer reaches JS as a NativeInstalledAppEvent event carrying the package name, not
    // through a promise.
    bridge.checkIsAppInstalled("com.example.mail");
    assertEquals("RCTDeviceEventEmitter.emit(\"NativeInstalledAppEvent\", {\"isInstalled\":true,\"packageName\":\"com.example.mail\"})", lastEventToJs());
    bridge.checkIsAppInstalled("com.example.none");
    assertEquals("RCTDeviceEventEmitter.emit(\"NativeInstalledAppEvent\", {\"isInstalled\":false,\"packageName\":\"com.example.none\"})", lastEventToJs());
  }

  @Test
  public void checkNotifySettingSendsTheSettingToJsAndSaysItIsReady() {
    // Emits NotificationOpened with isOpened true and broadcasts CheckNotificationReady through
    // the application.
    bridge.checkNotifySetting();

    assertEquals("RCTDeviceEventEmitter.emit(\"NotificationOpened\", {\"isOpened\":true})", lastEventToJs());
    assertEquals("CheckNotificationReady", shadowOf(app).getBroadcastIntents().get(0).getAction());
  }

  /**
   * Compresses to PNG at quality 100 and Base64-encodes with DEFAULT flags, the form the image
   * methods take.
   */
  private static String png(Bitmap bitmap) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
  }

  @Test
  public void checkForQRCodeImageReadsTheCode() throws Exception {
    // Paints a 240 by 240 QR matrix pixel by pixel, black where a module is set, so the decoder
    // gets a crisp code.
    BitMatrix matrix = new QRCodeWriter().encode("REF-2024-0001", BarcodeFormat.QR_CODE, 240, 240);
    Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
    for (int y = 0; y < 240; y++) {
      for (int x = 0; x < 240; x++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
    }
    Object[] codes = new Object[1];
    // Here the error callback comes first and the success callback second. Success gets the
    // decoded texts as an array, which prints as a JSON array of one.
    bridge.checkForQRCodeImage(png(bitmap), args -> fail("" + args[0]), args -> codes[0] = args[0]);

    assertEquals("[\"REF-2024-0001\"]", String.valueOf(codes[0]));
  }

  @Test
  public void badBase64ImageGivesTheErrorCallback() {
    Object[] error = new Object[1];
    // Text that is not Base64 goes to the error callback with a non-null argument.
    bridge.checkForQRCodeImage("%%% not base64", args -> error[0] = args[0], args -> fail());

    assertNotNull(error[0]);
  }

  @Test
  public void imageQualityPassesASharpBrightUprightDocument() {
    // A white 320 by 240 rectangle (360-40 by 270-30) centred on a black 400 by 300 canvas gives
    // straight, sharp edges and a large bright area.
    Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.BLACK);
    Paint white = new Paint();
    white.setColor(Color.WHITE);
    canvas.drawRect(40, 30, 360, 270, white);
    JavaOnlyMap indexes = new JavaOnlyMap();
    indexes.putInt("imageBlurIndex", 100);
    indexes.putInt("imageDarkIndex", 25);
    indexes.putInt("imageObliqueIndex", 80);
    indexes.putInt("imageSizeIndex", 100);
    Object[] quality = new Object[1];
    // With these four thresholds, the success callback gets a JSON string in which all four
    // quality flags are false.
    bridge.checkForImageQuality(png(bitmap), indexes, args -> fail("" + args[0]), args -> quality[0] = args[0]);

    assertEquals("{\"isBlurry\":false,\"isDark\":false,\"isSmall\":false,\"isOblique\":false}", quality[0]);
  }

  @Test
  public void aBlackImageIsDarkAndBlurry() {
    Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLACK);
    Object[] answers = new Object[2];
    // A uniformly black 200 by 200 image is reported as both dark and blurry.
    bridge.checkForDarkImage(png(bitmap), args -> fail("" + args[0]), args -> answers[0] = args[0]);
    bridge.checkForBlurryImage(png(bitmap), args -> fail("" + args[0]), args -> answers[1] = args[0]);

    assertEquals(true, answers[0]);
    assertEquals(true, answers[1]);
  }

  @Test
  public void gw28RequestGoesToJsAndItsResponseComesBack() {
    HashMap<String, String> postData = new HashMap<>();
    postData.put("hkid", "A1234563");
    // The request arrives as a local broadcast. The module turns it into a GW28_REQUEST event
    // whose postData map is written as a nested object.
    Intent request = new Intent("HAGO_GW28_REQUEST");
    request.putExtra("requestID", "r1");
    request.putExtra("path", "/appointment");
    request.putExtra("postData", postData);
    LocalBroadcastManager.getInstance(app).sendBroadcast(request);
    // Local broadcasts are delivered through the main looper, so it is idled before the check.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("RCTDeviceEventEmitter.emit(\"GW28_REQUEST\", {\"path\":\"/appointment\",\"postData\":{\"hkid\":\"A1234563\"},\"requestID\":\"r1\"})", lastEventToJs());

    Intent[] response = new Intent[1];
    // The receiver is registered before receiveGW28Response is called, or its broadcast would have
    // no listener to reach.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        response[0] = intent;
      }
    }, new IntentFilter("HAGO_GW28_RESPONSE"));
    JavaOnlyMap answer = new JavaOnlyMap();
    answer.putString("status", "ok");
    bridge.receiveGW28Response("r1", answer);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("r1", response[0].getStringExtra("requestID"));
    // The response map arrives as a serializable HashMap extra under the key response.
    assertEquals("ok", ((HashMap<?, ?>) response[0].getSerializableExtra("response")).get("status"));
  }

  @Test
  public void openNativeAppHagoteleStartsTheMeetingLaunchWithThePushContent() {
    // The push content JSON supplies the room id, password and token. The meeting Activity
    // receives them as meeting_id, meeting_pw and sdk_token, and the names come from the auth map.
    bridge.openNativeApp("hagotele", "en", "M", authInfo(),
        "{\"zoom_sdk_jwt\":\"jwt\",\"room_id\":\"123456\",\"room_password\":\"pw\",\"zoom_username\":\"u\",\"type\":\"OP\"}");

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(hk.org.ha.hago.zoom.HAGoZoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("123456", started.getStringExtra("meeting_id"));
    assertEquals("pw", started.getStringExtra("meeting_pw"));
    assertEquals("jwt", started.getStringExtra("sdk_token"));
    assertEquals("Tai Man", started.getStringExtra("first_name"));
    assertEquals("CHAN", started.getStringExtra("last_name"));
  }

  @Test
  public void openWaitingRoomReactAppStartsTheWaitingRoom() {
    // The waiting-room Activity is started with waiting_room set to Y.
    bridge.openWaitingRoomReactApp("hagotele", "en", "M", authInfo(), "wait");

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(hk.org.ha.hago.zoom.HAGoZoomCustomWaitingRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("Y", started.getStringExtra("waiting_room"));
  }

  @Test
  public void leaveVideoConsultationClosesTheWaitingRoomAndLeavesTheMeeting() {
    us.zoom.sdk.ZoomSDK sdk = us.zoom.sdk.ZoomSDK.getInstance();
    us.zoom.sdk.ZoomSDKInitParams init = new us.zoom.sdk.ZoomSDKInitParams();
    init.jwtToken = "jwt";
    sdk.initialize(app, null, init);
    us.zoom.sdk.JoinMeetingParams join = new us.zoom.sdk.JoinMeetingParams();
    join.meetingNo = "123456";
    sdk.getMeetingService().joinMeetingWithParams(app, join, null);
    // A meeting is joined through the SDK first, and aMomentLater lets it reach the in-meeting
    // status, so that leaving has a meeting to end.
    hk.org.ha.hago.zoom.MeetingTestSupport.aMomentLater();
    assertEquals(us.zoom.sdk.MeetingStatus.MEETING_STATUS_INMEETING, sdk.getMeetingService().getMeetingStatus());

    bridge.leaveVideoConsultation();
    shadowOf(Looper.getMainLooper()).idle();

    // All broadcasts are searched, since others may come before closeWaitingRoom.
    assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "closeWaitingRoom".equals(i.getAction())));
    assertEquals(us.zoom.sdk.MeetingStatus.MEETING_STATUS_IDLE, sdk.getMeetingService().getMeetingStatus());
  }

  @Test
  public void openReactAppAndOpenSelfReactAppStartTheSubAppWithItsBundles() throws Exception {
    File bundle = new File(app.getFilesDir(), "bundles/mypregnancy/my_pregnancy.bundle");
    bundle.getParentFile().mkdirs();
    // The bundle holds 49 bytes of text. The started React Activity shows its path and size, which
    // the view search must match exactly once.
    Files.write(bundle.toPath(), "AppRegistry.registerComponent('HAGo', () => App);".getBytes());
    bridge.openReactApp("mypregnancy", "en", "M", authInfo(), "push");
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(HAGoReactActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("mypregnancy", started.getStringExtra("app_id"));
    assertEquals("push", started.getStringExtra("push_content"));
    ArrayList<View> shown = new ArrayList<>();
    Robolectric.buildActivity(HAGoReactActivity.class, started).setup().get().getWindow().getDecorView()
        .findViewsWithText(shown, "JS bundle: " + bundle + " (49 bytes)", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, shown.size());

    // openSelfReactApp puts the message in navigate_message and leaves push_content empty.
    bridge.openSelfReactApp("hago", "zh", "L", authInfo(), "back");
    started = shadowOf(app).getNextStartedActivity();
    assertEquals("hago", started.getStringExtra("app_id"));
    assertEquals("back", started.getStringExtra("navigate_message"));
    assertEquals("", started.getStringExtra("push_content"));
  }

  @Test
  public void closeAndActivateLinksFinishTheCurrentScreen() {
    // closeCurrentApp finishes the Activity and starts nothing in its place.
    bridge.closeCurrentApp();
    assertTrue(activity.isFinishing());
    assertNull(shadowOf(app).getNextStartedActivity());

    // The string argument becomes the logoutRequired query value of the activate-screen link.
    bridge.navigateToActivateScreen("true");
    assertEquals("hago://navigatetoactivatescreen?logoutRequired=true", shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test
  public void settingsAndEmailOpenTheSystemScreens() {
    // The settings Intent opens this package's details page through a package: URI.
    bridge.openSettingPage();
    Intent settings = shadowOf(app).getNextStartedActivity();
    assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:" + app.getPackageName(), settings.getDataString());

    bridge.openEmailApp();
    // The email Intent is started from the Activity, not the application, so it is read from the
    // Activity's shadow.
    Intent email = shadowOf(activity).getNextStartedActivity();
    assertTrue(email.hasCategory(Intent.CATEGORY_APP_EMAIL));
  }
}
