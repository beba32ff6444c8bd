/*
 * One option within a post's vote, filled by Gson from snake_case JSON keys; every field has a
 * default.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * voteCount maps from the key voted_count, not vote_count.
 */
data class PostVoteItem(
    @SerializedName("vote_item_id")
    val voteItemId: Int = 0,
    @SerializedName("vote_item_text")
    val voteItemText: String = "",
    @SerializedName("vote_item_image")
    val voteItemImage: String = "",
    @SerializedName("voted_count")
    val voteCount: Int = 0,
    @SerializedName("voted_count_percent")
    val votedCountPercent: Int = 0,
    @SerializedName("is_voted")
    val isVoted: Boolean = false
)
