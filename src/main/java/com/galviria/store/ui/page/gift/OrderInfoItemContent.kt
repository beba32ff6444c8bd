/*
 * Renders the billing block of a lazy list item from the order info states held by the gift card
 * order view model. The class is built once with those states and then called like a function with
 * the item's scope. Its body reads the states' address fields and stacks them as a header, a
 * hairline divider, four detail lines and a thicker closing band.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel

/**
 * The billing section of a lazy list item; it is called with the item's scope.
 */
internal class OrderInfoItemContent(
    private val states: GiftCardOrderInfoViewModel.OrderInfoStates
) {

    /**
     * The item's scope arrives as this parameter; the body does not use it.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Inside this block, shippingAddress and billingAddress resolve as members of states and
        // are read again on each recomposition.
        with(states) {

            // Children are placed top to bottom in the order written, each filling the width and
            // starting at the left edge.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The header gets 15dp vertical padding and 16sp text, against 3dp and 12sp for
                // the detail lines below, which sets it apart from them.
                Text(
                    text = stringResource(R.string.text_billing_information),
                    modifier = Modifier.fillMaxWidth()
                        .padding(
                            horizontal = 16.dp,
                            vertical = 15.dp
                        ),
                    color = Gray500,
                    fontSize = 16.sp
                )

                // A 1dp Gray200 spacer across the full width draws a hairline divider under the
                // header.
                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(1.dp)
                        .background(Gray200)
                )

                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(10.dp)
                )

                // The name is shown as it stands, with no label in front, unlike the three lines
                // that follow.
                Text(
                    text = shippingAddress.name,
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 16.dp,
                        vertical = 3.dp
                    ),
                    color = Gray500,
                    fontSize = 12.sp
                )

                // Each detail line is the resource label, then " : ", then the value; a label
                // "Street" and a value "1 Main St" give "Street : 1 Main St".
                Text(
                    text = "${stringResource(R.string.text_street)} : ${billingAddress.streetAddress}",
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 16.dp,
                        vertical = 3.dp
                    ),
                    color = Gray500,
                    fontSize = 12.sp
                )

                // City and postcode are joined by " , " with a space on each side, so "Leeds" and
                // "LS1" give "City : Leeds , LS1".
                Text(
                    text = "${stringResource(R.string.text_city)} : ${billingAddress.city} , ${billingAddress.postcode}",
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 16.dp,
                        vertical = 3.dp
                    ),
                    color = Gray500,
                    fontSize = 12.sp
                )

                Text(
                    text = "${stringResource(R.string.text_country_region)} : ${billingAddress.country}",
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 16.dp,
                        vertical = 3.dp
                    ),
                    color = Gray500,
                    fontSize = 12.sp
                )

                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(10.dp)
                )

                // This 10dp spacer is filled with Gray200, so it forms a solid band that closes
                // the section at the bottom of the item.
                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(10.dp)
                        .background(Gray200)
                )

            }
        }
    }
}
