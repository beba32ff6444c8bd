/*
 * Drives the comment sheet that openComments opens from a feed card. Each action is checked twice:
 * once on screen, and once in what CommunityRepository reads back from the store for posts 2 and
 * 3. Each test calls register() before start(), because the sheet's comment, vote and report
 * actions act for the member whose session is kept.
 */
package com.galviria.store.community

import com.galviria.store.data.model.community.SubmitPostCommentRequest
import com.galviria.store.data.repository.CommunityRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The post detail's comment sheet: comments and replies, the poll, the report box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CommunitySheetTest : CommunityScreens() {
    @Test
    fun aMemberCommentsAndRepliesInTheSheet() {
        register()
        start()
        openComments("My cat set")
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("All comments") != null })
        comment("Lovely set")
        assertTrue(driver.waitUntil { driver.find("Lovely set") != null })
        assertTrue(comments(2).any { it.commentContent == "Lovely set" })
        // the comments of other tests' members may stand in the list too
        tap(top().first { "Reply" in driver.textsOf(it) && it.boundsInWindow.top > driver.find("Lovely set")!!.boundsInWindow.top })
        comment("Thank you")
        assertTrue(driver.waitUntil { comments(2).first { it.commentContent == "Lovely set" }.replyCommentsList.any { it.commentContent == "Thank you" } })
        assertTrue(driver.waitUntil { driver.find("Thank you") != null })
    }

    /**
     * Answers the texts of post 3's vote items marked as voted for the current member; the list is
     * empty once the vote is cancelled.
     */
    private fun votedFor() = post(3).voteData.voteItemsData.filter { it.isVoted }.map { it.voteItemText }

    @Test
    fun aMemberVotesAndCancelsTheVote() {
        register()
        start()
        openComments("Which onesie next?")
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Single choice") != null })
        press("Fox")
        press("Vote")
        assertTrue(driver.texts().toString(), driver.waitUntil { votedFor() == listOf("Fox") })
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Voted") != null && driver.find("1 votes") != null })
        press("Cancel the vote")
        assertTrue(driver.waitUntil { votedFor().isEmpty() })
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Voted") == null && driver.find("0 votes") != null })
    }

    @Test
    fun aMemberBlocksTheWriterOfAComment() {
        register()
        // The first member writes one comment on each of posts 2 and 3 straight through the
        // repository. The second register() then makes a different member, who does the blocking.
        runBlocking {
            CommunityRepository.submitPostComment(SubmitPostCommentRequest(2, 0, 0, "Buy cheap stuff here")).first()
            CommunityRepository.submitPostComment(SubmitPostCommentRequest(3, 0, 0, "Cheap stuff again")).first()
        }
        register()
        start()
        openComments("My cat set")
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Buy cheap stuff here") != null })
        val text = driver.find("Buy cheap stuff here")!!.boundsInWindow.top
        // icons() sorts top to bottom, so the last icon whose bottom lies above the comment's text
        // is the nearest icon above it, in the writer's row.
        tap(icons(top()).last { it.boundsInWindow.bottom < text })
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Block this user") != null })
        press("Block this user")
        press("Submit")
        assertTrue(driver.waitUntil { driver.find("Thank you for your report.") != null })
        assertTrue(driver.texts().toString(), driver.waitUntil { top().none { "Buy cheap stuff here" in driver.textsOf(it) } })
        assertTrue("the writer's other comments are hidden too", comments(2).isEmpty() && comments(3).isEmpty())
    }
}
