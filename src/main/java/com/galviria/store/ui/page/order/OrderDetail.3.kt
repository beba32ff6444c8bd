package com.galviria.store.ui.page.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderDetailProduct
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300

/**
 * Draws the row for a single product in an order: its image,
 * name, SKU, quantity, price and any clearance notice.
 */
@Composable
fun OrderDetailProductItem(product: OrderDetailProduct, loader: ImageLoader? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The 28:72 weights split the row width between the image and the text column, so for
            // a 360dp row the image box gets about 100.8dp. The 81dp image fits inside that box.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(28f),
                contentAlignment = Alignment.TopStart) {
                // The image is drawn only when parentId is zero or more; for a negative parentId
                // the 28-weight box stays empty but still keeps its width, so the text column
                // lines up with the other rows.
                if (product.parentId >= 0) {
                    SubcomposeAsyncImage(
                        model = product.productImage,
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 81.dp, height = 120.dp)
                            .padding(0.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = false
                            ) {}
                            .background(Color.White)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.FillWidth,
                        content = {
                            val state = painter.state
                            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                                // With no loader, a spinner shows in place of the placeholder GIF,
                                // since a GIF drawable needs a loader that can decode animated
                                // images.
                                if(loader!= null) {
                                    Image(
                                        painter = rememberAsyncImagePainter(
                                            model = R.drawable.placeholder_category_products_list_gif,
                                            imageLoader = loader
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(0.dp)
                                            .fillMaxWidth()
                                            .heightIn(min = 120.dp),
                                        contentScale = ContentScale.FillWidth
                                    )
                                }else{
                                    CircularProgressIndicator()
                                }
                            } else {
                                // Once the image has loaded, the real image is drawn with the
                                // size, clip and FillWidth scale set on the outer modifier.
                                SubcomposeAsyncImageContent()
                            }
                        }
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(72f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    product.productName,
                    color = Color.Black,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        product.productSku,
                        color = fontColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                    // The quantity is shown as "x" followed by the number, so a qty of 3 reads
                    // "x3". It sits at the far end of the row, opposite the SKU.
                    Text(
                        "x" + product.qty,
                        color = Color.Black,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End
                    )
                }
                // priceText is shown as given, with no formatting applied here.
                Text(
                    modifier = Modifier
                        .padding(top = 10.dp),
                    text = product.priceText,
                    color = pink500,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )
            }
        }
        // Only dealsType 2 adds the notice row under the product. Every other value shows no
        // notice, and the notice text says the item cannot be returned.
        if (product.dealsType == 2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_alert_red),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                // The spacer puts a 5dp gap between the alert icon and the notice text.
                Spacer(modifier = Modifier
                    .width(5.dp)
                    .fillMaxHeight())
                Text(
                    stringResource(R.string.text_clearance_not_returned),
                    color = red300,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
