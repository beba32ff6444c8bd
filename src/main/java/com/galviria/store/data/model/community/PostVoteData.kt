package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

// 投票

data class PostVoteData(
    val status: Int = 0,
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("vote_id")
    val voteId: Int = 0,
    @SerializedName("vote_type")
    val voteType: Int = 0,
    @SerializedName("is_enabled")
    val isEnabled: Boolean = false,
    @SerializedName("vote_expired")
    val voteExpired: Boolean = false,
    @SerializedName("vote_title")
    val voteTitle: String = "",
    @SerializedName("voted_total")
    val votedTotal: Int = 0,
    @SerializedName("vote_items_data")
    val voteItemsData: List<PostVoteItem> = emptyList()
)
