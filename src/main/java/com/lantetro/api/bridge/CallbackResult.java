/*
 * Three-field result whose static factories fill success or fail, always copying the message into
 * complete, and whose Json variants serialize it with Gson.
 */
package com.lantetro.api.bridge;

import com.google.gson.Gson;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 执行结果
 */


@Data
@Accessors(chain = true)
@AllArgsConstructor
public class CallbackResult {

    private String success;


    private String fail;


    private String complete;


    public static CallbackResult fail(String message) {
        return new CallbackResult(null, message, message);
    }


    /**
     * Gson leaves out null fields by default, so failJson("x") yields {"fail":"x","complete":"x"}.
     */
    public static String failJson(String message) {
        return new Gson().toJson(fail(message));
    }


    public static CallbackResult success(String message) {
        return new CallbackResult(message, null, message);
    }




    public static String successJson(String message) {
        return new Gson().toJson(success(message));
    }


}
