package com.dorrito.blogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Blog entries of the centre; every field is nullable because any key may be missing.
 */
class Blogs : Serializable {
    @SerializedName("blogs")
    @Expose
    var blogs: List<Blog>? = null

    /**
     * Serializable like its outer class, so a Blogs holding entries can be serialized too.
     */
    class Blog : Serializable {
        @SerializedName("uid")
        @Expose
        var uid: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("abstract")
        @Expose
        var abstract: String? = null

        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("link")
        @Expose
        var link: String? = null
    }
}
