/*
 * Renders one lazy-list item of an address edit form: a 10dp gray strip, then starred labels with
 * single-line inputs for first name, last name and telephone, and a red hint under the telephone
 * field. Each input shows the text held in the states snapshot and sends each edit to the view
 * model as an Update action through dispatch. Because the value passed to BasicTextField is what
 * gets drawn, typed text appears only once the view model puts it back into states and the item
 * recomposes. Each error flag turns its field's background pink110, its border pink500 and its
 * empty-field placeholder pink500. The three decorator functions at the bottom each pass one
 * field's text and error flag into the shared decorator builder.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.R
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink110
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300
import com.galviria.store.viewmodel.customer.AddressEditViewModel

/**
 * Holds the states snapshot and the view model for its whole life; the fields read every displayed
 * value and error flag from the states properties when Content composes.
 */
internal class AddressEditFormItem(
    private val states: AddressEditViewModel.AddressesEditStates,
    private val viewModel: AddressEditViewModel
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called where such a receiver is
     * in scope, for example inside an item block of a LazyColumn.
     */
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Full-width gray210 band drawn above the white form area.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(color = gray210)
            )
            // Inner column carries the 16dp side and 10dp vertical padding, so labels and fields
            // are inset while the gray band above runs edge to edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    buildAnnotatedString {
                        // Label text comes from string resources, and the asterisk is appended in
                        // its own span so that only the star is pink500 while the label stays
                        // Color.Black.
                        append(stringResource(id = R.string.text_first_name))
                        withStyle(
                            SpanStyle(
                                color = pink500
                            )
                        ) {
                            append("*")
                        }
                    },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // Modifier order matters here: padding comes before height and background, so the
                // 10dp above and below lies outside the colored box. The field takes 10 + 50 + 10
                // = 70dp of height, but the background and border cover only the inner 50dp. Each
                // change passes the whole new text to UpdateFirstName.
                BasicTextField(value = states.firstName,
                    onValueChange = { input ->
                        viewModel.dispatch(
                            AddressEditViewModel.AddressesEditViewAction.UpdateFirstName(
                                input
                            )
                        )
                    },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(
                            color = if (states.isFirstNameError) pink110 else Color.White,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = if (states.isFirstNameError) pink500 else gray300,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = FirstNameDecorator(states)
                )
                // Same label pattern as first name, using the last-name string.
                Text(
                    buildAnnotatedString {
                        append(stringResource(id = R.string.text_last_name))
                        withStyle(
                            SpanStyle(
                                color = pink500
                            )
                        ) {
                            append("*")
                        }
                    },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // Mirrors the first-name field, with lastName, isLastNameError and UpdateLastName
                // in place of the first-name members.
                BasicTextField(
                    value = states.lastName,
                    onValueChange = { input ->
                        viewModel.dispatch(
                            AddressEditViewModel.AddressesEditViewAction.UpdateLastName(
                                input
                            )
                        )
                    },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(
                            color = if (states.isLastNameError) pink110 else Color.White,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = if (states.isLastNameError) pink500 else gray300,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = LastNameDecorator(states)
                )
                // Same label pattern, using the telephone string.
                Text(
                    buildAnnotatedString {
                        append(stringResource(id = R.string.text_telephone_ads))
                        withStyle(
                            SpanStyle(
                                color = pink500
                            )
                        ) {
                            append("*")
                        }
                    },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                // Mirrors the first-name field, with telephone, isTelephoneError and
                // UpdateTelephone.
                BasicTextField(
                    value = states.telephone,
                    onValueChange = { input ->
                        viewModel.dispatch(
                            AddressEditViewModel.AddressesEditViewAction.UpdateTelephone(
                                input
                            )
                        )
                    },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .height(50.dp)
                        .background(
                            color = if (states.isTelephoneError) pink110 else Color.White,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = if (states.isTelephoneError) pink500 else gray300,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    textStyle = TextStyle(
                        color = fontColor,
                        fontSize = 16.sp,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(gray400),
                    decorationBox = TelephoneDecorator(states)
                )
                // This hint is drawn in red300 no matter what isTelephoneError holds; only the
                // field above changes color on error.
                Text(
                    stringResource(id = R.string.text_need_correct_telephone),
                    modifier = Modifier
                        .padding(bottom = 6.dp),
                    color = red300,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

// The inside of the name and telephone fields: a "please enter" placeholder while empty, pink500
// when the field is in error, then the text.
private fun addressFieldDecorator(value: String, isError: Boolean): @Composable (@Composable () -> Unit) -> Unit =
    { innerTextField ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder appears only for a truly empty value. A single space counts as text
            // and hides it. With an empty value and isError true the placeholder is pink500; with
            // isError false it is gray400.
            if (value.isEmpty()) {
                Text(
                    text = stringResource(R.string.text_please_enter),
                    fontSize = 16.sp,
                    color = if (isError) pink500 else gray400,
                )
            }
            // BasicTextField expects the decoration box to call innerTextField, or the editable
            // text is never shown. It is called after the placeholder, so inside the Box both are
            // aligned CenterStart and the typed text draws over the placeholder.
            innerTextField()
        }
    }

/**
 * Reads firstName and isFirstNameError at the moment it is called. Because Content calls it during
 * composition, the placeholder reflects the states passed to that composition.
 */
internal fun FirstNameDecorator(states: AddressEditViewModel.AddressesEditStates) =
    addressFieldDecorator(states.firstName, states.isFirstNameError)

/**
 * Same binding as FirstNameDecorator, for lastName and isLastNameError.
 */
internal fun LastNameDecorator(states: AddressEditViewModel.AddressesEditStates) =
    addressFieldDecorator(states.lastName, states.isLastNameError)

/**
 * Same binding as FirstNameDecorator, for telephone and isTelephoneError.
 */
internal fun TelephoneDecorator(states: AddressEditViewModel.AddressesEditStates) =
    addressFieldDecorator(states.telephone, states.isTelephoneError)
