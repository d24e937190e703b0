/*
 * Single-method callback that hands a command's result back as one string.
 */
package com.lantetro.api.callback;

public interface CommandCallback {
    void onResult(String value);
}
