/*
 * Renders the shipping part of an order detail list as one item. It shows a title and a thin
 * divider, then the shipping address from the view model's order states as text lines, and ends
 * with a thick gray band. It uses the same layout and styling as the billing item, with one added
 * telephone line. The instance keeps only the states passed to its constructor and reads
 * shippingAddress again on each composition.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.R
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.viewmodel.order.OrderInfoViewModel

// 订单信息地址信息项
internal class ShippingInfoItem(private val states: OrderInfoViewModel.OrderInfoStates) {
    /**
     * Operator invoke lets the list builder call the instance directly with its item scope, like a
     * composable function.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 18sp title with 15dp vertical padding sets the section heading apart from the
            // smaller 15sp detail lines.
            Text(
                text = stringResource(id = R.string.text_shipping_information),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 15.dp),
                color = Gray500,
                fontSize = 18.sp
            )
            // This 1dp gray strip is the divider under the heading; it is the same height as in
            // the billing section.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Gray200)
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
            // The name is shown on its own, while the lines below carry a label.
            Text(
                text = states.shippingAddress.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // The telephone line appears only in this shipping section, right after the name and
            // before the street.
            Text(
                text = "${stringResource(id = R.string.text_telephone)} : ${states.shippingAddress.telephone}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // The label text comes from string resources, so it follows the device language, while
            // the address values are shown unchanged.
            Text(
                text = "${stringResource(id = R.string.text_street)} : ${states.shippingAddress.streetAddress}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // City and postcode are joined on one line with " , ", so a city Lyon with postcode
            // 69001 shows as "<city label> : Lyon , 69001".
            Text(
                text = "${stringResource(id = R.string.text_city)} : ${states.shippingAddress.city} , ${states.shippingAddress.postcode}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            Text(
                text = "${stringResource(id = R.string.text_country_region)} : ${states.shippingAddress.country}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // The blank 10dp gap separates the last address line from the closing band below it.
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
            // The 10dp tall Gray200 band marks the end of this section, so the next list item
            // starts visibly apart.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Gray200)
            )
        }
    }
}
