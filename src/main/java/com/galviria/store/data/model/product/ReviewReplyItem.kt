/*
 * Holds one reply to a review; replier uses its property name as key.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ReviewReplyItem(
    val replier: String = "",
    @SerializedName("reply_content")
    val replyContent: String = ""
)
