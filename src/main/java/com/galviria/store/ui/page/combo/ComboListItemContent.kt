/*
 * Renders one entry of a combo list: a pink header strip with a combo label and a round badge
 * holding the entry's number, followed by the combo's own body drawn by ComboItem. The class only
 * holds the item, its position and the callbacks. invoke() passes the callbacks and the image
 * loader to ComboItem unchanged, so click handling lives there.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import com.galviria.store.R
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.ui.theme.pink110
import com.galviria.store.ui.theme.pink500

/**
 * index is the zero-based position of this combo in the list, and it is only used for the number
 * shown in the badge.
 */
class ComboListItemContent(
    private val item: CombosItem,
    private val navToPageById:(Int, Int
    ) -> Unit,
    private val updateComboOptionClick : (Int, Int, Int, List<UpdateProductOptionItem>) -> Unit,
    private val addComboToCart: (Int) -> Unit,
    private val imageLoader: ImageLoader,
    private val index:Int,
) {
    @Composable
    operator fun invoke() {
                // padding(0.dp) adds no space; the header row and the body are centered
                // horizontally within the full width.
                Column(modifier = Modifier.fillMaxWidth().padding(0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top) {
                    Row(modifier = Modifier.background(pink110).padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween){
                        Text(
                            text = stringResource(R.string.text_combo_upper),
                            modifier = Modifier.padding(0.dp, 5.dp, 5.dp, 5.dp),
                            color = pink500,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 15.sp
                        )
                        // Round badge with the 1-based combo number
                        Surface(
                            modifier = Modifier,
                            shape = CircleShape,
                            color = pink500
                        ) {
                            // Shifts the zero-based index to a 1-based label, so index 0 shows "1"
                            // and index 4 shows "5".
                            Text(
                                text = "${index+1}",
                                modifier = Modifier.padding(horizontal = 5.dp),
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 15.sp
                            )
                        }
                    }
                    // imageLoader is passed by position after the named modifier, which Kotlin
                    // accepts only while modifier is the fifth parameter of ComboItem, so
                    // reordering that signature breaks this call. The 16.dp horizontal and 20.dp
                    // vertical padding separates the body from the header strip.
                    ComboItem(
                        item,
                        navToPageById,
                        updateComboOptionClick,
                        addComboToCart,
                        modifier =  Modifier.padding(16.dp, 20.dp),
                        imageLoader
                    )
                }
    }
}
