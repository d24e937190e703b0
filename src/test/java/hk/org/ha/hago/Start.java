package hk.org.ha.hago;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (no test: surefire runs it only when named, see the README):
 *   mvn -B -o -q test -Dtest=Start -Dstart="METHOD ARG ..."
 *   mvn -B -o -q test -Dtest=Start -Dstart="intent CLASS-OR-ACTION [key=value ...]"
 * Under Robolectric (the Android host) the Application from the manifest starts; the launcher
 * Activity starts as Android would, and the React host makes the modules of the Application's own
 * package list. Then it calls the bridge method named (METHOD or MODULE.METHOD) with the arguments
 * as JS would pass them (strings; numbers and true/false where the method takes them; a JSON object
 * or array in single quotes for a map or array; a missing string is "" and a missing map {}),
 * promises and callbacks printed when they answer; or it starts a declared Activity by an Intent.
 * Each Intent started is followed into Robolectric, each screen printed (title, texts, buttons),
 * and each event sent to JS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  private final List<Activity> shown = new ArrayList<>();
  private final AtomicInteger answers = new AtomicInteger();
  private Application app;
  private ReactContext react;
  private int eventsPrinted;

  @Test
  public void run() throws Exception {
    List<String> words = split(System.getProperty("start", ""));
    hk.org.ha.mbooking.BookingTestSupport.server(); // the booking server in stubs/, and the setting that points the app at it
    com.galvetro.sdk.VenueTestSupport.serveApp(); // the v1 and v2 venue servers in stubs/, and the settings that point the map screens at them
    com.galvetro.sdk.v2.V2Session.serveApp();
    app = RuntimeEnvironment.getApplication();
    // The device's user has allowed the permissions the app declares (the map screens ask them first).
    shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    show(launcher != null ? launcher : new Intent(app, HAGoReactActivity.class));
    react = host.getCurrentReactContext();
    if (words.isEmpty()) {
      System.out.println("usage: -Dstart=\"METHOD ARG ...\" or -Dstart=\"intent CLASS-OR-ACTION [key=value ...]\"");
      for (NativeModule module : react.getNativeModules()) {
        System.out.println("module " + module.getName() + ": " + reactMethods(module));
      }
    } else if (words.get(0).equals("intent")) {
      show(intentOf(words.subList(1, words.size())));
    } else {
      call(words.get(0), words.subList(1, words.size()));
    }
    follow();
  }

  private void call(String name, List<String> args) throws Exception {
    String moduleName = name.contains(".") ? name.substring(0, name.indexOf('.')) : null;
    String methodName = name.substring(name.indexOf('.') + 1);
    for (NativeModule module : react.getNativeModules()) {
      if (moduleName != null && !moduleName.equals(module.getName())) continue;
      for (Method method : module.getClass().getDeclaredMethods()) {
        if (method.isAnnotationPresent(ReactMethod.class) && method.getName().equals(methodName)) {
          Object[] values = values(method.getParameterTypes(), args);
          System.out.println("JS calls " + module.getName() + "." + methodName + Arrays.toString(values));
          method.invoke(module, values);
          waitForAnswer(method.getParameterTypes());
          return;
        }
      }
    }
    System.out.println("no module has a method " + name);
  }

  private Object[] values(Class<?>[] types, List<String> args) throws Exception {
    Object[] values = new Object[types.length];
    int next = 0;
    int callbacks = 0;
    for (int i = 0; i < types.length; i++) {
      Class<?> type = types[i];
      if (type == Promise.class) {
        values[i] = new PromiseImpl(answer("promise resolved"), answer("promise rejected"));
        continue;
      }
      if (type == Callback.class) {
        values[i] = answer("callback #" + (++callbacks) + " invoked");
        continue;
      }
      String word = next < args.size() ? args.get(next++) : null;
      if (type == String.class) values[i] = word == null ? "" : word;
      else if (type == int.class || type == Integer.class) values[i] = Integer.parseInt(word);
      else if (type == double.class || type == Double.class) values[i] = Double.parseDouble(word);
      else if (type == boolean.class || type == Boolean.class) values[i] = Boolean.parseBoolean(word);
      else if (type == ReadableMap.class) values[i] = Arguments.makeNativeMap(plain(new JSONObject(word == null ? "{}" : word)));
      else if (type == ReadableArray.class) values[i] = Arguments.makeNativeArray(plain(new JSONArray(word == null ? "[]" : word)));
      else throw new IllegalArgumentException("cannot pass a " + type.getSimpleName());
    }
    return values;
  }

  private Callback answer(String label) {
    return args -> {
      System.out.println(label + " with " + Arrays.toString(args));
      answers.incrementAndGet();
    };
  }

  /** The main looper runs what was posted; a promise or callback may answer from another thread. */
  private void waitForAnswer(Class<?>[] types) throws InterruptedException {
    boolean awaits = Arrays.asList(types).contains(Promise.class) || Arrays.asList(types).contains(Callback.class);
    for (int i = 0; i < 100 && (i == 0 || (awaits && answers.get() == 0)); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(i == 0 ? 0 : 50);
    }
    printEvents();
  }

  private void follow() throws Exception {
    Intent next;
    while ((next = shadowOf(app).getNextStartedActivity()) != null) {
      show(next);
    }
    for (Activity activity : shown) {
      if (activity.isFinishing()) System.out.println("finished: " + activity.getClass().getSimpleName());
    }
    printEvents();
  }

  private void show(Intent intent) throws Exception {
    System.out.println("Intent " + describe(intent));
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
      if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }
    if (component == null || !component.getPackageName().equals(app.getPackageName())) {
      System.out.println("  no activity of this app handles it (another app would)");
      return;
    }
    Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
    Activity activity;
    try {
      activity = Robolectric.buildActivity(type, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
    } catch (RuntimeException e) {
      System.out.println("  " + type.getSimpleName() + " failed to start: " + e);
      return;
    }
    shown.add(activity);
    System.out.println("Screen " + type.getSimpleName() + ": " + activity.getTitle());
    System.out.print(settled(activity));
    printEvents();
  }

  /**
   * What the screen shows once it has not changed for 5 s (at most 30 s): work that it started on
   * other threads, as the map host's venue sync, ends on the main looper, which runs meanwhile.
   */
  private String settled(Activity activity) throws InterruptedException {
    String screen = "";
    for (long quiet = -1, end = System.currentTimeMillis() + 30_000; quiet < 5000 && System.currentTimeMillis() < end; quiet += 100) {
      shadowOf(Looper.getMainLooper()).idle();
      StringBuilder now = new StringBuilder();
      printViews(activity.getWindow().getDecorView(), "  ", now);
      if (!now.toString().equals(screen)) {
        screen = now.toString();
        quiet = -100;
      }
      Thread.sleep(100);
    }
    return screen;
  }

  private void printViews(View view, String indent, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof ImageButton) {
      out.append(indent + "[button] " + view.getContentDescription()).append('\n');
    } else if (view instanceof CompoundButton) {
      CompoundButton box = (CompoundButton) view;
      out.append(indent + (box.isChecked() ? "[x] " : "[ ] ") + box.getText()).append('\n');
    } else if (view instanceof Button) {
      out.append(indent + "[button] " + ((Button) view).getText()).append('\n');
    } else if (view instanceof EditText) {
      EditText field = (EditText) view;
      out.append(indent + "[field] " + field.getText() + (field.getHint() != null ? " (" + field.getHint() + ")" : "")).append('\n');
    } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(indent + ((TextView) view).getText()).append('\n');
    } else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
      out.append(indent + "[choice] " + ((Spinner) view).getSelectedItem()).append('\n');
    }
    if (view instanceof ViewGroup && !(view instanceof Spinner)) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent, out);
    }
  }

  private void printEvents() {
    if (react == null) return;
    List<ReactContext.JSCall> calls = react.getJSCalls();
    for (; eventsPrinted < calls.size(); eventsPrinted++) {
      System.out.println("to JS: " + calls.get(eventsPrinted));
    }
  }

  private Intent intentOf(List<String> words) {
    Intent intent = new Intent();
    String target = words.isEmpty() ? Intent.ACTION_MAIN : words.get(0);
    try {
      Class.forName(target);
      intent.setClassName(app, target);
    } catch (ClassNotFoundException e) {
      intent.setAction(target);
    }
    for (String word : words.subList(Math.min(1, words.size()), words.size())) {
      int eq = word.indexOf('=');
      intent.putExtra(word.substring(0, eq), word.substring(eq + 1));
    }
    return intent;
  }

  private static String describe(Intent intent) {
    StringBuilder out = new StringBuilder();
    if (intent.getComponent() != null) out.append(intent.getComponent().getShortClassName());
    if (intent.getAction() != null) out.append(" action=").append(intent.getAction());
    if (intent.getData() != null) out.append(" data=").append(intent.getData());
    Bundle extras = intent.getExtras();
    if (extras != null) {
      for (String key : new TreeSet<>(extras.keySet())) out.append(' ').append(key).append('=').append(extras.get(key));
    }
    return out.toString().trim();
  }

  private static List<String> reactMethods(NativeModule module) {
    List<String> names = new ArrayList<>();
    for (Method method : module.getClass().getDeclaredMethods()) {
      if (method.isAnnotationPresent(ReactMethod.class)) names.add(method.getName());
    }
    names.sort(null);
    return names;
  }

  private static <T> T plain(Object json) throws Exception {
    Object value = json;
    if (json instanceof JSONObject) {
      Map<String, Object> map = new HashMap<>();
      JSONObject object = (JSONObject) json;
      for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, plain(object.get(key)));
      }
      value = map;
    } else if (json instanceof JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
      value = list;
    } else if (json == JSONObject.NULL) {
      value = null;
    }
    @SuppressWarnings("unchecked") T result = (T) value;
    return result;
  }

  /** Words split at spaces; '...' or "..." keeps spaces (and the other quote) inside one word. */
  static List<String> split(String line) {
    List<String> words = new ArrayList<>();
    StringBuilder word = null;
    char quote = 0;
    for (char c : line.toCharArray()) {
      if (quote != 0) {
        if (c == quote) quote = 0;
        else word.append(c);
      } else if (c == '\'' || c == '"') {
        quote = c;
        if (word == null) word = new StringBuilder();
      } else if (Character.isWhitespace(c)) {
        if (word != null) words.add(word.toString());
        word = null;
      } else {
        if (word == null) word = new StringBuilder();
        word.append(c);
      }
    }
    if (word != null) words.add(word.toString());
    return words;
  }
}
