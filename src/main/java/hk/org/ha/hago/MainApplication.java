package hk.org.ha.hago;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import hk.org.ha.hago.alipay.AlipayPackage;

import java.util.Arrays;
import java.util.List;

import org.opencv.android.OpenCVLoader;

/**
 * The app's start: the React Native host whose package list registers the native modules that the
 * app's JavaScript calls, and OpenCV's native library for the image checks.
 */
public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support is off, so the bundled JavaScript is loaded and not a packager server.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(
              new AlipayPackage(),
              new HAGoPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs at app start, after super.onCreate, so OpenCV's native library is loaded before any
    // screen uses it.
    OpenCVLoader.initLocal();
  }
}
