/*
 * Vote request body holding a vote id, chosen result integers and an action code, serialized
 * through Gson.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

data class SubmitVoteRequest(
    @SerializedName("vote_id")
    val voteId: Int = 0,
    @SerializedName("voted_result")
    val votedResult: List<Int> = emptyList(),
    val action: Int = 0
)
