/*
 * Tests the Alipay native module under Robolectric by starting the app activity, taking the module
 * from the live React context and calling pay with a JSON order string. A CompletableFuture turns
 * the promise callbacks into a blocking result, so each test can assert on the value the module
 * resolved.
 */
package hk.org.ha.hago.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;

import hk.org.ha.hago.HAGoReactActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlipayModuleTest {
  private AlipayModule module;

  @Before
  public void startApp() {
    // The activity is brought up first so that the next statement can find the module in the React
    // context it leaves running.
    Robolectric.buildActivity(HAGoReactActivity.class).setup();
    module = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext().getNativeModule(AlipayModule.class);
  }

  private Object pay(String payInfo) throws Exception {
    CompletableFuture<Object> answer = new CompletableFuture<>();
    // Resolve completes the future with the first argument. Reject fails it with an AssertionError
    // that carries the first argument, so get() rethrows and the test fails. If neither callback
    // runs within 10 seconds, get() throws a TimeoutException.
    module.pay(payInfo, new PromiseImpl(args -> answer.complete(args[0]), args -> answer.completeExceptionally(new AssertionError(args[0]))));
    return answer.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void payAnswersUnpaid() throws Exception {
    ReadableMap result = (ReadableMap) pay("{\"out_trade_no\":\"T1\",\"total_fee\":\"10.00\",\"currency\":\"HKD\"}");
    assertEquals("6001", result.getString("resultStatus"));
  }

  @Test
  public void badOrderJsonResolvesNull() throws Exception {
    // Text that is not JSON is expected to resolve, not reject, and to resolve with null.
    assertNull(pay("not json"));
  }
}
