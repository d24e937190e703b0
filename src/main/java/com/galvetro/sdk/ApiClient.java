/*
 * Builds Retrofit and OkHttp clients for a REST API whose requests carry a bearer token fetched
 * from the API's auth/token endpoint. getClient normalizes the base URL, takes an OkHttpClient
 * from getHttpClient, and adds Gson deserializers and an RxJava2 call adapter. Each OkHttpClient
 * gets its own TokenAuthInterceptor. Before every request it checks, under a lock, whether a token
 * is ready and unexpired; if not, it creates a Completable backed by a TokenObservable, which
 * performs one token request and shares the outcome with every waiting caller. The interceptor
 * tracks loading, ready or failed, while the observable tracks whether its single request is idle,
 * running or done.
 */
package com.galvetro.sdk;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import com.galvetro.sdk.data.deserializers.DealDeserializer;
import com.galvetro.sdk.data.deserializers.ImageInfoDeserializer;
import com.galvetro.sdk.data.deserializers.TranslatableDeserializer;
import com.galvetro.sdk.data.deserializers.UserDeserializer;
import com.galvetro.sdk.data.db.realm.Deal;
import com.galvetro.sdk.data.db.realm.ImageInfo;
import com.galvetro.sdk.data.db.realm.Translatable;
import com.galvetro.sdk.data.db.realm.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
  private static final String TAG = "ApiClient";
  
  /**
   * This overload passes clientOnly false, so the token is requested with the username and
   * password.
   */
  public static synchronized Retrofit getClient(String baseUrl, String clientId, String clientSecret, String username, String password, int connectTimeout, int readTimeout, int writeTimeout) {
    return getClient(baseUrl, clientId, clientSecret, username, password, connectTimeout, readTimeout, writeTimeout, false);
  }
  
  public static OkHttpClient getHttpClient(String baseUrl, String clientId, String clientSecret, String username, String password, int connectTimeout, int readTimeout, int writeTimeout) {
    return getHttpClient(baseUrl, clientId, clientSecret, username, password, connectTimeout, readTimeout, writeTimeout, false);
  }
  
  public static synchronized Retrofit getClient(String baseUrl, String clientId, String clientSecret, String username, String password, int connectTimeout, int readTimeout, int writeTimeout, boolean clientOnly) {
    String str = baseUrl;
    if (!baseUrl.endsWith("/"))
      str = baseUrl + "/"; 
    OkHttpClient httpClient = getHttpClient(str, clientId, clientSecret, username, password, connectTimeout, readTimeout, writeTimeout, clientOnly);
    // Custom deserializers are registered for these four model types only; every other type uses
    // Gson's default mapping.
    Gson gson = new GsonBuilder().registerTypeAdapter(Translatable.class, new TranslatableDeserializer())
        .registerTypeAdapter(ImageInfo.class, new ImageInfoDeserializer())
        .registerTypeAdapter(User.class, new UserDeserializer())
        .registerTypeAdapter(Deal.class, new DealDeserializer()).create();
    return new Retrofit.Builder().baseUrl(str).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).client(httpClient).build();
  }
  
  /**
   * Timeouts are in seconds. The normalized URL also feeds the token request, which appends
   * "auth/token" to it.
   */
  public static OkHttpClient getHttpClient(String baseUrl, String clientId, String clientSecret, String username, String password, int connectTimeout, int readTimeout, int writeTimeout, boolean clientOnly) {
    String str = baseUrl;
    if (!baseUrl.endsWith("/"))
      str = baseUrl + "/"; 
    TokenAuthInterceptor tokenAuthInterceptor = new TokenAuthInterceptor(str, clientId, clientSecret);
    tokenAuthInterceptor.setCredentials(username, password);
    tokenAuthInterceptor.setClientOnly(clientOnly);
    return (new OkHttpClient.Builder()).connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS).writeTimeout(writeTimeout, TimeUnit.SECONDS).retryOnConnectionFailure(true).addInterceptor(tokenAuthInterceptor).build();
  }
  
  /**
   * Adds "Authorization: Bearer <token>" to outgoing requests once a token has been obtained, and
   * fetches or renews the token first when one is due.
   */
  private static class TokenAuthInterceptor implements Interceptor {
    private static final int EXPIRY_MARGIN_SECONDS = 300;
    
    private static final String TAG = "TokenAuth";
    
    private static final int STATE_IDLE = 0;
    
    private static final int STATE_LOADING = 1;
    
    private static final int STATE_READY = 2;
    
    private static final int STATE_FAILED = 3;
    
    /**
     * A plain client without this interceptor, so the token request is not intercepted and cannot
     * start another token fetch.
     */
    private OkHttpClient httpClient;
    
    private Gson gson;
    
    /**
     * Completable for the latest token fetch. It stays null until the first fetch starts, and each
     * refetch replaces it.
     */
    private Completable tokenSource;
    
    private final Object lock;
    
    /**
     * Holds one of the STATE_* values. After construction it is changed only while holding lock.
     */
    private int state;
    
    private String accessToken;
    
    /**
     * Deadline on the SystemClock.elapsedRealtime clock, which wall-clock changes do not affect;
     * it is -1 until a token arrives.
     */
    private long expiresAtMillis;
    
    private String baseUrl;
    
    private String clientId;
    
    private String clientSecret;
    
    private String username;
    
    private String password;
    
    private boolean clientOnly;
    
    TokenAuthInterceptor(String baseUrl, String clientId, String clientSecret) {
      this.gson = new Gson();
      this.lock = new Object();
      this.state = 0;
      this.accessToken = "";
      this.expiresAtMillis = -1L;
      this.username = "";
      this.password = "";
      this.clientOnly = false;
      this.baseUrl = baseUrl;
      this.clientId = clientId;
      this.clientSecret = clientSecret;
      this.httpClient = new OkHttpClient();
    }
    
    /**
     * The calling thread blocks until a pending fetch ends. If the fetch failed, or no credentials
     * are set in password mode, the request goes out unchanged, with no Authorization header.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      ensureTokenState(true);
      return (this.state == 2) ? chain
        .proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer " + this.accessToken).build()) : chain.proceed(chain.request());
    }
    
    void setClientOnly(boolean clientOnly) {
      this.clientOnly = clientOnly;
    }
    
    /**
     * Starts a fetch only when one is due, and returns its Completable without subscribing; the
     * HTTP call happens only when something subscribes. In password mode without credentials no
     * source exists, so an error Completable is returned.
     */
    Completable getToken() {
      ensureTokenState(false);
      return (this.tokenSource != null) ? this.tokenSource : Completable.error(new Exception("Unknown credential"));
    }
    
    /**
     * Null becomes the empty string, and an empty username or password keeps ensureTokenState from
     * fetching unless clientOnly is set.
     */
    void setCredentials(String username, String password) {
      if (username == null)
        username = ""; 
      this.username = username;
      if (password == null)
        password = ""; 
      this.password = password;
    }
    
    /**
     * Authenticates the client with HTTP Basic built from clientId and clientSecret. The form body
     * carries grant_type "client", or grant_type "password" together with the username and
     * password.
     */
    private Request buildTokenRequest() {
      Request.Builder builder = (new Request.Builder()).url(this.baseUrl + "auth/token").addHeader("Authorization", Credentials.basic(this.clientId, this.clientSecret));
      return (this.clientOnly ? builder
        .post((new FormBody.Builder()).add("grant_type", "client").build()) : builder.post(
          new FormBody.Builder().add("username", this.username).add("password", this.password).add("grant_type", "password").build()))
        .build();
    }
    
    /**
     * A non-2xx status, unparsable JSON or an empty access_token becomes an exception. The
     * lifetime has a floor of EXPIRY_MARGIN_SECONDS: an expires_in of 120 is logged and raised to
     * 300, while 3600 is kept.
     */
    private ApiClient.TokenResponse parseTokenResponse(Response response) throws Exception {
      if (!response.isSuccessful())
        throw new Exception(String.format("Error requesting token: Unsuccessful response (HttpCode=%d)", new Object[] { Integer.valueOf(response.code()) })); 
      ApiClient.TokenResponse tokenResponse;
      try {
        // string() reads the whole body into memory, and the body can be consumed only once.
        tokenResponse = this.gson.fromJson(response.body().string(), ApiClient.TokenResponse.class);
      } catch (Exception exception) {
        throw new Exception("Error requesting token: Response has invalid format", exception);
      } 
      if (TextUtils.isEmpty(tokenResponse.accessToken))
        throw new Exception("Error requesting token: Unknown access token"); 
      if (tokenResponse.expiresIn.longValue() < 300L)
        Log.d("TokenAuth", String.format("Access token expired time smaller than %d", new Object[] { Integer.valueOf(300) })); 
      tokenResponse.expiresIn = Long.valueOf(Math.max(tokenResponse.expiresIn.longValue(), 300L));
      return tokenResponse;
    }
    
    // Starts a new token request when none is pending and the current token is missing or expired;
    // when asked to, waits for a pending request to finish.
    private void ensureTokenState(boolean waitForToken) {
      // In password mode, a missing username or password means no fetch starts, and state and
      // tokenSource stay as they were.
      synchronized (this.lock) {
        if (!this.clientOnly && (this.username.isEmpty() || this.password.isEmpty()))
          return; 
        // While a fetch is loading, callers reuse the existing tokenSource instead of starting a
        // second request. A ready token is reused until its deadline; after the deadline, or after
        // a failure (state 3), a new fetch replaces tokenSource.
        if (this.state != 1) {
          long now = SystemClock.elapsedRealtime();
          if (!(this.state == 2 && now < this.expiresAtMillis)) {
            this.state = 1;
            this.tokenSource = Completable.create(new TokenObservable());
          } 
        } 
      } 
      // blockingGet subscribes, and that is what triggers the HTTP request for a fresh source. It
      // returns the error rather than throwing it, so a failed fetch does not fail the intercepted
      // call at this point.
      if (waitForToken && this.state == 1)
        this.tokenSource.blockingGet(); 
    }
    
    /**
     * Runs the token request once however many times its Completable is subscribed. The first
     * subscriber starts the call, subscribers arriving during the call join the list, and those
     * arriving after it ends get the stored outcome at once.
     */
    private class TokenObservable implements CompletableOnSubscribe {
      private final int STATE_IDLE = 1;
      
      private final int STATE_REQUESTING = 2;
      
      private final int STATE_DONE = 3;
      
      private final Object lock;
      
      private ArrayList<CompletableEmitter> subscribers;
      
      private int state;
      
      private Exception error;
      
      TokenObservable() {
        this.lock = new Object();
        this.subscribers = new ArrayList<CompletableEmitter>();
        this.state = 1;
        this.error = null;
      }
      
      @Override
      public void subscribe(CompletableEmitter subscriber) throws Exception {
        synchronized (this.lock) {
          // After completion the stored outcome is replayed, so a late subscriber never triggers a
          // second request.
          if (this.state == 3) {
            if (this.error == null) {
              subscriber.onComplete();
            } else {
              subscriber.onError(this.error);
            } 
            return;
          } 
          this.subscribers.add(subscriber);
          if (this.state == 2)
            return; 
          // The HTTP call is enqueued outside the lock, so subscribers arriving meanwhile are only
          // added to the list.
          this.state = 2;
        } 
        Log.d("TokenAuth", String.format("%s %s", new Object[] { "Requesting token", ApiClient.TokenAuthInterceptor.this.clientOnly ? "with client only authentication" : "" }));
        // enqueue runs the request on OkHttp's dispatcher threads, and the callbacks below settle
        // the interceptor's state and then release the waiters.
        ApiClient.TokenAuthInterceptor.this.httpClient.newCall(ApiClient.TokenAuthInterceptor.this.buildTokenRequest()).enqueue(new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                Log.e("TokenAuth", "Error requesting token: Unsuccessful response", e);
                // The outer state is set to failed before the waiters are released, so a caller
                // waking from blockingGet sends its request without a token.
                synchronized (ApiClient.TokenAuthInterceptor.this.lock) {
                  ApiClient.TokenAuthInterceptor.this.state = 3;
                } 
                ApiClient.TokenAuthInterceptor.TokenObservable.this.notifyError(e);
              }
              
              @Override
              public void onResponse(Call call, Response response) throws IOException {
                ApiClient.TokenResponse tokenResponse;
                try {
                  tokenResponse = ApiClient.TokenAuthInterceptor.this.parseTokenResponse(response);
                } catch (Exception e) {
                  Log.e("TokenAuth", e.getMessage(), e);
                  synchronized (ApiClient.TokenAuthInterceptor.this.lock) {
                    ApiClient.TokenAuthInterceptor.this.state = 3;
                  } 
                  ApiClient.TokenAuthInterceptor.TokenObservable.this.notifyError(e);
                  return;
                } 
                // expires_in is in seconds, hence the factor of 1000; for example, 3600 sets the
                // deadline 3,600,000 ms after now. The interceptor becomes ready before the
                // waiters are released, so they find the token when they wake.
                synchronized (ApiClient.TokenAuthInterceptor.this.lock) {
                  ApiClient.TokenAuthInterceptor.this.state = 2;
                  ApiClient.TokenAuthInterceptor.this.accessToken = tokenResponse.accessToken;
                  ApiClient.TokenAuthInterceptor.this.expiresAtMillis = SystemClock.elapsedRealtime() + tokenResponse.expiresIn.longValue() * 1000L;
                } 
                Log.d("TokenAuth", String.format("New token available. Will expire in %ds", new Object[] { tokenResponse.expiresIn }));
                ApiClient.TokenAuthInterceptor.TokenObservable.this.notifySuccess();
              }
            });
      }
      
      /**
       * The error is recorded and every queued emitter is signalled while holding the lock that
       * subscribe also takes. A new subscriber is therefore either already in the list or sees
       * state 3 and gets the stored error.
       */
      private void notifyError(Exception error) {
        synchronized (this.lock) {
          this.state = 3;
          this.error = error;
          for (CompletableEmitter emitter : this.subscribers)
            emitter.onError(error); 
        } 
      }
      
      /**
       * Mirrors notifyError, but clears the error and completes every queued emitter normally.
       */
      private void notifySuccess() {
        synchronized (this.lock) {
          this.state = 3;
          this.error = null;
          for (CompletableEmitter emitter : this.subscribers)
            emitter.onComplete(); 
        } 
      }
    }
  }
  
  /**
   * Gson target for the token endpoint's JSON. expiresIn is a boxed Long and is read as seconds.
   */
  private class TokenResponse {
    @SerializedName("access_token")
    String accessToken;
    
    @SerializedName("expires_in")
    Long expiresIn;
  }
}
