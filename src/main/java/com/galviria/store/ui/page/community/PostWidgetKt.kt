package com.galviria.store.ui.page.community

import com.galviria.store.data.model.community.CommentItem

// Private helpers that adapt comment item clicks into callbacks.
private fun commentItemClickWithType(
    onItemClick: (Int?, Int?, Int, Int) -> Unit,
    item: CommentItem
) = onItemClick(item.contentType, item.commentId, 0, 0)

/**
 * Forwards the item's commentId, which may be null, with the second argument always 0.
 */
private fun commentItemClick(
    onItemClick: (Int?, Int) -> Unit,
    item: CommentItem
) = onItemClick(item.commentId, 0)
