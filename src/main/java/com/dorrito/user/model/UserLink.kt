/*
 * Gson model for a linked user. @SerializedName maps the JSON keys, including _acl and _hash, onto
 * Kotlin properties, and @Expose keeps them when Gson is set to handle only exposed fields. Every
 * property is nullable and defaults to null, so an absent key leaves null rather than failing. The
 * nesting runs from acl to fields, then to pwdLastChanged and lastLogin, each holding create and
 * write strings.
 */
package com.dorrito.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserLink : Serializable {

    @SerializedName("full_name")
    @Expose
    var fullName: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("_acl")
    @Expose
    var acl: Acl? = null

    /**
     * Each nested class is Serializable as well, because a non-null member of a non-serializable
     * type would make serializing the whole UserLink throw.
     */
    class Acl : Serializable {

        @SerializedName("fields")
        @Expose
        var fields: Fields? = null

        @SerializedName("_hash")
        @Expose
        var hash: String? = null
    }

    class Fields : Serializable {

        @SerializedName("pwd_last_changed")
        @Expose
        var pwdLastChanged: PwdLastChanged? = null

        @SerializedName("last_login")
        @Expose
        var lastLogin: LastLogin? = null
    }

    class PwdLastChanged : Serializable {

        @SerializedName("create")
        @Expose
        var create: String? = null

        @SerializedName("write")
        @Expose
        var write: String? = null
    }

    class LastLogin : Serializable {

        @SerializedName("create")
        @Expose
        var create: String? = null

        @SerializedName("write")
        @Expose
        var write: String? = null
    }
}
