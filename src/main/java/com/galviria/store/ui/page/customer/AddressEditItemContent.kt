package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.ui.theme.Blue300
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.customer.AddressEditViewModel

/**
 * One LazyColumn item holding the country picker for address editing. It reads from states and
 * sends changes through viewModel; it never writes state directly.
 */
class AddressEditItemContent(
    private val states: AddressEditViewModel.AddressesEditStates,
    private val viewModel: AddressEditViewModel,
    private val navController: NavController,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // This 10 dp Gray210 band separates this item from the one above in the lazy list.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(
                        color =
                        Gray210
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(R.string.text_location))
                        // Only the asterisk takes Pink500, marking the location as a required
                        // field; the label itself keeps the Text color.
                        withStyle(style = SpanStyle(color = Pink500)) {
                            append("*")
                        }
                    },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )

                // Options are rebuilt on every recomposition of this item, including one name
                // lookup per country, so the cost grows with countriesList. An empty list gives an
                // empty dropdown.
                val optionsList = states.countriesList.map {
                    DropDownMenuOption(
                        optionItemValue = it.countriesId,
                        optionItemTitle = it.countriesName,
                        // Flag drawable is looked up by ISO code, with a placeholder when none exists
                        optionItemImagePainter = run {
                            // The ISO code is lowercased because Android resource names allow only
                            // lowercase, digits and underscores; "DE" becomes "flag_de".
                            val resName = "flag_${it.countriesIsoCode2.lowercase()}"
                            // getIdentifier returns 0 when no drawable has that name. The package
                            // is fixed to "com.galviria.store", so a build whose resources live
                            // under another package would always get the placeholder.
                            val resId = MicApplication.context.resources.getIdentifier(
                                resName,
                                "drawable",
                                "com.galviria.store"
                            )
                            // painterResource is composable, so this map must run inside
                            // composition rather than in the view model or a background step.
                            painterResource(
                                if (resId != 0) {
                                    resId
                                } else {
                                    R.drawable.placeholder_flag
                                }
                            )
                        },
                        optionItemIsoCode = it.countriesIsoCode2
                    )
                }

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Gray300)
                ) {
                    // The wrapper is constructed and invoked in place. It keeps no state of its
                    // own, so a new instance each recomposition is harmless, and the selected
                    // value always comes from states.countryId.
                    AddressEditCountryDropDown(
                        selectedOptionValue = states.countryId,
                        optionsList = optionsList,
                        viewModel = viewModel
                    ).invoke()
                }


                Row(
                    modifier = Modifier.padding(bottom = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.text_select_location_tips_1),
                        color = FontColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                    // Only this second part of the tip is clickable; the first Text is plain, so
                    // tapping it does nothing.
                    Text(
                        text = stringResource(R.string.text_select_location_tips_2),
                        modifier = Modifier.clickable(
                            onClick = remember(navController) {
                                {
                                    // "setting" must match a route registered in the nav graph, or
                                    // navigate throws at tap time.
                                    navController.navigate("setting")
                                }
                            }
                        ),
                        color = Blue300,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Start
                    )
                }
            }

        }

    }
}
