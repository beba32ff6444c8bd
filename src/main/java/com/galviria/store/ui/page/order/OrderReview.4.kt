/*
 * Renders a fixed-height, 80dp box where the shopper writes a review comment for one product, and
 * reports each edit upward with that product's id. The caller owns the text: it must store what
 * onChange reports and pass it back in as comments, because the field only displays the value it
 * is given. A private helper separately forwards a list to a callback under an item's parent
 * product id.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.ui.theme.gray350
import com.galviria.store.ui.theme.gray400

// Passes the list on for the item's parent product only when it has entries.
private fun reviewItemCallback(
    function: (Int, List<*>?) -> Unit,
    item: OrderProductReviewItem,
    list: List<*>?
) {
    // A null list and an empty list both skip the call, so the callback only ever receives a list
    // with at least one entry.
    if (list != null && list.isNotEmpty()) {
        function(item.parentProductId, list)
    }
}

/**
 * When enabled is false the field cannot be focused or edited, but it still shows the current
 * comment or the placeholder.
 */
@Composable
fun ProductReviewCommentWidget(
    enabled: Boolean,
    productId: Int,
    comments: String,
    onChange: (Int, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onValueChange keeps nothing itself. If the caller ignores onChange, typed characters
        // vanish and the old comments stay on screen.
        BasicTextField(
            value = comments,
            onValueChange = { text ->
                onChange(productId, text)
            },
            modifier = Modifier
                .background(Color.White)
                .height(80.dp),
            enabled = enabled,
            readOnly = false,
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 14.sp
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            ),
            cursorBrush = SolidColor(gray400),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The Box stacks the placeholder and the real text at the top start. The
                    // placeholder is drawn first, so the caret and typed text draw over it.
                    Box(
                        modifier = Modifier.background(Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Placeholder shown behind the field while no comment is entered
                        if (comments.isEmpty()) {
                            Text(
                                text = stringResource(R.string.order_talk_about_product),
                                modifier = Modifier.fillMaxWidth(),
                                color = gray350,
                                fontSize = 14.sp
                            )
                        }
                        // The decorationBox must call innerTextField exactly once, or the editable
                        // text and cursor are never drawn.
                        innerTextField()
                    }
                }
            }
        )
    }
}
