/*
 * Holds one post as read by Gson, where @SerializedName maps snake_case keys such as post_id onto
 * camelCase properties. Every parameter has a default, so Kotlin also emits a no-argument
 * constructor, and a key missing from the JSON keeps its default instead of becoming null.
 */
package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

/**
 * Images come in four fixed slots, img0 to img3, each with its own link id and link type. Only
 * commentsList, like and likeByMe are var, so only these can be reassigned on an existing
 * instance.
 */
data class Post(
    val avatar: String = "",
    val comments: Int = 0,
    @SerializedName("comments_list") var commentsList: List<Comment> = emptyList(),
    val img0: String = "",
    @SerializedName("img0_link_id") val img0LinkId: Int = 0,
    @SerializedName("img0_link_type") val img0LinkType: Int = 0,
    val img1: String = "",
    @SerializedName("img1_link_id") val img1LinkId: Int = 0,
    @SerializedName("img1_link_type") val img1LinkType: Int = 0,
    val img2: String = "",
    @SerializedName("img2_link_id") val img2LinkId: Int = 0,
    @SerializedName("img2_link_type") val img2LinkType: Int = 0,
    val img3: String = "",
    @SerializedName("img3_link_id") val img3LinkId: Int = 0,
    @SerializedName("img3_link_type") val img3LinkType: Int = 0,
    var like: Int = 0,
    @SerializedName("like_by_me") var likeByMe: Boolean = false,
    @SerializedName("post_content") val postContent: String = "",
    @SerializedName("post_date") val postDate: String = "",
    @SerializedName("post_diff") val postDiff: String = "",
    @SerializedName("post_id") val postId: Int = 0,
    @SerializedName("post_link") val postLink: String = "",
    val poster: String = "",
    val title: String = ""
)
