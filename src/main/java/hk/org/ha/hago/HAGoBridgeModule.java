/*
 * Exposes native Android features to JavaScript as the React Native module HAGoBridge. It starts
 * activities (React sub-app screens, a Zoom meeting screen, a booking screen, deep links, settings
 * and other apps), keeps a small SharedPreferences key-value store, and checks Base64 images with
 * ML Kit QR scanning or OpenCV blur, brightness, size and skew tests. Launch methods turn the
 * auth-info map into a Bundle with convertMapToBundle and also write routing and configuration
 * values into the shared HAGoSessionState singleton. GW28 traffic is relayed both ways: the local
 * broadcast HAGO_GW28_REQUEST becomes the JS event GW28_REQUEST, and JS replies through
 * receiveGW28Response, which broadcasts HAGO_GW28_RESPONSE with the same requestID.
 */
package hk.org.ha.hago;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import session.HAGoSessionState;

import hk.org.ha.hago.zoom.HAGoZoomActivity;
import hk.org.ha.hago.zoom.HAGoZoomCustomWaitingRoomActivity;
import hk.org.ha.mbooking.mBookingMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * React Native creates one instance per React instance. The constructor registers the GW28
 * receiver and invalidate unregisters it, so those two steps must stay paired.
 */
public class HAGoBridgeModule extends ReactContextBaseJavaModule {

  /**
   * Name of the private SharedPreferences file shared by setNativeStorage, getNativeStorage and
   * removeNativeStorage; renaming it strands values already stored under the old name.
   */
  private static final String HAGO_SHARED_PREF = "HAGO_ASYNCSTORAGE";
  /**
   * Process-wide session state from getInstance. navigateToOtherApp, openSelfReactApp,
   * openNativeApp and openZoom write into it, and values persist across calls until overwritten.
   */
  HAGoSessionState globalHAGo = HAGoSessionState.getInstance();
  /**
   * Static, so it holds the context of the most recently built module. checkNotifySetting and
   * leaveVideoConsultation send through it instead of getReactApplicationContext.
   */
  public static ReactApplicationContext context;

  /**
   * Relays native GW28 requests to JS. The sender must put requestID and path strings and a
   * serializable HashMap<String,String> under postData. LocalBroadcastManager calls onReceive on
   * the main thread.
   */
  private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String requestID = intent.getStringExtra("requestID");
      String path = intent.getStringExtra("path");
      // Unchecked cast: a postData extra of another Serializable type throws ClassCastException
      // here, and a missing extra yields null, which sendGW28Request then cannot iterate.
      HashMap<String, String> postData = (HashMap<String, String>) intent.getSerializableExtra("postData");

      Log.d("DEBUG", "HAGoBridgeModule BroadcastReceiver");

