/*
 * Models an API error body that Gson can map through the @SerializedName keys, carrying a status
 * code, message texts and a typed result payload. Subclasses fix the payload type. Equality and
 * hashing use all five fields, and equality also requires the exact same runtime class.
 */
package com.veldazo.errorhandler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

abstract class APIErrorData<T : Serializable> : Serializable {
    /* Error code */
    @Expose
    @SerializedName("code")
    var code: Int = 0

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("error_description")
    var errorDescription: String? = null

    /* name of the error */
    @Expose
    @SerializedName("error")
    var error: String? = null

    /**
     * Bound to Serializable so that the object as a whole can go through Java serialization.
     */
    @Expose
    @SerializedName("result")
    var result: T? = null

    constructor()

    /**
     * Sets only the code; the text fields and the result stay null.
     */
    constructor(statusCode: Int) {
        this.code = statusCode
    }

    override fun toString(): String {
        return "WebAPIErrorData{" +
            "code=" + code +
            ", message='" + message + '\'' +
            ", errorDescription='" + errorDescription + '\'' +
            ", error='" + error + '\'' +
            ", result=" + result +
            '}'
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Compares javaClass, so two different subclasses with equal fields are still unequal.
        if (o == null || javaClass != o.javaClass) return false

        val that = o as APIErrorData<*>

        if (code != that.code) return false
        // Each null-aware check treats two nulls as equal and a null against a value as unequal.
        if (if (message != null) message != that.message else that.message != null) return false
        if (if (errorDescription != null) errorDescription != that.errorDescription else that.errorDescription != null)
            return false
        if (if (error != null) error != that.error else that.error != null) return false
        return if (result != null) result == that.result else that.result == null
    }

    override fun hashCode(): Int {
        var result1 = code
        // Folds in each field that equals compares, using a multiplier of 31, and a null field
        // adds 0; for example, code 404 with a null message gives 12524 after this line.
        result1 = 31 * result1 + if (message != null) message!!.hashCode() else 0
        result1 = 31 * result1 + if (errorDescription != null) errorDescription!!.hashCode() else 0
        result1 = 31 * result1 + if (error != null) error!!.hashCode() else 0
        result1 = 31 * result1 + if (result != null) result!!.hashCode() else 0
        return result1
    }
}
