/*
 * Renders one combo entry of a lazy list. It looks up the item at the given index and wraps it in
 * a full-width bordered card. The card's contents come from ComboListItemContent, which gets the
 * item, the callbacks, the image loader and the index.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil.ImageLoader

import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.ui.theme.pink200

/**
 * The navigation, option-update and add-to-cart callbacks are handed unchanged to every item's
 * content.
 */
public class CombosItemContentLambda(private val items: List<Any?>,
        private val navToPageById: Function2<Int, Int, Unit>,
        private val updateComboOptionClick: Function4<Int, Int, Int, List<UpdateProductOptionItem>, Unit>,
        private val addComboToCart: Function1<Int, Unit>,
        private val imageLoader: ImageLoader)
    {
  @Composable
  public operator fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // items holds Any?, so this cast throws ClassCastException when the entry at index is not a
    // CombosItem.
    val item: CombosItem = items.get(index) as CombosItem
    // Each card gets 16 dp side and 15 dp vertical padding, and 4 dp rounded corners with a 1 dp
    // pink200 border.
    Surface(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp,
        vertical = 15.dp), shape = RoundedCornerShape(4.dp), border = BorderStroke(1.dp,
        pink200), content = {
      ComboListItemContent(item, navToPageById, updateComboOptionClick, addComboToCart, imageLoader,
          index)()
    })
  }
}
