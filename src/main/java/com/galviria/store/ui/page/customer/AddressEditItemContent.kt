/*
 * Builds two list-item bodies of the address edit form from one states snapshot and view model
 * given at construction. invoke draws the location block: a gray separator, a required label, a
 * country dropdown built from states.countriesList with a flag per country, and a tip whose second
 * half opens the "setting" route. Content draws the remaining fields in order: two street lines, a
 * neighborhood line only when countryId is 30, city, a state dropdown from states.zonesList, and
 * postcode. Each edit or pick is sent as an AddressesEditViewAction, and each field shows only
 * what states holds, so changes appear once a newer state reaches this class.
 */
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
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink110
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditStates
import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditViewAction

/**
 * Has no state of its own; both composables read states and send every change to viewModel, so the
 * view model alone decides what the fields show, which error colors light up and which zones are
 * listed.
 */
class AddressEditItemContent(
    private val states: AddressEditViewModel.AddressesEditStates,
    private val viewModel: AddressEditViewModel,
    private val navController: NavController,
) {

    /**
     * An operator extension on LazyItemScope, so it can only be called where a lazy list item
     * scope is the receiver; the receiver is required, but none of its members are used in the
     * body.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Full-width white column that holds the separator band and the padded content below it;
        // the band sits outside the padded column so it spans the whole width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A 10dp Gray210 strip that sets this item apart from the one above it in the list.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(
                        color =
                        Gray210
                    )
            )

            // All content of the location block gets 16dp side padding and 10dp top and bottom
            // padding from this column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Required-field label: the localized location text followed by an asterisk.
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(R.string.text_location))
                        // Only the color is set in the span, so the asterisk keeps the 16sp size
                        // and normal weight of the surrounding Text while turning Pink500.
                        withStyle(style = SpanStyle(color = Pink500)) {
                            append("*")
                        }
                    },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )

                // The options are mapped from countriesList on every composition of this block,
                // with one drawable lookup per country; an empty countriesList gives an empty
                // dropdown.
                val optionsList = states.countriesList.map {
                    // value carries countriesId, the same id that is passed as the selection
                    // (states.countryId) and sent in SetCountryOptionValue when a country is
                    // picked; valueCode keeps the raw ISO code alongside it.
                    DropDownMenuOption(
                        value = it.countriesId,
                        text = it.countriesName,
                        // Flag drawable is looked up by ISO code, with a placeholder when none exists
                        image = run {
                            // The resource name is built from the ISO code, for example "FR"
                            // becomes "flag_fr"; Kotlin's lowercase() ignores the device locale,
                            // so the name does not change under locales with special casing rules.
                            val resName = "flag_${it.countriesIsoCode2.lowercase()}"
                            // getIdentifier returns 0 when no drawable has that name. The package
                            // is fixed to "com.galviria.store", so a build whose resources live
                            // under another package would always get the placeholder.
                            val resId = MicApplication.context.resources.getIdentifier(
                                resName,
                                "drawable",
                                "com.galviria.store"
                            )
                            // painterResource is a composable call; it is allowed inside map and
                            // run because both are inline functions, and it loads one painter per
                            // country.
                            painterResource(
                                if (resId != 0) {
                                    resId
                                } else {
                                    // With this fallback every option gets a painter, even for ISO
                                    // codes that have no flag drawable.
                                    R.drawable.placeholder_flag
                                }
                            )
                        },
                        valueCode = it.countriesIsoCode2
                    )
                }

                // The Surface supplies the 1dp Gray300 border and 16dp rounded corners around the
                // dropdown, matching the shape of the text fields in Content.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Gray300)
                ) {
                    // A fresh picker is built on each composition and drawn at once; the selection
                    // it shows is states.countryId, and a pick goes to the view model as
                    // SetCountryOptionValue.
                    AddressEditCountryDropDown(
                        selectedOptionValue = states.countryId,
                        optionsList = optionsList,
                        viewModel = viewModel
                    ).invoke()
                }


                // The tip is split into two Texts in one row so that only the second part responds
                // to taps.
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
                    // Blue300 and the underline mark this text as a link; the whole Text is the
                    // tap target.
                    Text(
                        text = stringResource(R.string.text_select_location_tips_2),
                        modifier = Modifier.clickable(
                            onClick = remember(navController) {
                                {
                                    // remember(navController) keeps one click lambda while the
                                    // NavController stays the same; navigate throws
                                    // IllegalArgumentException if the graph has no destination for
                                    // the route "setting".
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

    // The street, city, state and postcode fields of the same form (from AddressEditItemContent.2);
    // they send their edits through model.dispatch and never change states here.
    private val model get() = viewModel

    /**
     * The opt-in is needed because TextFieldDefaults.DecorationBox is experimental Material 3 API.
     * Like invoke, this needs a LazyItemScope receiver that it does not use. Every text field
     * follows one pattern: a single-line BasicTextField 50dp high with a 16dp rounded background
     * and a 1dp border, its value read from states and each change dispatched in full to the view
     * model.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LazyItemScope.Content() {
        // Outer column: the separator band spans the full width, and the inner column below adds
        // 16dp side padding to the fields.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 분리 색 -----------------------------------------------------------
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(gray210)
            )
            // ------------------------------------------------------------------
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(vertical = 10.dp, horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 배송지
                Text(
                    buildAnnotatedString {
                        // Label for the first street line: the localized addresses text, then a
                        // literal " 1" that is not translated, then a pink asterisk.
                        append(stringResource(R.string.text_addresses))
                        // With a string of "Address", the label reads "Address 1*".
                        append(" 1")
                        withStyle(SpanStyle(color = pink500)) {
                            append("*")
                        }
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                )

                // A controlled field: onValueChange sends the whole new text as
                // UpdateStreetAddress1, and the displayed value is read back from states, so the
                // field shows whatever the view model stores. When isStreetAddress1Error is true,
                // the fill turns pink110 and the border and placeholder turn pink500; otherwise
                // they are white, gray300 and gray400.
                BasicTextField(
                    value = states.streetAddress1,
                    onValueChange = { model.dispatch(AddressesEditViewAction.UpdateStreetAddress1(it)) },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(
                            if (states.isStreetAddress1Error) pink110 else Color.White,
                            RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = if (states.isStreetAddress1Error) pink500 else gray300,
                            RoundedCornerShape(16.dp)
                        ),
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.DecorationBox(
                            value = states.streetAddress1,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = remember { MutableInteractionSource() },
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.text_please_enter),
                                    fontSize = 16.sp,
                                    color = if (states.isStreetAddress1Error) pink500 else gray400,
                                )
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedTrailingIconColor = Color.Transparent,
                                unfocusedTrailingIconColor = Color.Transparent,
                                focusedPlaceholderColor = Color.Transparent,
                                unfocusedPlaceholderColor = Color.Transparent,
                                focusedTextColor = fontColor,
                                unfocusedTextColor = fontColor,
                                cursorColor = fontColor
                            ),
                            contentPadding = PaddingValues(end = 10.dp)
                        )
                    }
                )
                // Second street label, built the same way with a literal " 2"; the 6dp top padding
                // separates it from the field above, as with every later label.
                Text(
                    buildAnnotatedString {
                        append(stringResource(R.string.text_addresses))
                        append(" 2")
                        withStyle(SpanStyle(color = pink500)) {
                            append("*")
                        }
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(top = 6.dp)
                )
                BasicTextField(
                    value = states.streetAddress2,
                    onValueChange = { model.dispatch(AddressesEditViewAction.UpdateStreetAddress2(it)) },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .border(
                            width = 1.dp,
                            color = gray300, RoundedCornerShape(16.dp)
                        ),
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.DecorationBox(
                            value = states.streetAddress2,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = remember { MutableInteractionSource() },
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.text_please_enter),
                                    fontSize = 16.sp,
                                    color = gray400,
                                )
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedTrailingIconColor = Color.Transparent,
                                unfocusedTrailingIconColor = Color.Transparent,
                                focusedPlaceholderColor = Color.Transparent,
                                unfocusedPlaceholderColor = Color.Transparent,
                                focusedTextColor = fontColor,
                                unfocusedTextColor = fontColor,
                                cursorColor = fontColor
                            ),
                            contentPadding = PaddingValues(end = 10.dp)
                        )
                    }
                )
                // The label has no asterisk, unlike the other labels. Because visibility follows
                // states.countryId, picking another country in the dropdown from invoke shows or
                // hides this field once the new state arrives; this code sends nothing to clear
                // the neighborhood value when the field is hidden.
                if (states.countryId == 30) {
                    // countryId 30 에서만 동네명 입력
                    Text(
                        stringResource(R.string.text_neighborhood_ads),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color.Black,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.padding(top = 6.dp)
                    )
                    // Styled differently from the other fields: a plain Box replaces
                    // DecorationBox, so there is no placeholder, the text sits 16dp from the start
                    // edge and is vertically centered, and no error colors are applied.
                    BasicTextField(
                        value = states.neighborhood,
                        onValueChange = { model.dispatch(AddressesEditViewAction.UpdateNeighborhood(it)) },
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .height(50.dp)
                            .background(Color.White, RoundedCornerShape(16.dp))
                            .border(
                                width = 1.dp,
                                color = gray300, RoundedCornerShape(16.dp)
                            ),
                        enabled = true,
                        readOnly = false,
                        textStyle = TextStyle(
                            color = fontColor,
                            fontSize = 16.sp
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(gray400),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .padding(start = 16.dp, end = 10.dp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // BasicTextField expects innerTextField to be called exactly once
                                // inside decorationBox; without this call the text and editing
                                // area would not be drawn.
                                innerTextField()
                            }
                        }
                    )
                }
                // City label, marked required like the street lines.
                Text(
                    buildAnnotatedString {
                        append(stringResource(R.string.text_city_ads))
                        withStyle(SpanStyle(color = pink500)) {
                            append("*")
                        }
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(top = 6.dp)
                )
                // Same controlled pattern as the first street line: UpdateCity carries each edit,
                // and isCityError switches the fill, border and placeholder to the pink error
                // colors.
                BasicTextField(
                    value = states.city,
                    onValueChange = { model.dispatch(AddressesEditViewAction.UpdateCity(it)) },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(
                            if (states.isCityError) pink110 else Color.White,
                            RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = if (states.isCityError) pink500 else gray300,
                            RoundedCornerShape(16.dp)
                        ),
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.DecorationBox(
                            value = states.city,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = remember { MutableInteractionSource() },
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.text_please_enter),
                                    fontSize = 16.sp,
                                    color = if (states.isCityError) pink500 else gray400,
                                )
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedTrailingIconColor = Color.Transparent,
                                unfocusedTrailingIconColor = Color.Transparent,
                                focusedPlaceholderColor = Color.Transparent,
                                unfocusedPlaceholderColor = Color.Transparent,
                                focusedTextColor = fontColor,
                                unfocusedTextColor = fontColor,
                                cursorColor = fontColor,
                            ),
                            contentPadding = PaddingValues(end = 10.dp)
                        )
                    }
                )
                // State label; the input below it is a dropdown rather than free text.
                Text(
                    buildAnnotatedString {
                        append(stringResource(R.string.text_state))
                        withStyle(SpanStyle(color = pink500)) {
                            append("*")
                        }
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(top = 6.dp)
                )
                // Zone options are rebuilt on each composition. value carries zonesInt, which is
                // what ZoneContent sends back in SetZoneOptionValue, and no image is set. An empty
                // zonesList leaves nothing to pick.
                val dropDownMenuOptions = arrayListOf<DropDownMenuOption<Int>>()
                states.zonesList.forEach {
                    dropDownMenuOptions.add(
                        DropDownMenuOption(
                            value = it.zonesInt, text = it.zonesName)
                    )
                }

                // Same bordered, rounded Surface as the country picker, here using gray300.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, gray300)
                ) {
                    // The selection shown is states.zoneId; this code does not check that it
                    // appears in dropDownMenuOptions.
                    ZoneContent(states, dropDownMenuOptions, model)
                }


                // Postcode label, for the last field of the form.
                Text(
                    buildAnnotatedString {
                        append(stringResource(R.string.text_post_code))
                        withStyle(SpanStyle(color = pink500)) {
                            append("*")
                        }
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(top = 6.dp)
                )
                // Same controlled pattern with isPostcodeError and UpdatePostcode; no
                // keyboardOptions are given, so the default text keyboard is used for postcodes
                // too.
                BasicTextField(
                    value = states.postcode,
                    onValueChange = { model.dispatch(AddressesEditViewAction.UpdatePostcode(it)) },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(
                            if (states.isPostcodeError) pink110 else Color.White,
                            RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = if (states.isPostcodeError) pink500 else gray300,
                            RoundedCornerShape(16.dp)
                        ),
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.DecorationBox(
                            value = states.postcode,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = remember { MutableInteractionSource() },
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.text_please_enter),
                                    fontSize = 16.sp,
                                    color = if (states.isPostcodeError) pink500 else gray400,
                                )
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedTrailingIconColor = Color.Transparent,
                                unfocusedTrailingIconColor = Color.Transparent,
                                focusedPlaceholderColor = Color.Transparent,
                                unfocusedPlaceholderColor = Color.Transparent,
                                focusedTextColor = fontColor,
                                unfocusedTextColor = fontColor,
                                cursorColor = fontColor,
                            ),
                            contentPadding = PaddingValues(end = 10.dp)
                        )
                    }
                )
            }
        }
    }
}
