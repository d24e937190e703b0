/*
 * Manages OAuth-style bearer tokens for one base URL. At construction it launches a background
 * password-grant login that builds the endpoint list, falling back to endpoints saved in
 * EndPointDB if the login fails, and creates one TokenAuthenticator per endpoint. Each
 * TokenAuthenticator is an OkHttp interceptor: it adds the cached access token, waits while that
 * first login is UPDATING, and on a 401 gets a new token by password or refresh grant and resends.
 * Access tokens live in an in-memory map keyed by endpoint URL and venue; refresh tokens are kept
 * in SharedPreferences under a UUID of the URL. syncObj guards interception, and authSyncObj
 * guards the one-time endpoint build.
 */
package com.galvetro.sdk.v2.core.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.squareup.moshi.Moshi
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create
import java.io.IOException
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The constructor's baseUrl is standardized into the baseUrl property below. username and password
 * are reused by the interceptor's password-grant refresh, not the ones passed to login.
 */
class Authentication(context: Context,
                     baseUrl: String,
                     internal val venueCode: String,
                     internal val username: String,
                     internal val password: String,
                     internal val clientId: String,
                     internal val clientSecret: String,
                     var onAuthenticationListener: OnAuthenticationListener? = null
) {

    companion object {
        const val TAG = "CPN2Auth"
        /**
         * Caps retries after transient failures only. A 408, a 502–504 or a send that got no
         * response is resent only while fewer than two sends have been made in this intercept
         * call. Sends that follow a token refresh are not counted against it.
         */
        const val REQUEST_ATTEMPT_COUNT_MAX = 2
        /**
         * Number of token fetches one intercept call may make before it gives up and returns what
         * it has.
         */
        const val TOKEN_REQUEST_ATTEMPT_COUNT_MAX = 2

        /**
         * Retrofit needs a base URL ending in "/", so trailing slashes are collapsed to exactly
         * one. Examples: "a//" becomes "a/", "a" becomes "a/", "/" becomes "/", and an empty
         * string stays empty.
         */
        fun standardizeBaseUrl(baseUrl: String): String {
            if (baseUrl.isEmpty()) {
                return ""
            }
            var s = baseUrl
            while (s.endsWith("/")) {
                s = s.dropLast(1)
            }
            s += "/"
            return s
        }
    }

    interface OnAuthenticationListener {
        fun onLogin()
        fun onLoginFailed(error: Throwable)
    }

    /**
     * Interceptor bound to one EndPoint. It reads and refreshes that endpoint's token through the
     * outer instance's map and locks.
     */
    inner class TokenAuthenticator(var endPoint: EndPoint) : Interceptor {
        private fun newRequestWithToken(request: Request, accessToken: String): Request {
            return request.newBuilder()
                .addHeader("Authorization", "Bearer $accessToken")
                .build()
        }

        /**
         * Two authenticators are equal when their endpoints are equal. Anything else falls back to
         * identity equality.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is TokenAuthenticator) {
                endPoint == other.endPoint
            } else {
                super.equals(other)
            }
        }

        /**
         * The syncObj lock stays held from here to the end of the loop. Authenticated requests
         * through any interceptor of this instance therefore run one at a time, including their
         * token refreshes.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val url = chain.request().url.toString()
            Log.d(TAG, "auth_intercept. Url=$url. TokenState=$tokenState")
            var response: Response? = null
            var error: IOException? = null
            syncObj.lock()
            // Before the first login has started, requests go out with no Authorization header.
            if (tokenState == TokenStatus.NOT_INITIATED) {
                // Trigger request
                syncObj.unlock()
                return chain.proceed(chain.request())
            } else if (tokenState == TokenStatus.UPDATING) {
                // wait for the token update to finish
                syncObjCondition.await()
            }
            // attemptCnt counts sends and attemptTokenCnt counts token fetches. Trace: a 401 leads
            // to a fetch (token count 1), which succeeds and loops back. The resend gives a second
            // 401, so a second fetch runs (token count 2), the loop breaks, and that 401 response
            // is returned.
            var attemptTokenCnt = 0
            var attemptCnt = 0

            // Fail, if request httpCode is 401, update access token then retry one more time
            while (true) {
                // An empty token (none cached for this endpoint) skips the send and goes straight
                // to fetching a token.
                val accessToken = getAccessToken(endPoint) // new access token

                if (accessToken.isNotEmpty()) {
                    attemptCnt++
                    Log.d(TAG, "auth_intercept. Url=$url. Run request. Attempt=$attemptCnt")
                    val newRequest = newRequestWithToken(chain.request(), accessToken)
                    var httpCode = -1
                    try {
                        // The response from the previous attempt is closed before a new one is
                        // taken, so only the final response stays open.
                        if (response != null) {
                            response.close()
                        }
                        response = chain.proceed(newRequest)
                        httpCode = response?.code ?: -1
                        error = null
                        Log.d(TAG, "auth_intercept. Url=$url. Done. HttpCode=$httpCode")
                    } catch (ioException: IOException) {
                        error = ioException
                        response = null
                        Log.e(TAG, "auth_intercept. Url=$url. Fail", ioException)
                    }

                    // 408 401 502 503 504 is response error
                    if (httpCode != 401) {
                        // To prevent inifit requests, add a attempt time limit
                        if ((httpCode == -1 || // non-response error
                                    httpCode == 408 || // request timeout
                                    httpCode in 502..504) && (attemptCnt < REQUEST_ATTEMPT_COUNT_MAX)
                        ) {
                            // Transient failure with a send still allowed: resend with the same
                            // token.
                            continue
                        }
                        // Any other code, including success or a transient failure on the last
                        // allowed send, ends the loop with this response.
                        break
                    }
                }

                // Reached after a 401 or when no token is cached.
                attemptTokenCnt++
                Log.d(TAG, "auth_intercept. Update token. AttemptTokenCnt=$attemptTokenCnt")
                try {
                    // When useAccessTokenToRefresh is true, a fresh password grant with the stored
                    // username and password is used. Otherwise the refresh grant reads the
                    // persisted refresh token.
                    val authResponse = if (useAccessTokenToRefresh) {
                        runBlocking(Dispatchers.IO) {
                            buildEndpointAccessTokenRequest(username, password, endPoint)
                        }
                    } else {
                        runBlocking(Dispatchers.IO) {
                            buildEndpointRefreshTokenRequest(endPoint)
                        }
                    }
                    if (authResponse.accessToken.isNotEmpty()) {
                        Log.d(TAG, "auth_intercept" + ". Update token success")
                        updateAccessToken(endPoint, authResponse.accessToken)
                        // Resends with the new token unless this was the last allowed fetch, in
                        // which case the check below breaks.
                        if (attemptTokenCnt < TOKEN_REQUEST_ATTEMPT_COUNT_MAX) {
                            continue
                        }
                    } else {
                        Log.d(TAG, "auth_intercept" + ". Update token, but get invalid value")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "auth_intercept" + ". Update token fail", e)
                }
                // A failed first fetch does not stop the loop. The next pass sends again with
                // whatever token is cached, possibly none, and may fetch once more.
                if (attemptTokenCnt >= TOKEN_REQUEST_ATTEMPT_COUNT_MAX) {
                    break
                }
            }
            Log.d(TAG, "auth_intercept. Url=$url. Halt. AttemptCnt=$attemptCnt. AttemptTokenCnt=$attemptTokenCnt")
            syncObj.unlock()
            // Preference: last response, then the last I/O error. If nothing was ever sent, the
            // request is forwarded without a token.
            if (response != null) {
                return response
            } else if (error != null) {
                throw error
            } else { // No request was sent, e.g. no access token could be obtained
                return chain.proceed(chain.request())
            }
        }
    }


    /**
     * Lifecycle of the initial endpoint build. buildAccessToken moves it from NOT_INITIATED to
     * UPDATING and then to SUCCESS or FAILED. Both end states stop updateEndPoints from building
     * again.
     */
    enum class TokenStatus {
        NOT_INITIATED,
        UPDATING,
        SUCCESS,
        FAILED
    }

    /**
     * Inside property initializers a bare baseUrl means the constructor parameter. The
     * initializers below use this.baseUrl to get the standardized value.
     */
    val baseUrl = standardizeBaseUrl(baseUrl)
    /**
     * Only this instance's own Retrofit uses AuthTypeAdapter.Factory. The per-endpoint Retrofits
     * below use a default Moshi.
     */
    private val moshi = Moshi.Builder().add(AuthTypeAdapter.Factory).build()
    private val authInterface = Retrofit.Builder()
        .baseUrl(this.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create<AuthInterface>()
    private val syncObj: ReentrantLock = ReentrantLock()
    private val syncObjCondition = syncObj.newCondition()
    private val authSyncObj: ReentrantLock = ReentrantLock()
    private val authSyncObjCondition = authSyncObj.newCondition()
    /**
     * Keyed by getEndpointKeyInMap, so one base URL with two venues holds two tokens.
     */
    private val mapEndpointAccessToken: MutableMap<String, String> = mutableMapOf()
    /**
     * The file name includes a name-based UUID of the standardized URL, so each base URL gets its
     * own preferences file.
     */
    private val sharedPreferences: SharedPreferences = context.applicationContext.getSharedPreferences("cpnAuthConfig-" + UUID.nameUUIDFromBytes(
        this.baseUrl.toByteArray(Charsets.UTF_8)), Context.MODE_PRIVATE)
    private val endPointDB: EndPointDB
    /**
     * Set by login and loginWithRefreshToken; read by the interceptor to choose the refresh path.
     */
    private var useAccessTokenToRefresh = true

    var tokenState = TokenStatus.NOT_INITIATED
        internal set
    /**
     * Rebuilt by buildAccessToken with one authenticator per endpoint in GalvetroSDK.endPointList;
     * getInterceptor looks them up by endpoint.
     */
    var interceptorSet: MutableSet<TokenAuthenticator> = LinkedHashSet()

    /**
     * The lock is always taken, waiting if another thread holds it, and the condition is signalled
     * only when this thread holds it. signalAll requires the owner, so calling it without the lock
     * would throw IllegalMonitorStateException.
     */
    private fun afterBuildRequestFinished() {
        syncObj.lock()
        if (syncObj.isHeldByCurrentThread) {
            try {
                syncObjCondition.signalAll()
            } finally {
                syncObj.unlock()
            }
        }
    }

    /**
     * Runs the initial password grant with client credentials and no venue code. It always leaves
     * tokenState in SUCCESS or FAILED, signals both locks' waiters, and only then rethrows a
     * failure wrapped in AuthFailedException.
     */
    private suspend fun buildAccessToken() {
        var err: Exception? = null
        // Interceptors that see UPDATING wait on syncObjCondition until afterBuildRequestFinished.
        tokenState = TokenStatus.UPDATING
        try {
            Log.i(TAG, "buildAccessToken. Begin. Url=$baseUrl" + "auth/token")
            val basicAuth = Credentials.basic(clientId, clientSecret)
            val authResponse: AuthResponse = authInterface.accessToken(basicAuth, null, "password", username, password)
            Log.i(TAG, "buildAccessToken. Success. Url=$baseUrl" + "auth/token")
            // Encodes "clientId:clientSecret" without line breaks. That is the same payload
            // Credentials.basic builds, so it can be sent later as "Basic " + clientCredentials.
            val encodedString = Base64.encodeToString((clientId + ":" + clientSecret).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            val newEndPoint = EndPoint(
                baseUrl,
                venueCode,
                encodedString)
            val endPointList = listOf(newEndPoint)
            endPointDB.insertEndPoints(endPointList)
            GalvetroSDK.endPointList = endPointList
        } catch (e: Exception) {
            err = e
        }
        // On failure, endpoints saved by an earlier successful login are used, so interceptors can
        // still be built offline.
        if (err != null) {
            Log.e(TAG, "buildAccessToken. Fail. Url=$baseUrl" + "auth/token", err)
            // Try to load the EndPoint List from database when login failed
            GalvetroSDK.endPointList = endPointDB.getEndPointList()
        }
        interceptorSet.clear()
        for (ep in GalvetroSDK.endPointList) {
            interceptorSet.add(TokenAuthenticator(ep))
        }
        tokenState = if (err == null) {
            TokenStatus.SUCCESS
        } else {
            TokenStatus.FAILED
        }
        // Waiters are woken only after tokenState holds its final value, so they read SUCCESS or
        // FAILED rather than UPDATING.
        afterBuildRequestFinished()
        releaseInitialTokenLock()
        if (err != null) throw AuthFailedException(err)
    }

    /**
     * Builds a fresh Retrofit for the endpoint's host on every call and sends a password grant
     * with the endpoint's stored client credentials and venue code. The access token is cached for
     * that endpoint before the response is returned.
     */
    private suspend fun buildEndpointAccessTokenRequest(username: String, password: String, endPoint: EndPoint): AuthResponse {
        Log.d(TAG, "buildEndpointAccessTokenRequest. Begin. Url=${endPoint.baseHostUrl + "auth/token"}")
        val endpointRetrofit = Retrofit.Builder()
            .baseUrl(endPoint.baseHostUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        val authInterface = endpointRetrofit.create<AuthInterface>()
        val authToken = "Basic " + endPoint.clientCredentials
        val authResponse = runBlocking(Dispatchers.IO) {
            authInterface.accessToken(authToken, endPoint.venueCode, "password", username, password)
        }
        Log.d(TAG, "buildEndpointAccessTokenRequest. Success. Url=${endPoint.baseHostUrl + "auth/token"}")
        updateAccessToken(endPoint, authResponse.accessToken)
        return authResponse
    }

    /**
     * Uses the refresh token persisted for the endpoint's URL. If none is stored, for example
     * after logout, it throws at once without a network call.
     */
    private suspend fun buildEndpointRefreshTokenRequest(endPoint: EndPoint): AuthResponse {
        Log.d(TAG, "buildEndpointRefreshTokenRequest. Begin. EndpointUrl=" + endPoint.baseHostUrl)
        var refreshToken = readRefreshToken(endPoint.baseHostUrl)
        if (refreshToken.isEmpty()) {
            Log.e(TAG, "buildEndpointRefreshTokenRequest. Fail. EndpointUrl=" +
                    endPoint.baseHostUrl + ". No refresh token")
            throw Exception("No refresh token")
        }
        val endpointRetrofit = Retrofit.Builder()
            .baseUrl(endPoint.baseHostUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        val endpointAuthInterface = endpointRetrofit.create<AuthInterface>()
        val authHeader = "Basic " + endPoint.clientCredentials

        Log.e(TAG, "buildEndpointRefreshTokenRequest. Trigger API. EndpointUrl=" + endPoint.baseHostUrl)
        val refreshResponse = endpointAuthInterface.refreshToken(authHeader, endPoint.venueCode, "refresh_token", refreshToken)
        Log.e(TAG, "buildEndpointRefreshTokenRequest. Success. EndpointUrl=" + endPoint.baseHostUrl)
        updateAccessToken(endPoint, refreshResponse.accessToken)
        return refreshResponse
    }


    /**
     * Version-3 (name-based) UUID of the standardized URL. "h" and "h//" both standardize to "h/"
     * and so share one key.
     */
    private fun getAuthKey(baseUrl: String): String {
        return UUID.nameUUIDFromBytes(standardizeBaseUrl(baseUrl).toByteArray(Charsets.UTF_8)).toString()
    }

    /**
     * Example: baseHostUrl "h/" and venueCode "V1" give "h/|V1". The URL is not standardized here,
     * unlike getAuthKey.
     */
    private fun getEndpointKeyInMap(endPoint: EndPoint): String {
        return endPoint.baseHostUrl + "|" + endPoint.venueCode
    }

    private fun readRefreshToken(baseUrl: String): String {
        val authKey = getAuthKey(baseUrl)
        return sharedPreferences.getString(authKey, "") ?: ""
    }

    /**
     * Takes authSyncObj only if nobody holds it, then signals updateEndPoints waiters only if this
     * thread is the owner.
     */
    private fun releaseInitialTokenLock() {
        if (!authSyncObj.isLocked) {
            authSyncObj.lock()
        }
        if (authSyncObj.isHeldByCurrentThread) {
            try {
                authSyncObjCondition.signalAll()
            } finally {
                authSyncObj.unlock()
            }
        }
    }

    /**
     * Overwrites any earlier token for the same URL and venue pair.
     */
    private fun updateAccessToken(endPoint: EndPoint, accessToken: String) {
        val key: String = getEndpointKeyInMap(endPoint)
        mapEndpointAccessToken[key] = accessToken
        Log.d(TAG, "updateAccessToken. EndpointUrl=" + endPoint.baseHostUrl)
    }

    /**
     * apply() writes asynchronously; the in-memory preferences show the new value at once.
     */
    private fun updateRefreshToken(baseHostUrl: String, refreshToken: String) {
        val authKey = getAuthKey(baseHostUrl)
        sharedPreferences.edit().putString(authKey, refreshToken).apply()
    }

    /**
     * Returns "" when no token is cached, which the interceptor treats as "fetch one first".
     */
    fun getAccessToken(endPoint: EndPoint): String {
        val key: String = getEndpointKeyInMap(endPoint)
        return mapEndpointAccessToken[key] ?: ""
    }

    @Throws(Exception::class)
    fun getInterceptor(endPoint: EndPoint): TokenAuthenticator {
        // Matches on endpoint equality, so a copy of an EndPoint from the endpoint list finds its
        // authenticator.
        val result = interceptorSet.firstOrNull { it.endPoint == endPoint }
        if (result == null) throw Exception("Should not be possible for interceptorSet to not have a TokenAuthenticator with EndPoint from EndPointList")
        return result
    }

    /**
     * Blocks the caller until the password grant finishes. Only the listener passed here is
     * notified, never onAuthenticationListener.
     */
    fun login(endPoint: EndPoint, username: String, password: String, useRefreshToken: Boolean = false, listener: OnAuthenticationListener? = null) {
        // Trigger get access token function
        useAccessTokenToRefresh = !useRefreshToken
        try {
            val authResponse = runBlocking(Dispatchers.IO) {
                buildEndpointAccessTokenRequest(username, password, endPoint)
            }
            // The refresh token is stored only when refresh mode is asked for; a null one is
            // stored as "".
            if (useRefreshToken) {
                updateRefreshToken(endPoint.baseHostUrl, authResponse.refreshToken ?: "")
            }
            listener?.onLogin()
        } catch (e: Exception) {
            Log.e(TAG, "login. Fail. Url=${endPoint.baseHostUrl}" + "auth/token", e)
            listener?.onLoginFailed(e)
        }
    }

    /**
     * Blocks the caller during the refresh grant. The listener passed in is used, or
     * onAuthenticationListener if it is null.
     */
    fun loginWithRefreshToken(endPoint: EndPoint, listener: OnAuthenticationListener? = null) {
        // Trigger get access token function
        useAccessTokenToRefresh = false
        try {
            val authResponse = runBlocking(Dispatchers.IO) {
                buildEndpointRefreshTokenRequest(endPoint)
            }
            updateAccessToken(endPoint, authResponse.accessToken)
            val listener = listener ?: onAuthenticationListener
            listener?.onLogin()
        } catch (e: Exception) {
            e.printStackTrace()
            val listener = listener ?: onAuthenticationListener
            listener?.onLoginFailed(e)
        }
    }

    /**
     * Clearing the stored refresh token makes later refresh attempts throw "No refresh token".
     */
    fun logout(endPoint: EndPoint) {
        updateRefreshToken(endPoint.baseHostUrl, "")
    }

    /**
     * Builds the endpoint list at most once per instance. A call arriving during a build waits for
     * it; a later call returns early without notifying the listener.
     */
    fun updateEndPoints() {
        val funcName = "updateEndPoints"
        Log.d(TAG, "$funcName. Begin")
        var exception: Exception? = null
        authSyncObj.lock()
        try {
            if (tokenState == TokenStatus.UPDATING) {
                authSyncObjCondition.await()
            }
            // Only NOT_INITIATED gets past this check.
            if (tokenState == TokenStatus.SUCCESS || tokenState == TokenStatus.FAILED) {
                return
            }
            try {
                runBlocking(Dispatchers.IO) {
                    buildAccessToken()
                }
            } catch (e: Exception) {
                exception = e
                Log.e(TAG, "$funcName. Fail", e)
            }
            Log.d(TAG, "$funcName. End")
        } finally {
            authSyncObj.unlock()
        }
        // Listeners are called after authSyncObj is released, so they may call back into this
        // class without holding the lock.
        if (exception == null) {
            onAuthenticationListener?.onLogin()
        } else {
            onAuthenticationListener?.onLoginFailed(exception)
        }
    }

    /**
     * Declared after all properties so that they are initialized before the background coroutine
     * starts.
     */
    init {
        // Must be set before updateEndPoints runs, because buildAccessToken reads and writes
        // endPointDB.
        endPointDB = EndPointDB(context)
        CoroutineScope(Dispatchers.IO).launch {
            updateEndPoints()
        }
    }

    /**
     * Subclasses IOException so the wrapped failure can travel through code that expects I/O
     * errors.
     */
    class AuthFailedException(error: Throwable) : IOException(error) {
        /**
         * Example: a cause with message "timeout" gives "AuthFailed. Reason: timeout"; with no
         * cause the message is just "AuthFailed".
         */
        override val message: String
            get() = "AuthFailed" + if (cause != null) ". Reason: " + cause!!.message else ""
    }
}
