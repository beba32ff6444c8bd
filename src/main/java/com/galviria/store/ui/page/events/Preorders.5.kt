package com.galviria.store.ui.page.events

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.data.model.events.PreordersData
import com.galviria.store.ui.theme.Pink110
import com.galviria.store.ui.theme.Pink500

// Pager page for preorders: shows the empty state, or the current preorder products
// followed by the future products grouped by their start date.
@Composable
fun PreordersPagerWidget(
    controller: NavController,
    data: PreordersData,
    index: Int = 0,
    padding: Int = 16
) {
    // Only productsIsEmpty chooses the empty image; currentProducts and futureProducts are not
    // checked here. If the flag is false, the list branch renders even when both lists turn out
    // empty.
    if (data.productsIsEmpty) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding.dp)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This column has no spacedBy, so this spacer alone sets the 20 dp gap above the
            // empty-state image.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent)
            )
            Image(
                modifier = Modifier.size(180.dp),
                painter = painterResource(R.drawable.preorders_list_empty),
                contentDescription = null
            )
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With spacedBy(10.dp) this 6 dp spacer is followed by a 10 dp gap, so the first
            // header or item starts 16 dp below the top of the column.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
            )
            // The "on preorder" header is drawn only when there are current products, so it never
            // stands alone.
            if (data.currentProducts.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = Pink110),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(R.drawable.icon_clock),
                            contentDescription = null
                        )
                        Spacer(
                            modifier = Modifier
                                .width(6.dp)
                                .height(10.dp)
                        )
                        Text(
                            text = stringResource(R.string.text_on_preorder),
                            color = Pink500,
                            fontSize = 16.sp,
                        )
                    }
                }
                // The third argument is true only for current products and false for future ones
                // below, so the same item composable serves both sections.
                data.currentProducts.forEach { product ->
                    PreorderProductItem(controller, product, true)
                }
            }
            // Every date group gets its own header, even one whose productsList is empty. Groups
            // appear in the order futureProducts holds them; none are sorted or merged here.
            data.futureProducts.forEach { productsByDate ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = Pink110),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(R.drawable.icon_clock),
                            contentDescription = null
                        )
                        Spacer(
                            modifier = Modifier
                                .width(6.dp)
                                .height(10.dp)
                        )
                        // dateStart is turned into text by the string template and placed before
                        // the localized suffix, with one space between them.
                        Text(
                            text = "${productsByDate.dateStart} ${stringResource(R.string.text_coming_soon)}",
                            color = Pink500,
                            fontSize = 16.sp,
                        )
                    }
                }
                productsByDate.productsList.forEach { product ->
                    PreorderProductItem(controller, product, false)
                }
            }
        }
    }
}
