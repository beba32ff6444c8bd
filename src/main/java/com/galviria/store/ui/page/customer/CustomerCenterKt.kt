/*
 * Renders the customer center's entry list as a white card with 20dp rounded corners, holding
 * CustomerContentListItem rows that each get a title string, an icon drawable and a click
 * callback. Every click navigates by route string through the given NavController. isLogin decides
 * whether a row opens its own route or the shared login callback. The referral row also checks
 * MicApplication.globalCustomerRefererCode when tapped to choose between two routes.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galviria.store.MicApplication
import com.galviria.store.R

// Lists the customer's rewards, referral, gift card, favorites, likes and contact entries.
// Every entry except contact sends a guest to the login screen instead.
@Composable
fun CustomerContentListWidget(navController: NavController, isLogin: Boolean) {

    // One login callback is remembered per navController, so the member rows can share it and list
    // it among their remember keys.
    val navToLogin = remember(navController) {
        { navController.navigate("login") }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
            .background(Color.White, RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Leaves a 25dp transparent gap at the top of the card, above the first row.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(25.dp)
                .background(Color.Transparent)
        )

        // Each click lambda is remembered with navController, isLogin and navToLogin as keys, so a
        // change in login state rebuilds it. Without isLogin as a key, the cached lambda would
        // keep the old captured value and, for example, still send the user to login after
        // sign-in.
        CustomerContentListItem(
            stringResource(R.string.text_reward_points),
            R.drawable.icon_cs_points,
            remember(
                navController,
                isLogin,
                navToLogin
            ) { { if (isLogin) navController.navigate("rewardPoints") else navToLogin() } }
        )
        CustomerContentListItem(
            stringResource(R.string.text_refer_to_earn),
            R.drawable.icon_cs_refer_to_earn,
            remember(
                navController,
                isLogin,
                navToLogin
            ) { {
                if (isLogin) {
                    // The code is read at tap time and is not a remember key. A logged-in user
                    // with a blank code (empty or whitespace only) goes to "referProgram", and any
                    // other code goes to "customerRefer".
                    if (MicApplication.globalCustomerRefererCode.isNotBlank()) {
                        navController.navigate("customerRefer")
                    } else {
                        navController.navigate("referProgram")
                    }
                } else navToLogin()
            } }
        )
        CustomerContentListItem(
            stringResource(R.string.text_gift_cards),
            R.drawable.icon_cs_gift_cards,
            remember(
                navController,
                isLogin,
                navToLogin
            ) { { if (isLogin) navController.navigate("giftCards") else navToLogin() } }
        )
        CustomerContentListItem(
            stringResource(R.string.text_favorites),
            R.drawable.icon_cs_favorite,
            remember(
                navController,
                isLogin,
                navToLogin
            ) { { if (isLogin) navController.navigate("favorites") else navToLogin() } }
        )
        CustomerContentListItem(
            stringResource(R.string.text_my_likes),
            R.drawable.icon_cs_my_likes,
            remember(
                navController,
                isLogin,
                navToLogin
            ) { { if (isLogin) navController.navigate("myLikes") else navToLogin() } }
        )
        // This row is keyed only on navController and never checks isLogin, so guests reach
        // contact directly.
        CustomerContentListItem(
            stringResource(R.string.text_contact_galviria),
            R.drawable.icon_cs_contact_mic,
            remember(navController) { { navController.navigate("contactGalviria") } },
        )
    }
}
