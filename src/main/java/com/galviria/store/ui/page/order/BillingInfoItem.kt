/*
 * Renders the billing part of an order detail list as one item. It shows a title and a thin
 * divider, then the billing address from the view model's order states as text lines, and ends
 * with a thick gray band. The class keeps only the states object passed to its constructor.
 * Calling the instance with a LazyItemScope builds the column, so the text shows whatever
 * billingAddress the states hold when it is composed.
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

// 订单信息开票信息项
internal class BillingInfoItem(private val states: OrderInfoViewModel.OrderInfoStates) {
    /**
     * Declared as operator invoke so a list builder can call the instance like a composable
     * function from inside an item block.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The section title uses 18sp with 15dp vertical padding, so it stands out from the
            // 15sp, 3dp-padded detail lines below.
            Text(
                text = stringResource(id = R.string.text_billing_information),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 15.dp),
                color = Gray500,
                fontSize = 18.sp
            )
            // A 1dp Gray200 strip works as a hairline divider between the title and the address
            // lines.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Gray200)
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
            // The recipient name is shown on its own without a label, unlike every line after it.
            Text(
                text = states.billingAddress.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // Each labeled line joins a localized label from stringResource and the address field
            // with " : ", giving text such as "Street : <value>".
            Text(
                text = "${stringResource(id = R.string.text_street)} : ${states.billingAddress.streetAddress}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // City and postcode share one line, joined by " , ", so a city Lyon with postcode
            // 69001 shows as "<city label> : Lyon , 69001".
            Text(
                text = "${stringResource(id = R.string.text_city)} : ${states.billingAddress.city} , ${states.billingAddress.postcode}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            Text(
                text = "${stringResource(id = R.string.text_country_region)} : ${states.billingAddress.country}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 3.dp),
                color = Gray500,
                fontSize = 15.sp
            )
            // A 10dp blank gap comes before a 10dp tall gray band, which closes the whole section,
            // unlike the 1dp divider under the title.
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Gray200)
            )
        }
    }
}
