/*
 * Reply to a vote submission, holding status, message, the returned vote data and a token.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

data class SubmitVoteResponse(
    val status: Int = 0,
    val message: String = "",
    @SerializedName("vote_data")
    val voteData: PostVoteData = PostVoteData(),
    val token: String = ""
)
