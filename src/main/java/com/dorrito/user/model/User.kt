package com.dorrito.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The signed-in user's profile. A blank User (id null) stands for "no valid user".
 */
class User : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("firstName")
    @Expose
    var firstName: String? = null

    @SerializedName("lastName")
    @Expose
    var lastName: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    /**
     * "MS", "MR" or "MX".
     */
    @SerializedName("salutation")
    @Expose
    var salutation: String? = null
}
