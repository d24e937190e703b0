/*
 * Checks how AuthResponse is read from the token endpoint's JSON by the adapter Moshi builds for
 * it.
 */
package com.galvetro.sdk.v2.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import org.junit.Test;

/** The token answer is read through the generated adapter that Moshi finds for @JsonClass. */
public class AuthResponseJsonAdapterTest {
    private final JsonAdapter<AuthResponse> adapter = new Moshi.Builder().build().adapter(AuthResponse.class);

    @Test
    public void readsTokenAnswer() throws Exception {
        // The unknown extra field is ignored, and the absent refresh_token reads as null.
        AuthResponse r = adapter.fromJson("{\"token_type\":\"Bearer\",\"access_token\":\"abc\",\"extra\":1}");
        assertEquals("Bearer", r.getTokenType());
        assertEquals("abc", r.getAccessToken());
        assertNull(r.getRefreshToken());
    }

    @Test
    public void missingOrNullRequiredTokenFails() {
        // access_token is required and non-null: leaving it out and sending null both throw
        // JsonDataException.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"token_type\":\"Bearer\"}"));
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"token_type\":\"Bearer\",\"access_token\":null}"));
    }
}
