/*
 * Converts any exception into CPNApiErrorException: for Retrofit HTTP errors it parses the error
 * body as JSON and uses its error and message fields as code and description.
 */
@file:JvmName("ApiUtilsKt")

package com.galvetro.sdk.v2.core.utils

import com.galvetro.sdk.v2.core.api.model.CPNApiErrorException
import org.json.JSONObject
import retrofit2.HttpException

fun Exception.toCPNApiErrorException(): CPNApiErrorException {
    if(this is HttpException) {
        // OkHttp's string() consumes the body, so it can be read only once.
        val errorBody  = this.response()?.errorBody()?.string()
        // Both stay empty when the body is null or lacks the field, e.g. {"message":"x"} gives an
        // empty code and description x.
        var errorCode : String = ""
        var errorDescription : String = ""
        if(errorBody != null) {
            try {
                val jError = JSONObject(errorBody)
                if(jError.has("error")){
                    errorCode  = jError.getString("error")
                }
                if(jError.has("message")) {
                    errorDescription   = jError.getString("message")
                }
            } catch (e: Exception) {
                // A body that is not valid JSON falls back to a null code and the exception's own
                // message.
                return CPNApiErrorException(null,message,cause)
            }
        }
        return CPNApiErrorException(errorCode,errorDescription,cause)
    }else {
        // Non-HTTP failures carry no code, only the exception's message and cause.
        return CPNApiErrorException(null,message,cause)
    }


}
