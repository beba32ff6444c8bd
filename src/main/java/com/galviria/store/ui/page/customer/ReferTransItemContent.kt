/*
 * Renders one row of a lazy list of refer transactions: the item at the given index, then a 2 dp
 * gray divider under it.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galviria.store.data.model.customer.ReferTranItem
import com.galviria.store.ui.theme.gray100

class ReferTransItemContent(
    private val items: List<ReferTranItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the item count given to the lazy list must match
        // items.size.
        val item = items[index]
        ReferTranItem(item)
        Spacer(Modifier.fillMaxWidth().height(2.dp).background(gray100))
    }
}
