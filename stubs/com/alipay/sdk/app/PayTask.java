// Stand-in for the Alipay SDK's PayTask (a closed payment SDK, not served): no payment can be made,
// so payV2 answers unpaid (resultStatus 6001, cancelled). Only a test's own call to setTestResult
// may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  private static Map<String, String> testResult;

  private final Activity activity;

  public PayTask(Activity activity) {
    this.activity = activity;
  }

  /** For tests only: the answer the next payV2 calls give (null: unpaid again). */
  public static void setTestResult(Map<String, String> result) {
    testResult = result;
  }

  public String getVersion() {
    return "stand-in";
  }

  /**
   * Both arguments are ignored here, while the Alipay SDK takes orderInfo into its payment flow.
   */
  public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
    if (testResult != null) {
      return new HashMap<>(testResult);
    }
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", "6001");
    result.put("result", "");
    result.put("memo", "unpaid");
    return result;
  }
}
