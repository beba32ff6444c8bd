package com.galviria.store.ui.page.community

import com.galviria.store.data.model.community.CommunityPostItem

internal class PostsListItemType(private val items: List<CommunityPostItem>) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Read only so an out-of-range index throws here, matching the key lookup.
        items[index]
        return null
    }
}
