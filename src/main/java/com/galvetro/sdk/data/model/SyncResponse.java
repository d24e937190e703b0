package com.galvetro.sdk.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the analytics upload: result is "success" when the batch was stored.
 */
public class SyncResponse {
    @SerializedName("result")
    private String result;

    /**
     * Compare by value, as "success".equals(getResult()), which also copes with a null result.
     */
    public String getResult() {
        return result;
    }
}