      sendGW28Request(requestID, path, postData);
    }
  };

  /*
   * Native Module Initialization
   */
  public HAGoBridgeModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // The receiver is registered once per module instance and unregistered when the React
    // instance is destroyed.
    LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("HAGO_GW28_REQUEST" ));

    // Assigned after the receiver is registered; every new module instance replaces the static
    // value.
    context = reactContext;

    // The session singleton also keeps this React context, and each new module instance replaces
    // it there too.
    globalHAGo.setContext(reactContext);
  }

  @Override
  public String getName() {
    // JavaScript reaches the module as NativeModules.HAGoBridge, so renaming this breaks every JS
    // caller.
    return "HAGoBridge";
  }

  @Override
  public void invalidate() {
    // Pairs with the constructor's registration; without it the receiver would keep referencing
    // this module after the React instance is torn down.
    LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mMessageReceiver);
    super.invalidate();
  }

  /**
   * Copies String and Boolean values as they are, and nested HashMaps as nested Bundles,
   * recursively. Values of any other type, such as the Double numbers and ArrayList arrays a
   * ReadableMap yields, are dropped, so getString on those keys later returns null. Each entry is
   * removed from the passed map after it is handled, leaving the map empty. Example:
   * {first_name:"A", app_config:{enable_no_share:"Y"}, age:30.0} gives a Bundle holding first_name
   * and an app_config sub-Bundle, with no age.
   */
  private static Bundle convertMapToBundle(HashMap<String, Object> map) {
      Bundle bundle = new Bundle();

      Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
      while (iterator.hasNext()) {
          Map.Entry<String, Object> pair = iterator.next();

          Object obj = pair.getValue();
          if (obj instanceof String) {
              bundle.putString(pair.getKey(), (String) obj);
          } else if (obj instanceof HashMap<?, ?>) {
              /*
               * Nested HashMap handling
               */
              bundle.putBundle(pair.getKey(), convertMapToBundle((HashMap<String, Object>) obj));
          } else if (obj instanceof Boolean) {
            bundle.putBoolean(pair.getKey(), (Boolean) obj);
          }

          iterator.remove();
      }

      return bundle;
  }

  @ReactMethod
  public void checkNotifySetting() {
    // Reads only the app-level notification switch, not the settings of individual channels.
    boolean areNotificationsEnabled = NotificationManagerCompat.from(HAGoBridgeModule.context).areNotificationsEnabled();
    WritableMap result = Arguments.createMap();

    result.putBoolean("isOpened", areNotificationsEnabled);
    // JS receives this as the NotificationOpened event with {isOpened: boolean}; it is emitted
    // before the broadcast below.
    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("NotificationOpened", result);

    // Goes out through Context.sendBroadcast rather than LocalBroadcastManager, so receivers
    // registered with the system for CheckNotificationReady get it.
    Intent intent = new Intent();
    intent.setAction("CheckNotificationReady");
    // Also deliver to stopped packages
    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    // Send broadcast
    context.sendBroadcast(intent);
  }

  @ReactMethod
  public void closeCurrentApp() {
    // getCurrentActivity returns null when no activity is attached, so this call assumes an
    // activity is in the foreground.
    Activity activity = getCurrentActivity();
    activity.finish();
  }

  /**
   * Finishes the current activity first, then opens the deep link below in a new task so that the
   * activity handling the link takes over.
   */
  @ReactMethod
  public void navigateToLoginScreen(String fromAppID, String toAppID, String navigateMsg) {
    Activity activity = getCurrentActivity();
    activity.finish();

    // Values are joined without URL encoding, so none may contain &, #, = or spaces, or the
    // receiver parses different query parameters. Example: a, b and m give
    // ?fromAppID=a&toAppID=b&navigateMsg=m.
    String initialUrl = "hospitalauthorityapp21://navigatetologinscreen?fromAppID="+fromAppID+"&toAppID="+toAppID+"&navigateMsg="+navigateMsg;
    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(initialUrl));

    /*
     * Request FLAG_ACTIVITY_NEW_TASK because startActivity() call is NOT from an activity context
     */
    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getReactApplicationContext().startActivity(appIntent);
  }

  /**
   * Same finish-then-deep-link steps as navigateToLoginScreen, with no parameters.
   */
  @ReactMethod
  public void navigateToRegScreen() {
    Activity activity = getCurrentActivity();
    activity.finish();

    String initialUrl = "hospitalauthorityapp21://navigatetoregscreen";
    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(initialUrl));

    /*
     * Request FLAG_ACTIVITY_NEW_TASK because startActivity() call is NOT from an activity context
     */
    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getReactApplicationContext().startActivity(appIntent);
  }

  /**
   * Finishes the current activity, then sends toAppID either to a native screen through
   * openNativeApp or to HAGoReactActivity. The native route covers hagotele, bookha and booksopc,
   * and covers telecare only when telehealth_exist is not "Y". Example: telecare with
   * telehealth_exist "N" reaches openZoom; with "Y" it starts HAGoReactActivity with app_id
   * telecare.
   */
  @ReactMethod
  public void navigateToOtherApp(String fromAppID, String toAppID, String language, String textSize, ReadableMap hagoAuthInfo, String navigateMessage) {

    Activity activity = getCurrentActivity();
    activity.finish();

    // Defaults to "N" when the key is absent, which sends telecare down the native route.
    String teleHealthExist = "N";
    if (hagoAuthInfo.hasKey("telehealth_exist")) {
      teleHealthExist = hagoAuthInfo.getString("telehealth_exist");
    }

    if ("hagotele".equals(toAppID) || "bookha".equals(toAppID) || "booksopc".equals(toAppID) || (!"Y".equals(teleHealthExist) && "telecare".equals(toAppID))) {
      // Only the two video ids write session state here; the booking ids carry their data in
      // intent extras alone. openNativeApp writes most of these values again but never fromAppId,
      // which is set only here.
      if (!"bookha".equals(toAppID) && !"booksopc".equals(toAppID)) {
        globalHAGo.setFromAppId(fromAppID);
        globalHAGo.setAppId(toAppID);
        globalHAGo.setLanguage(language);
        globalHAGo.setTextSize(textSize);
        globalHAGo.setHagoAuthInfo(hagoAuthInfo);
        globalHAGo.setPushContent(navigateMessage);
      }

      openNativeApp(toAppID, language, textSize, hagoAuthInfo, navigateMessage);
    }
    else {
      /*
      * Launch React Native App
      */
      ReactApplicationContext reactApplicationContext = getReactApplicationContext();
      Intent reactNativeActivityIntent = new Intent(reactApplicationContext, HAGoReactActivity.class);

      String bundle_dir_path = reactApplicationContext.getFilesDir().getAbsolutePath() + "/bundles";

      // A fresh map from toHashMap is passed because convertMapToBundle empties the map it is
      // given.
      Bundle authInfoBundle = convertMapToBundle(hagoAuthInfo.toHashMap());

      // This route sends navigate_message and from_app_id but no push_content, unlike
      // openReactApp, so the started activity sees different keys depending on the caller.
      Bundle extras = new Bundle();
      extras.putString("language", language);
      extras.putString("textsize", textSize);
      extras.putBundle("hago_auth_info", authInfoBundle);
      extras.putString("navigate_message", navigateMessage);
      extras.putString("from_app_id", fromAppID);
      extras.putString("app_id", toAppID);
      extras.putString("bundle_dir_path", bundle_dir_path);

      reactNativeActivityIntent.putExtras(extras);
      reactNativeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      reactApplicationContext.startActivity(reactNativeActivityIntent);
    }
  }

  /**
   * Starts HAGoReactActivity without finishing the current activity and without touching session
   * state. pushContent travels as push_content, and neither navigate_message nor from_app_id is
   * set.
   */
  @ReactMethod
  public void openReactApp(String appId, String language, String textSize, ReadableMap hagoAuthInfo, String pushContent) {
    /*
     * Launch React Native App
     */
    ReactApplicationContext reactApplicationContext = getReactApplicationContext();
    Intent reactNativeActivityIntent = new Intent(reactApplicationContext, HAGoReactActivity.class);

    String bundle_dir_path = reactApplicationContext.getFilesDir().getAbsolutePath() + "/bundles";

    Bundle authInfoBundle = convertMapToBundle(hagoAuthInfo.toHashMap());

    Bundle extras = new Bundle();
    extras.putString("language", language);
    extras.putString("textsize", textSize);
    extras.putBundle("hago_auth_info", authInfoBundle);
    extras.putString("push_content", pushContent);
    extras.putString("app_id", appId);

    extras.putString("bundle_dir_path", bundle_dir_path);

    reactNativeActivityIntent.putExtras(extras);
    reactNativeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    reactApplicationContext.startActivity(reactNativeActivityIntent);
  }

  /**
   * Clears the routing fields of the session singleton before launching, so values left by an
   * earlier native-app navigation do not carry into this launch; push_content is always sent
   * empty.
   */
  @ReactMethod
  public void openSelfReactApp(String appId, String language, String textSize, ReadableMap hagoAuthInfo, String navigateMessage) {
    /*
     * Launch React Native App
     */
    ReactApplicationContext reactApplicationContext = getReactApplicationContext();
    Intent reactNativeActivityIntent = new Intent(reactApplicationContext, HAGoReactActivity.class);

    String bundle_dir_path = reactApplicationContext.getFilesDir().getAbsolutePath() + "/bundles";

    Bundle authInfoBundle = convertMapToBundle(hagoAuthInfo.toHashMap());

    Bundle extras = new Bundle();

    // reset params
    globalHAGo.setFromAppId("");
    globalHAGo.setAppId("");
    globalHAGo.setLanguage("");
    globalHAGo.setTextSize("");
    // null rather than an empty map, so after this call the session has no auth info at all.
    globalHAGo.setHagoAuthInfo(null);
    globalHAGo.setPushContent("");

    extras.putString("language", language);
    extras.putString("textsize", textSize);
    extras.putBundle("hago_auth_info", authInfoBundle);
    extras.putString("push_content", "");
    extras.putString("navigate_message", navigateMessage);
    extras.putString("app_id", appId);

    extras.putString("bundle_dir_path", bundle_dir_path);

    reactNativeActivityIntent.putExtras(extras);
    reactNativeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    reactApplicationContext.startActivity(reactNativeActivityIntent);
  }

  /**
   * Builds the HAGoZoomActivity launch from meeting details parsed out of the pushContent JSON and
   * from the name and app_config options in hagoAuthInfo. app_config values go partly into intent
   * extras and partly into the session singleton, and both are set before startActivity. When
   * app_config is absent, the option extras are left out and the singleton keeps whatever an
   * earlier call stored.
   */
  @ReactMethod
  public void openZoom(String appId, String language, String textSize, ReadableMap hagoAuthInfo, String pushContent) {
    /*
     * Launch Zoom
     */
    ReactApplicationContext reactApplicationContext = getReactApplicationContext();
    Intent zoomActivityIntent = new Intent(reactApplicationContext, HAGoZoomActivity.class);

    String sdk_jwt = "";
    String firstName = "";
    String lastName = "";
    String roomID = "";
    String roomPassword = "";
    String zoomUsername = "";
    String type = "";

    String sdkKey = "";
    String sdkSecret = "";
    // An empty pushContent skips parsing and leaves every meeting field as an empty string.
    if (!"".equals(pushContent)) {
      try {
        JSONObject push_content = new JSONObject(pushContent);
        // The three SDK credentials are optional and default to empty; the four keys read below
        // are required.
        sdkKey = push_content.has("sdk_key") ? push_content.getString("sdk_key") : "";
        sdkSecret = push_content.has("sdk_secret") ? push_content.getString("sdk_secret") : "";
        sdk_jwt = push_content.has("zoom_sdk_jwt") ? push_content.getString("zoom_sdk_jwt") : "";

        // getString throws on a missing key, and the catch then leaves every later field empty
        // while keeping the earlier ones. Example: JSON with no room_password keeps room_id but
        // sends empty meeting_pw, zoom_username and type.
        roomID = push_content.getString("room_id");
        roomPassword = push_content.getString("room_password");

        zoomUsername = push_content.getString("zoom_username");
        type = push_content.getString("type");
      }
      catch (JSONException e) {
        Log.d("Error", e.toString());
      }
    }

    // undercare_info is read from this Bundle rather than from the ReadableMap because it is a
    // nested map, which became a sub-Bundle here.
    Bundle authInfoBundle = convertMapToBundle(hagoAuthInfo.toHashMap());

    Bundle extras = new Bundle();

    firstName = hagoAuthInfo.getString("first_name");
    lastName = hagoAuthInfo.getString("last_name");

    // When an undercare user id is present and non-empty, the meeting uses that person's name.
    // undercare_english_name is split on the comma: the part before it becomes the last name and
    // the part after it the first name, both trimmed. Example: "LAST, FIRST" gives lastName LAST
    // and firstName FIRST.
    if(hagoAuthInfo.hasKey("undercare_info")){
      Bundle undercare_info = authInfoBundle.getBundle("undercare_info");
      if(undercare_info.getString("undercare_user_id") != null && !"".equals(undercare_info.getString("undercare_user_id"))) {
          String undercareEnglishName = undercare_info.getString("undercare_english_name");
          firstName = undercareEnglishName.split(",")[1].trim();
          lastName = undercareEnglishName.split(",")[0].trim();
      } else {
          firstName = hagoAuthInfo.getString("first_name");
          lastName = hagoAuthInfo.getString("last_name");
      }
    }

    extras.putString("language", language);
    extras.putString("sdk_key", sdkKey);
    extras.putString("sdk_secret", sdkSecret);
    // The JWT read from zoom_sdk_jwt is passed under the key sdk_token.
    extras.putString("sdk_token", sdk_jwt);
    extras.putString("first_name", firstName);
    extras.putString("last_name", lastName);
    extras.putString("zoom_username", zoomUsername);
    extras.putString("type", type);
    extras.putString("meeting_id", roomID);
    extras.putString("meeting_pw", roomPassword);
    // Each app_config string is copied under a new key: enable_no_* mostly becomes opt_no_* or
    // no_*, and enable_invite_* becomes invite_*, so the started activity reads the new names.
    // Keys missing from app_config give null, which is stored as it is.
    if(authInfoBundle.containsKey("app_config")) {
      extras.putString("opt_no_driving_mode", authInfoBundle.getBundle("app_config").getString("enable_no_driving_mode"));
      extras.putString("opt_no_invite", authInfoBundle.getBundle("app_config").getString("enable_no_invite"));
      extras.putString("opt_no_meeting_end_message", authInfoBundle.getBundle("app_config").getString("enable_no_meeting_end_message"));
      extras.putString("opt_no_titlebar", authInfoBundle.getBundle("app_config").getString("enable_no_titlebar"));
      extras.putString("opt_no_bottom_toolbar", authInfoBundle.getBundle("app_config").getString("enable_no_bottom_toolbar"));
      extras.putString("opt_no_dial_in_via_phone", authInfoBundle.getBundle("app_config").getString("enable_no_dial_in_via_phone"));
      extras.putString("opt_no_dial_out_to_phone", authInfoBundle.getBundle("app_config").getString("enable_no_dial_out_to_phone"));
      extras.putString("opt_no_disconnect_audio", authInfoBundle.getBundle("app_config").getString("enable_no_disconnect_audio"));
      extras.putString("opt_no_share", authInfoBundle.getBundle("app_config").getString("enable_no_share"));
      extras.putString("opt_no_audio", authInfoBundle.getBundle("app_config").getString("enable_no_audio"));
      extras.putString("opt_no_video", authInfoBundle.getBundle("app_config").getString("enable_no_video"));
      extras.putString("opt_no_audio_teleclass", authInfoBundle.getBundle("app_config").getString("enable_no_audio_teleclass"));
      extras.putString("opt_no_video_teleclass", authInfoBundle.getBundle("app_config").getString("enable_no_video_teleclass"));
      extras.putString("opt_no_meeting_error_message", authInfoBundle.getBundle("app_config").getString("enable_no_meeting_error_message"));
      extras.putString("opt_invite_options", authInfoBundle.getBundle("app_config").getString("enable_invite_options"));
      extras.putString("invite_copy_url", authInfoBundle.getBundle("app_config").getString("enable_invite_copy_url"));
      extras.putString("invite_disalbe_all", authInfoBundle.getBundle("app_config").getString("enable_invite_disable_all"));
      extras.putString("invite_enable_all", authInfoBundle.getBundle("app_config").getString("enable_invite_enable_all"));
      extras.putString("invite_via_email", authInfoBundle.getBundle("app_config").getString("enable_invite_via_email"));
      extras.putString("invite_via_sms", authInfoBundle.getBundle("app_config").getString("enable_invite_via_sms"));
      extras.putString("opt_meeting_views_options", authInfoBundle.getBundle("app_config").getString("enable_meeting_views_options"));

      extras.putString("no_button_audio", authInfoBundle.getBundle("app_config").getString("enable_no_button_audio"));
      extras.putString("no_button_leave", authInfoBundle.getBundle("app_config").getString("enable_no_button_leave"));
      extras.putString("no_button_more", authInfoBundle.getBundle("app_config").getString("enable_no_button_more"));
      extras.putString("no_button_participants", authInfoBundle.getBundle("app_config").getString("enable_no_button_participants"));
      extras.putString("no_button_share", authInfoBundle.getBundle("app_config").getString("enable_no_button_share"));
      extras.putString("no_button_switch_audio_source", authInfoBundle.getBundle("app_config").getString("enable_no_button_switch_audio_source"));
      extras.putString("no_button_switch_camera", authInfoBundle.getBundle("app_config").getString("enable_no_button_switch_camera"));
      extras.putString("no_button_video", authInfoBundle.getBundle("app_config").getString("enable_no_button_video"));
      extras.putString("no_text_meeting_id", authInfoBundle.getBundle("app_config").getString("enable_no_text_meeting_id"));
      extras.putString("no_text_password", authInfoBundle.getBundle("app_config").getString("enable_no_text_password"));
      // From here on, values are stored in the session singleton rather than the intent, so any
      // code holding HAGoSessionState can read them after launch; most labels come in a Chi and an
      // En variant.
      globalHAGo.setEnableScreenCaptureAndroid(authInfoBundle.getBundle("app_config").getString("enable_screen_capture_android"));
      globalHAGo.setEnableGalleryView(authInfoBundle.getBundle("app_config").getString("enable_gallery_view"));
      globalHAGo.setInitMessageChi(authInfoBundle.getBundle("app_config").getString("init_message_chi"));
      globalHAGo.setInitMessageEn(authInfoBundle.getBundle("app_config").getString("init_message_en"));
      globalHAGo.setMessageConfirmButtonChi(authInfoBundle.getBundle("app_config").getString("message_confirm_button_chi"));
      globalHAGo.setMessageConfirmButtonEn(authInfoBundle.getBundle("app_config").getString("message_confirm_button_en"));
      globalHAGo.setNotAllowScreenCaptureMessageChi(authInfoBundle.getBundle("app_config").getString("not_allow_screen_capture_message_chi"));
      globalHAGo.setNotAllowScreenCaptureMessageEn(authInfoBundle.getBundle("app_config").getString("not_allow_screen_capture_message_en"));
      globalHAGo.setNotAllowScreenCaptureTitleChi(authInfoBundle.getBundle("app_config").getString("not_allow_screen_capture_title_chi"));
      globalHAGo.setNotAllowScreenCaptureTitleEn(authInfoBundle.getBundle("app_config").getString("not_allow_screen_capture_title_en"));
      globalHAGo.setNotAllowVideoRecordMessageChi(authInfoBundle.getBundle("app_config").getString("not_allow_video_record_message_chi"));
      globalHAGo.setNotAllowVideoRecordMessageEn(authInfoBundle.getBundle("app_config").getString("not_allow_video_record_message_en"));
      globalHAGo.setNotAllowVideoRecordTitleChi(authInfoBundle.getBundle("app_config").getString("not_allow_video_record_title_chi"));
      globalHAGo.setNotAllowVideoRecordTitleEn(authInfoBundle.getBundle("app_config").getString("not_allow_video_record_title_en"));
      globalHAGo.setWaitingRoomDisableLeaveButton(authInfoBundle.getBundle("app_config").getString("waiting_room_disable_leave_button"));
      globalHAGo.setWaitingRoomHostMessageChi(authInfoBundle.getBundle("app_config").getString("waiting_room_host_message_chi"));
      globalHAGo.setWaitingRoomHostMessageEn(authInfoBundle.getBundle("app_config").getString("waiting_room_host_message_en"));
      globalHAGo.setWaitingRoomLeaveButtonChi(authInfoBundle.getBundle("app_config").getString("waiting_room_leave_button_chi"));
      globalHAGo.setWaitingRoomLeaveButtonEn(authInfoBundle.getBundle("app_config").getString("waiting_room_leave_button_en"));
      globalHAGo.setWaitingRoomTitleChi(authInfoBundle.getBundle("app_config").getString("waiting_room_title_chi"));
      globalHAGo.setWaitingRoomTitleEn(authInfoBundle.getBundle("app_config").getString("waiting_room_title_en"));
      globalHAGo.setMeetingRoomRaiseHandEn(authInfoBundle.getBundle("app_config").getString("meeting_room_raise_hand_en"));
      globalHAGo.setMeetingRoomRaiseHandChi(authInfoBundle.getBundle("app_config").getString("meeting_room_raise_hand_chi"));
      globalHAGo.setMeetingRoomLowerHandEn(authInfoBundle.getBundle("app_config").getString("meeting_room_lower_hand_en"));
      globalHAGo.setMeetingRoomLowerHandChi(authInfoBundle.getBundle("app_config").getString("meeting_room_lower_hand_chi"));
      globalHAGo.setMeetingRoomLeaveButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_button_en"));
      globalHAGo.setMeetingRoomLeaveButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_button_chi"));
      globalHAGo.setMeetingRoomLeaveMessageEn(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_message_en"));
      globalHAGo.setMeetingRoomLeaveMessageChi(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_message_chi"));
      globalHAGo.setMeetingRoomLeaveConfirmButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_confirm_button_en"));
      globalHAGo.setMeetingRoomLeaveConfirmButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_confirm_button_chi"));
      globalHAGo.setMeetingRoomLeaveCancelButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_cancel_button_en"));
      globalHAGo.setMeetingRoomLeaveCancelButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_leave_cancel_button_chi"));
      globalHAGo.setMeetingRoomUnmuteMessageEn(authInfoBundle.getBundle("app_config").getString("meeting_room_unmute_message_en"));
      globalHAGo.setMeetingRoomUnmuteMessageChi(authInfoBundle.getBundle("app_config").getString("meeting_room_unmute_message_chi"));
      globalHAGo.setMeetingRoomUnmuteConfirmButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_unmute_confirm_button_en"));
      globalHAGo.setMeetingRoomUnmuteConfirmButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_unmute_confirm_button_chi"));
      globalHAGo.setMeetingRoomUnmuteCancelButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_unmute_cancel_button_en"));
      globalHAGo.setMeetingRoomUnmuteCancelButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_unmute_cancel_button_chi"));
      globalHAGo.setMeetingRoomVideoUnmuteMessageEn(authInfoBundle.getBundle("app_config").getString("meeting_room_video_unmute_message_en"));
      globalHAGo.setMeetingRoomVideoUnmuteMessageChi(authInfoBundle.getBundle("app_config").getString("meeting_room_video_unmute_message_chi"));
      globalHAGo.setMeetingRoomVideoUnmuteConfirmButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_video_unmute_confirm_button_en"));
      globalHAGo.setMeetingRoomVideoUnmuteConfirmButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_video_unmute_confirm_button_chi"));
      globalHAGo.setMeetingRoomVideoUnmuteCancelButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_video_unmute_cancel_button_en"));
      globalHAGo.setMeetingRoomVideoUnmuteCancelButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_video_unmute_cancel_button_chi"));
      globalHAGo.setMeetingRoomNoHostLabelEn(authInfoBundle.getBundle("app_config").getString("meeting_room_no_host_label_en"));
      globalHAGo.setMeetingRoomNoHostLabelChi(authInfoBundle.getBundle("app_config").getString("meeting_room_no_host_label_chi"));
      globalHAGo.setMeetingRoomRaiseHandEn(authInfoBundle.getBundle("app_config").getString("meeting_room_raise_hand_en"));
      globalHAGo.setMeetingRoomRaiseHandChi(authInfoBundle.getBundle("app_config").getString("meeting_room_raise_hand_chi"));
      globalHAGo.setMeetingRoomRaiseHandEn(authInfoBundle.getBundle("app_config").getString("meeting_room_raise_hand_en"));
      globalHAGo.setMeetingRoomRaiseHandChi(authInfoBundle.getBundle("app_config").getString("meeting_room_raise_hand_chi"));
      globalHAGo.setMeetingRoomChatOkButtonEn(authInfoBundle.getBundle("app_config").getString("meeting_room_chat_ok_button_en"));
      globalHAGo.setMeetingRoomChatOkButtonChi(authInfoBundle.getBundle("app_config").getString("meeting_room_chat_ok_button_chi"));
      globalHAGo.setMeetingRoomChatOkReplyMessageEn(authInfoBundle.getBundle("app_config").getString("meeting_room_chat_ok_reply_message_en"));
      globalHAGo.setMeetingRoomChatOkReplyMessageChi(authInfoBundle.getBundle("app_config").getString("meeting_room_chat_ok_reply_message_chi"));


    }

    zoomActivityIntent.putExtras(extras);
    zoomActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    reactApplicationContext.startActivity(zoomActivityIntent);
  }

  /**
   * Starts the custom waiting-room activity, marks the launch with waiting_room "Y" and an empty
   * push_content, and sends no bundle_dir_path, unlike the other React launches.
   */
  @ReactMethod
  public void openWaitingRoomReactApp(String appId, String language, String textSize, ReadableMap hagoAuthInfo, String navigateMessage ) {
      /*
      * Launch React Native App
      */
    ReactApplicationContext reactApplicationContext = getReactApplicationContext();
    Intent reactNativeActivityIntent = new Intent(reactApplicationContext, HAGoZoomCustomWaitingRoomActivity.class);

    Bundle authInfoBundle = convertMapToBundle(hagoAuthInfo.toHashMap());

    Bundle extras = new Bundle();

    extras.putString("language", language);
    extras.putString("textsize", textSize);
    extras.putBundle("hago_auth_info", authInfoBundle);
    extras.putString("push_content", "");
    extras.putString("navigate_message", navigateMessage);
    extras.putString("app_id", appId);
    extras.putString("waiting_room", "Y");

    reactNativeActivityIntent.putExtras(extras);
    reactNativeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    reactApplicationContext.startActivity(reactNativeActivityIntent);
  }

  /**
   * Dispatches on appId: the two video ids store routing data in the session singleton and go on
   * to openZoom; the two booking ids start mBookingMainActivity; any other id only logs an error.
   * JS may also call this directly, in which case fromAppId is left unchanged.
   */
  @ReactMethod
  public void openNativeApp(String appId, String language, String textSize, ReadableMap hagoAuthInfo, String pushContent) {
    /*
     * Launch the native module for the given app
     */
    if ("hagotele".equals(appId) || "telecare".equals(appId)) {
      globalHAGo.setAppId(appId);
      globalHAGo.setLanguage(language);
      globalHAGo.setTextSize(textSize);
      globalHAGo.setHagoAuthInfo(hagoAuthInfo);
      globalHAGo.setPushContent(pushContent);
      openZoom(appId, language, textSize, hagoAuthInfo, pushContent);
    }
    else if ("bookha".equals(appId) || "booksopc".equals(appId)) {
      ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        try {
          // Make sure the booking activity class is loaded and initialized
          Class.forName(mBookingMainActivity.class.getName());
          Intent mbookingMainActivityIntent = new Intent(reactApplicationContext, mBookingMainActivity.class);

          String LANGUAGE = "CHI";
          // The booking screen uses its own language codes: exactly "en" maps to EN, and any other
          // value maps to CHI.
          if (language.equals("en")) {
            LANGUAGE = "EN";
          }

          Bundle authInfoBundle = convertMapToBundle(hagoAuthInfo.toHashMap());

          Bundle extras = new Bundle();
          extras.putString("language", LANGUAGE);
          extras.putBundle("hago_auth_info", authInfoBundle);
          extras.putString("push_content", pushContent);

          mbookingMainActivityIntent.putExtras(extras);
          mbookingMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          reactApplicationContext.startActivity(mbookingMainActivityIntent);
        } catch (ClassNotFoundException e) {

          e.printStackTrace();
        }
    }

    else {
      Log.e("===openNativeApp", "The appId does not support any native module");
    }
  }

  @ReactMethod
  public void setNativeStorage(String StorageName, String StorageVal) {
    // commit writes synchronously, blocking the calling bridge thread until the file is written,
    // and its boolean result is not reported back to JS.
    SharedPreferences mypref = getReactApplicationContext().getSharedPreferences(HAGO_SHARED_PREF, getReactApplicationContext().MODE_PRIVATE);
    SharedPreferences.Editor SF_Editor = mypref.edit();

    SF_Editor.putString(StorageName, StorageVal);
    SF_Editor.commit();
  }

  @ReactMethod
  public void getNativeStorage(String StorageName, Promise promise) {
    SharedPreferences mypref = getReactApplicationContext().getSharedPreferences(HAGO_SHARED_PREF, getReactApplicationContext().MODE_PRIVATE);

    // Missing keys resolve to "", so JS cannot tell an absent key from one stored as an empty
    // string.
    String StorageVal = mypref.getString(StorageName, "");
    promise.resolve(StorageVal);
  }

  @ReactMethod
  public void removeNativeStorage(String StorageName) {
    SharedPreferences mypref = getReactApplicationContext().getSharedPreferences(HAGO_SHARED_PREF, getReactApplicationContext().MODE_PRIVATE);
    SharedPreferences.Editor SpEditor = mypref.edit();
    // Removing a key that is not stored has no effect.
    SpEditor.remove(StorageName).commit();
  }

  /** The JS bundle file of a downloaded sub-app under bundle_dir_path; "" for any other app. */
  static String jsBundleFile(String bundle_dir_path, String appID) {
    // Only these three ids have downloadable bundles. The folder is named after the app id while
    // the file name may differ; for example, dmcare2 maps to <root>/dmcare2/dmcare.bundle.
    String jsBundleFileName = null;
    switch (appID) {
      case "hagowifi":
        jsBundleFileName = "hagowifi.bundle";
        break;
      case "mypregnancy":
        jsBundleFileName = "my_pregnancy.bundle";
        break;
      case "dmcare2":
        jsBundleFileName = "dmcare.bundle";
        break;
    }

    // An empty string marks an unknown id, which checkIsAppDownloaded treats as not downloaded.
    String bundleDirPath = "";
    if (jsBundleFileName != null) bundleDirPath = String.format("%s/%s/%s", bundle_dir_path, appID, jsBundleFileName);
    return bundleDirPath;
  }

  @ReactMethod
  public void checkIsAppDownloaded(String appID, Promise promise) {
    String bundle_dir_path = getReactApplicationContext().getFilesDir().getAbsolutePath() + "/bundles";
    String bundleDirPath = jsBundleFile(bundle_dir_path, appID);
    // Resolves true only for a known id whose bundle file exists; an existing folder without the
    // file still resolves false.
    if(!bundleDirPath.equals("") && new File(bundleDirPath).exists()) {
      promise.resolve(true);
    }
    else {
      promise.resolve(false);
    }
  }

  /**
   * Answers through the NativeInstalledAppEvent device event rather than a promise, with the same
   * {packageName, isInstalled} payload from both branches, so JS must match replies by packageName
   * when several checks overlap.
   */
  @ReactMethod
  public void checkIsAppInstalled(String packageName){
    boolean isinstalled = isAppInstalled(packageName);

    if(isinstalled){
      WritableMap params = Arguments.createMap();
      params.putString("packageName", packageName);
      params.putBoolean("isInstalled", isinstalled);
      sendEventToJs("NativeInstalledAppEvent", params);
    }else{
      WritableMap params = Arguments.createMap();
      params.putString("packageName", packageName);
      params.putBoolean("isInstalled", isinstalled);
      sendEventToJs("NativeInstalledAppEvent", params);
    }
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package that is absent; on Android 11 and
   * later, packages hidden by package-visibility rules also report false.
   */
  public boolean isAppInstalled(String packageName) {
    PackageManager pm = getReactApplicationContext().getPackageManager();
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
  @ReactMethod
  public void openInstalledApp(String packageName) {
    // null when the package has no launchable activity or cannot be seen; then nothing starts and
    // JS gets no signal.
    Intent launchIntent = getReactApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
    if (launchIntent!= null) {
      getReactApplicationContext().startActivity(launchIntent);
    }
  }
  /**
   * Opens the system details page for this app. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
   * settings screen out of the back stack and the recents list once the user leaves it.
   */
  @ReactMethod
  public void openSettingPage() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setData(Uri.parse("package:" + getReactApplicationContext().getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    getReactApplicationContext().startActivity(intent);
  }

  @ReactMethod
  public void openEmailApp() {
    // Starts from the current activity, so no NEW_TASK flag is needed. ACTION_MAIN with
    // CATEGORY_APP_EMAIL opens the email app's main screen rather than a compose screen.
    Intent emailIntent = new Intent(Intent.ACTION_MAIN);
    emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
    getCurrentActivity().startActivity(emailIntent);
  }
  /**
   * Emits a named event to JS listeners through RCTDeviceEventEmitter; params must be a type the
   * bridge can pass, such as a WritableMap.
   */
  public void sendEventToJs(String eventName, Object params) {
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
  }

  /**
   * content is a Base64-encoded image. callback gets an error message if decoding or scanner setup
   * throws. callback2 gets an array of the raw values of every QR code found, possibly empty,
   * delivered later when ML Kit finishes. At most one of the two callbacks is invoked.
   */
  @ReactMethod
  public void checkForQRCodeImage(String content, Callback callback, Callback callback2) {
    try {
      byte[] decodedString = Base64.decode(content, Base64.DEFAULT);
      // decodeByteArray returns null for bytes that are not an image, and the exception that
      // follows is reported through callback.
      Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

      // Rotation 0 means the bitmap is scanned as stored, with no orientation correction.
      InputImage image = InputImage.fromBitmap(decodedByte, 0);

      // 256: QR code format
      BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
              .setBarcodeFormats(256)
              .build()).process(image).addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
        @Override
        public void onSuccess(List<Barcode> barcodes) {
          WritableArray barcodeList = Arguments.createArray();

          for (int i = 0; i < barcodes.size(); i++) {
            barcodeList.pushString(barcodes.get(i).getRawValue());
          }
          callback2.invoke(barcodeList);
        }
      });

    }catch(Exception e) {
      callback.invoke(e.getMessage());
    }
  }

  /**
   * Turns the Base64 image into grayscale and applies a Laplacian edge filter; the image counts as
   * blurry when even the strongest edge response is weak. callback gets true for blurry and false
   * otherwise, and errorCallback gets any exception message.
   */
  @ReactMethod
  public void checkForBlurryImage(String imageData, Callback errorCallback ,final Callback callback){
    try{
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
      Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      int l = CvType.CV_8UC1;
      org.opencv.core.Mat matImage = new org.opencv.core.Mat();
      Utils.bitmapToMat(decodedByte, matImage);
      org.opencv.core.Mat matImageGrey = new org.opencv.core.Mat();

      Imgproc.cvtColor(matImage, matImageGrey, Imgproc.COLOR_BGR2GRAY);

      Bitmap destImage;
      destImage = Bitmap.createBitmap(decodedByte);
      org.opencv.core.Mat dst2 = new org.opencv.core.Mat();
      Utils.bitmapToMat(destImage, dst2);
      org.opencv.core.Mat laplacianImage = new org.opencv.core.Mat();
      dst2.convertTo(laplacianImage, l);
      // Depth 0 gives an 8-bit single-channel result, so edge responses are clipped to the range 0
      // to 255.
      Imgproc.Laplacian(matImageGrey, laplacianImage, 0);
      org.opencv.core.Mat laplacianImage8bit = new org.opencv.core.Mat();
      laplacianImage.convertTo(laplacianImage8bit, l);

      // Copying the 8-bit result into an ARGB bitmap puts each gray level v into all three colour
      // channels with full alpha, so every packed pixel int equals -16777216 + 65793·v.
      Bitmap bmp = Bitmap.createBitmap(laplacianImage8bit.cols(), laplacianImage8bit.rows(), Bitmap.Config.ARGB_8888);
      Utils.matToBitmap(laplacianImage8bit, bmp);
      int[] pixels=new int[bmp.getHeight() * bmp.getWidth()];
      bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

      // -16777216 is the packed value of gray level 0, the smallest an opaque pixel can have, so
      // the loop finds the brightest Laplacian pixel.
      int maxLap = -16777216; // 16m
      for (int pixel : pixels) {
        if (pixel > maxLap) {
          maxLap = pixel;
        }
      }

      // maxLap exceeds -300000 only when -16777216 + 65793·v > -300000, that is v ≥ 251. So a
      // strongest Laplacian level of 251 reports sharp, and 250 reports blurry.
      double reject = 100.0 * 3000;

      if (maxLap <= -reject) System.out.println("is blur image");

      callback.invoke(maxLap > -reject ? false : true);
    }catch (Exception e){
      errorCallback.invoke(e.getMessage());
    }
  }

  /**
   * Reports whether the image is dark: the grayscale copy is smoothed with a 5x5 box blur, its
   * mean gray level is scaled to 0–1, and callback gets true below 0.25.
   */
  @ReactMethod
  public void checkForDarkImage(String imageData, Callback errorCallback, final Callback callback){
    try{
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
      Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

      int l = CvType.CV_8UC1;
      org.opencv.core.Mat matImage = new org.opencv.core.Mat();
      Utils.bitmapToMat(decodedByte, matImage);
      org.opencv.core.Mat matImageGrey = new org.opencv.core.Mat();

      Imgproc.cvtColor(matImage, matImageGrey, Imgproc.COLOR_BGR2GRAY);

      Bitmap destImage;
      destImage = Bitmap.createBitmap(decodedByte);
      org.opencv.core.Mat dst2 = new org.opencv.core.Mat();
      Utils.bitmapToMat(destImage, dst2);
      org.opencv.core.Mat laplacianImage = new org.opencv.core.Mat();
      dst2.convertTo(laplacianImage, l);

      Imgproc.blur(matImageGrey, laplacianImage, new Size(5, 5));

      MatOfDouble meanVal = new MatOfDouble();
      MatOfDouble stdVal = new MatOfDouble();
      org.opencv.core.Core.meanStdDev(laplacianImage, meanVal, stdVal);
      double intensity = meanVal.get(0, 0)[0] / 255.0; // 0~1

      // Example: mean gray 50 gives 0.196, dark; mean 80 gives 0.314, not dark. The 0.25 cut-off
      // equals a mean gray level of about 64.
      callback.invoke(intensity < 0.25 ? true : false);
    }catch (Exception e){
      errorCallback.invoke(e.getMessage());
    }
  }

  /**
   * Combines the blur and darkness tests with a search for the largest quadrilateral outline, and
   * returns one JSON string {isBlurry, isDark, isSmall, isOblique} to callback. The four indices
   * in list tune the tests, with 100 as the default; at 100 the blur test matches
   * checkForBlurryImage. Any exception during the image work goes to errorCallback instead.
   */
  @ReactMethod
  public void checkForImageQuality(String imageData, ReadableMap list, Callback errorCallback, Callback callback) {
    int imageBlurIndex = 100;
    int imageDarkIndex = 100;
    int imageObliqueIndex = 100;
    int imageSizeIndex = 100;
    // Keys are read in order, and a missing or non-numeric one throws, so indices after it stay
    // 100 while those before it keep their read values. Example: a list without imageDarkIndex
    // keeps the given blur index but uses 100 for dark, oblique and size.
    try {
      imageBlurIndex = list.getInt("imageBlurIndex");
      imageDarkIndex = list.getInt("imageDarkIndex");
      imageObliqueIndex = list.getInt("imageObliqueIndex");
      imageSizeIndex = list.getInt("imageSizeIndex");
    } catch (Exception e) {
      Log.e("checkForImageQuality error", e.getMessage());
    }
    try{
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
      Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      org.opencv.core.Mat matImage = new org.opencv.core.Mat();
      Utils.bitmapToMat(decodedByte, matImage);

      org.opencv.core.Mat matImageGrey = new org.opencv.core.Mat();
      Imgproc.cvtColor(matImage, matImageGrey, Imgproc.COLOR_BGR2GRAY);

      Bitmap destImage;
      destImage = Bitmap.createBitmap(decodedByte);
      org.opencv.core.Mat dst2 = new org.opencv.core.Mat();
      Utils.bitmapToMat(destImage, dst2);
      // 檢查模糊
      int l = CvType.CV_8UC1;
      org.opencv.core.Mat laplacianImage = new org.opencv.core.Mat();
      dst2.convertTo(laplacianImage, l);

      Imgproc.Laplacian(matImageGrey, laplacianImage, 0);
      org.opencv.core.Mat laplacianImage8bit = new org.opencv.core.Mat();
      laplacianImage.convertTo(laplacianImage8bit, l);

      Bitmap bmp = Bitmap.createBitmap(laplacianImage8bit.cols(), laplacianImage8bit.rows(), Bitmap.Config.ARGB_8888);
      Utils.matToBitmap(laplacianImage8bit, bmp);
      int[] pixels=new int[bmp.getHeight() * bmp.getWidth()];
      bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

      // Integer division scales the threshold: 100 gives -300000, so the strongest Laplacian level
      // must reach 251 to count as sharp; 50 gives -600000, so level 246 is enough. An index of 0
      // throws ArithmeticException, which is reported through errorCallback.
      int blurThreshold = -30000000 / imageBlurIndex;
      int maxLap = -16777216;
      for (int pixel : pixels) {
        if (pixel > maxLap) {
          maxLap = pixel;
        }
      }
      boolean isBlur = maxLap <= blurThreshold ? true : false;

      // 檢查光暗閾值 0~1
      org.opencv.core.Mat laplacianImage2 = new org.opencv.core.Mat();
      dst2.convertTo(laplacianImage2, l);
      Size p1 = new Size(5, 5);
      Imgproc.blur(matImageGrey, laplacianImage2, p1);
      MatOfDouble meanVal = new MatOfDouble();
      MatOfDouble stdVal = new MatOfDouble();
      org.opencv.core.Core.meanStdDev(laplacianImage2, meanVal, stdVal);
      double intensity = meanVal.get(0, 0)[0] / 255.0; // 0~1
      // Dark when the mean brightness is below imageDarkIndex/100; 25 reproduces the 0.25 cut-off
      // of checkForDarkImage, and higher values flag more images.
      boolean isDark = intensity < (double) (imageDarkIndex/100.0);

      // 縮小圖像方便拉伸處理
      double r = matImage.size().height / (double) 500;
      double oriHeight = matImage.size().height / r;
      double oriWidth = matImage.size().width / r;
      int oriH = Double.valueOf(oriHeight).intValue();
      int oriW = Double.valueOf(oriWidth).intValue();
      Size dstSize = new Size(oriW, oriH);

      org.opencv.core.Mat input = new org.opencv.core.Mat(dstSize, matImage.type()); // 初始化空的 Matrix，之後會用在這裡存縮小後的圖片
      org.opencv.core.Mat gray = new org.opencv.core.Mat(dstSize, matImage.type()); // 初始化空的 Matrix，之後會用在這裡存前處理後的圖片
      org.opencv.core.Mat edged = new org.opencv.core.Mat(dstSize, matImage.type()); // 初始化空的 Matrix，之後會用在這裡存前處理後的圖片
      
      Imgproc.resize(matImage, input, dstSize); // 縮小圖像

      // 前處理
      Imgproc.cvtColor(input, gray, 11, 4);
      p1 = new Size(5, 5);
      Imgproc.GaussianBlur(gray, gray, p1, 0);
      // Gaussian 5x5 smoothing before Canny, with hysteresis thresholds 100 and 200, cuts down
      // edges caused by noise.
      Imgproc.Canny(gray, edged, 100, 200);

      // 找出圖片中的輪廓
      List<MatOfPoint> contours = new ArrayList<>();
      org.opencv.core.Mat hierarchy = new org.opencv.core.Mat();
      // RETR_EXTERNAL keeps only outermost outlines, and CHAIN_APPROX_SIMPLE stores straight runs
      // by their end points; the hierarchy output is not used, so it is released at once.
      Imgproc.findContours(edged, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
      hierarchy.release();
      
      // Sorted largest area first. The loop below still compares areas with a strict greater-than,
      // so among equal areas the first one in this order is kept.
      Collections.sort(contours, new Comparator<MatOfPoint>() {
        public int compare(MatOfPoint o1, MatOfPoint o2) {
          return Double.compare(Imgproc.contourArea(o2), Imgproc.contourArea(o1));
        }
      });

      double areaSize = 0;
      double degreesV = 0;
      //循环遍历所有轮廓来寻找几何形状相似于矩形的轮廓
      for (MatOfPoint contour : contours) {
        MatOfPoint2f temp2f = new MatOfPoint2f(contour.toArray());
        // 找出一個接近Contour的Polygon 
        double peri = Imgproc.arcLength(temp2f, true);
        MatOfPoint2f approx = new MatOfPoint2f();
        // The polygon tolerance is 2% of the perimeter; for example, a 1000-pixel outline may
        // deviate by 20 pixels and still reduce to a few straight sides.
        Imgproc.approxPolyDP(temp2f, approx, 0.02*peri, true);
        // The vertex test below uses integer division on imageSizeIndex: at 100 exactly 4 vertices
        // are accepted, and at 50 the accepted range widens to 3 to 5.
        Point[] approx_vertix = approx.toArray();
        // 判斷頂點數量是否在範圍內
        boolean isRect = approx_vertix.length >= 4 - (1 - imageSizeIndex / 100) && approx_vertix.length <= 4 + (1 - imageSizeIndex / 100);
        // 假如輪廓的頂點數在範圍內，且為面積最大，則保存目前輪廓的角度和面積
        if(isRect){
          if(Imgproc.contourArea(contour) > areaSize){
            areaSize = Imgproc.contourArea(contour);
            // Angle at the top-right corner between the edges to the top-left and bottom-right
            // corners; a true rectangle gives 90. Only the largest qualifying outline sets it.
            Point[] rect = sortPoints(approx_vertix);
            degreesV = getDegrees(rect[0], rect[1], rect[2]);
          }
        }
      }
      // The image counts as small when the best quadrilateral covers less than 45% of the resized
      // image at index 100, with the share scaled linearly by the index. Example: 250×500 at index
      // 100 needs 56250 px²; at index 50, 28125. With no quadrilateral the area stays 0 and the
      // image counts as small.
      double paramater = 0.45 * (imageSizeIndex / 100.0);
      boolean isSmall = areaSize < (double) (dstSize.area() * paramater);
      // Oblique when the corner angle falls outside 90 ± (100 − imageObliqueIndex). Example: index
      // 80 allows 70 to 110; index 100 requires exactly 90. With no quadrilateral, degreesV stays
      // 0, which lies outside any band narrower than ±90.
      boolean isOblique = degreesV > 90 + (100-imageObliqueIndex) || degreesV < 90 - (100-imageObliqueIndex);

      JSONObject qualityList = new JSONObject();
      qualityList.put("isBlurry", isBlur);
      qualityList.put("isDark", isDark);
      qualityList.put("isSmall", isSmall);
      qualityList.put("isOblique", isOblique);
      callback.invoke(qualityList.toString());
    }catch (Exception e){
      errorCallback.invoke(e.getMessage());
    }
  }

  /**
   * Runs the same resize, edge and quadrilateral search as checkForImageQuality with fixed
   * settings and reports one code to callback: 0 large and near right-angled, 1 large and skewed,
   * 2 small and near right-angled, 3 small and skewed, 4 no quadrilateral found.
   */
  @ReactMethod
  public void checkForSmallImage(String imageData, Callback errorCallback, final Callback callback){
    try{
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
      Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      org.opencv.core.Mat matImage = new org.opencv.core.Mat();
      Utils.bitmapToMat(decodedByte, matImage);
      // 縮小圖像方便拉伸處理
      double r = matImage.size().height / (double) 500;
      double oriHeight = matImage.size().height / r;
      double oriWidth = matImage.size().width / r;
      int oriH = Double.valueOf(oriHeight).intValue();
      int oriW = Double.valueOf(oriWidth).intValue();
      Size dstSize = new Size(oriW, oriH);

      org.opencv.core.Mat input = new org.opencv.core.Mat(dstSize, matImage.type());
      org.opencv.core.Mat gray = new org.opencv.core.Mat(dstSize, matImage.type());
      org.opencv.core.Mat edged = new org.opencv.core.Mat(dstSize, matImage.type());

      Imgproc.resize(matImage, input, dstSize);

      // 前處理
      Imgproc.cvtColor(input, gray, 11, 4);
      Size p1 = new Size(5, 5);
      Imgproc.GaussianBlur(gray, gray, p1, 0);
      Imgproc.Canny(gray, edged, 100, 200);

      List<MatOfPoint> contours = new ArrayList<>();
      org.opencv.core.Mat hierarchy = new org.opencv.core.Mat();
      Imgproc.findContours(edged, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
      hierarchy.release();

      Collections.sort(contours, new Comparator<MatOfPoint>() {
        public int compare(MatOfPoint o1, MatOfPoint o2) {
          return Double.compare(Imgproc.contourArea(o2), Imgproc.contourArea(o1));
        }
      });

      double areaSize = 0;
      double degreesV = 0;
      //循环遍历所有轮廓来寻找几何形状相似于矩形的轮廓
      for (MatOfPoint contour : contours) {
        MatOfPoint2f temp2f = new MatOfPoint2f(contour.toArray());
        double peri = Imgproc.arcLength(temp2f,true);
        MatOfPoint2f approx = new MatOfPoint2f();
        Imgproc.approxPolyDP(temp2f, approx,0.02*peri,true);
        Point[] approx_vertix = approx.toArray();
        // Unlike checkForImageQuality, only polygons with exactly 4 vertices qualify here.
        if(approx_vertix.length == 4){
          if(Imgproc.contourArea(contour) > areaSize){
            areaSize = Imgproc.contourArea(contour);
            Point[] rect = sortPoints(approx_vertix);
            degreesV = getDegrees(rect[0], rect[1], rect[2]);
          }
        }
      }

      // Both values stay 0 only when no 4-vertex outline had a positive area, because any accepted
      // outline raises areaSize above 0.
      if(areaSize == 0 && degreesV == 0){
        callback.invoke(4);
      }else if(areaSize > (double) (dstSize.area() * 0.45)){
        // Large means more than 45% of the working image, e.g. above 56250 px² for 250×500. The
        // angle bounds are strict, so exactly 70 or 110 degrees counts as skewed.
        if(degreesV < 110 && degreesV > 70){
          callback.invoke(0);
        }else{
          callback.invoke(1);
        }
      }else{
        if(degreesV < 110 && degreesV > 70){
          callback.invoke(2);
        }else{
          callback.invoke(3);
        }
      }
    }catch (Exception e){
      errorCallback.invoke(e.getMessage());
    }
  }

  /**
   * The picks are made independently, so a skewed or three-point input can repeat a point, and the
   * input array is left unchanged. Example: (0,0),(10,0),(10,10),(0,10) have x+y of 0, 10, 20, 10
   * and y−x of 0, −10, 0, 10, giving the order (0,0),(10,0),(10,10),(0,10).
   */
  private static Point[] sortPoints(Point[] arr){  //左上，右上，右下，左下 // 先x+y, 再x-y
    List<Point> temp = new ArrayList<>(Arrays.asList(arr));
    Point[] result = {null,null,null,null};
    Comparator<Point> smallComparator = new Comparator<Point>(){
      public int compare(Point o1, Point o2){
        Double a = o1.y + o1.x;
        Double b = o2.y + o2.x;
        return Double.compare(a,b);
      }
    };
    Comparator<Point> bigComparator = new Comparator<Point>(){
      public int compare(Point o1, Point o2){
        Double a = o1.y - o1.x;
        Double b = o2.y - o2.x;
        return Double.compare(a,b);
      }
    };
    result[0] = Collections.min(temp, smallComparator);
    result[2] = Collections.max(temp, smallComparator);
    result[1] = Collections.min(temp, bigComparator);
    result[3] = Collections.max(temp, bigComparator);
    return result;
  }

  /**
   * Returns the angle at p2 between the rays to p1 and p3, in degrees from 0 to 180, as the acos
   * of the dot product divided by both lengths. Example: p1 (0,0), p2 (10,0), p3 (10,10) give
   * vectors (−10,0) and (0,10), dot 0, angle 90; with p3 (20,10) the cosine is −0.707, angle 135.
   */
  static double getDegrees(Point p1, Point p2, Point p3){
    double[] l1X = {p1.x - p2.x, p1.y - p2.y};
    double l1Sqrt = Math.sqrt(Math.pow(l1X[0], 2) + Math.pow(l1X[1], 2));
    double[] l2X = {p3.x - p2.x, p3.y - p2.y};
    double l2Sqrt = Math.sqrt(Math.pow(l2X[0], 2) + Math.pow(l2X[1], 2));
    double dianJi = (l1X[0]*l2X[0]+l1X[1]*l2X[1]) / (l1Sqrt * l2Sqrt);
    double degrees = Math.acos(dianJi);
    return Math.toDegrees(degrees);
  }

  /**
   * Finishes the current activity, the same step closeCurrentApp takes, and likewise needs an
   * activity in the foreground.
   */
  @ReactMethod
  public void clientAppTimeout(){
    Activity activity = getCurrentActivity();
    activity.finish();
  }

  /**
   * Tells closeWaitingRoom listeners through a system broadcast, asks the Zoom SDK to leave the
   * meeting, then finishes the current activity.
   */
  @ReactMethod
  public void leaveVideoConsultation() {
    Intent intent = new Intent();
    intent.setAction("closeWaitingRoom");
    // Also deliver to stopped packages
    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    // Send broadcast
    context.sendBroadcast(intent);

    // Runs on the UI thread; when called from the bridge's module thread the work is posted, so
    // finish() below usually runs before the leave. Exceptions from the SDK are swallowed.
    UiThreadUtil.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            try {
                MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
                if (meetingService != null) {
                    // false leaves the meeting without ending it for the other participants.
                    meetingService.leaveCurrentMeeting(false);
                }
            } catch (Exception e) {

            }
        }
    });
    Activity activity = getCurrentActivity();
    activity.finish();
  }

  /**
   * Same finish-then-deep-link steps as the other navigate methods, with logoutRequired appended
   * unencoded to a different scheme.
   */
  @ReactMethod
  public void navigateToActivateScreen(String logoutRequired) {
    Activity activity = getCurrentActivity();
    activity.finish();

    String initialUrl = "hago://navigatetoactivatescreen?logoutRequired=" + logoutRequired;
    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(initialUrl));
    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getReactApplicationContext().startActivity(appIntent);
  }

  /**
   * Copies postData into a WritableMap and emits GW28_REQUEST {path, postData, requestID} to JS,
   * which answers through receiveGW28Response with the same requestID. The passed map is emptied
   * entry by entry, so the caller cannot reuse it afterwards.
   */
  public void sendGW28Request(String requestID, String path, HashMap<String, String> postData) {
    WritableMap postDataParam = Arguments.createMap();

    Iterator<Map.Entry<String, String>> iterator = postData.entrySet().iterator();
    while (iterator.hasNext()) {
        Map.Entry<String, String> pair = iterator.next();
        postDataParam.putString(pair.getKey(), pair.getValue());
        iterator.remove();
    }

    WritableMap params = Arguments.createMap();
    params.putString("path", path);
    params.putMap("postData", postDataParam);
    params.putString("requestID", requestID);

    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("GW28_REQUEST", params);
  }

  /**
   * Sends the JS reply as a local HAGO_GW28_RESPONSE broadcast carrying requestID and the response
   * as a HashMap extra, so native listeners can match it to their request. Only receivers
   * registered in this process with LocalBroadcastManager get it.
   */
  @ReactMethod
  public void receiveGW28Response(String requestID, ReadableMap response) {
    Intent intent = new Intent("HAGO_GW28_RESPONSE");

    intent.putExtra("requestID", requestID);
    intent.putExtra("response", response.toHashMap());

    LocalBroadcastManager.getInstance(getReactApplicationContext()).sendBroadcast(intent);
  }
}
