/*
 * Draws one row of the addresses list: a 10 dp spacer, then the address item. The edit, delete and
 * set-default callbacks are passed to it unchanged.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galviria.store.data.model.customer.Address

internal class AddressesListItemContent(
  private val items: List<Any?>,
  private val editClick: (Address) -> Unit,
  private val deleteClick: (Address) -> Unit,
  private val setDefaultClick: (Address) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int): Unit {
    // Every element of items must be an Address. Any other value makes this cast throw
    // ClassCastException.
    val address = items[index] as Address
    Spacer(Modifier.fillMaxWidth().height(10.dp))
    AddressesListItem(address, editClick, deleteClick, setDefaultClick)
  }
}
