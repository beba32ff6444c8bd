package com.galviria.store.ui.page.community

import com.galviria.store.data.model.community.CommentItem

// Helpers that adapt comment item clicks into callbacks.
internal fun postCommentMoreClick(
    onItemClick: (Int, Int, Int, Int) -> Unit,
    item: CommentItem
) = onItemClick(item.contentType, item.commentId, 0, 0)

/**
 * Forwards the item's commentId, with the second argument always 0.
 */
internal fun postCommentReplyClick(
    onItemClick: (Int, Int) -> Unit,
    item: CommentItem
) = onItemClick(item.commentId, 0)
