/*
 * Builds the gift card purchase screen in Compose around BuyGiftCardViewModel. Every shown value
 * is read from buyGiftCardViewStates, and every edit or tap becomes a BuyGiftGardViewAction passed
 * to dispatch, so the view model holds all form data. Control flows from the page entry, which
 * tints the status bar and obtains the view model, to a scaffold that adds the top bar, snackbar
 * host, loading overlay and an event collector, then to a scrolling column with the design banner
 * and the form. The input composables are stateless: they show the value they are given, so typed
 * text appears only once the view model's state carries the dispatched update.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.common.BannerWithThumbItem
import com.galviria.store.data.model.customer.Address
import com.galviria.store.ui.common.BannerWithThumb
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.doubleClickPrevention
import com.galviria.store.ui.page.order.AddNewAddressWidgetOld
import com.galviria.store.ui.page.order.AddressesListRadioWidgetOld
import com.galviria.store.ui.page.order.PaymentMethodRadioWidget
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.onlyInt
import com.galviria.store.viewmodel.gift.BuyGiftCardViewModel

/**
 * Entry composable for the page. It sets the status bar to pink500, with dark icons when the
 * Material theme is light, and obtains BuyGiftCardViewModel through viewModel(). That call scopes
 * the instance to the nearest ViewModelStoreOwner, so recompositions and configuration changes
 * reuse the same view model and its form state.
 */
@Composable
fun BuyGiftCardPageUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    val primaryColor = pink500
    systemUiController.setStatusBarColor(
        color = primaryColor, darkIcons = MaterialTheme.colors.isLight
    )
    val viewModel = viewModel<BuyGiftCardViewModel>()
    BuyGiftCardComponent(navController = navController, viewModel = viewModel)

}

/**
 * Wraps the screen in a Scaffold and links the view model's one-off events to navigation and
 * snackbars. It reads the state here only for isLoading; BuyGiftCardScreen reads everything else
 * itself.
 */
@Composable
fun BuyGiftCardComponent(
    navController: NavController,
    viewModel: BuyGiftCardViewModel
) {
    val uiState = viewModel.buyGiftCardViewStates

    // The same ScaffoldState feeds the SnackbarHost below and the event collector. Snackbars
    // requested by events therefore appear in this screen's host.
    val appState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, this coroutine starts once when the component enters composition and keeps
    // collecting until it leaves, at which point the collection is cancelled. Recompositions do
    // not restart it, so events are not collected twice.
    LaunchedEffect(Unit) {
        // A new BuyGiftCardEventCollector is built for each event with the current navController,
        // coroutine scope and scaffold state, and emit hands it the event.
        viewModel.viewEvents.collect { viewEvent ->
            BuyGiftCardEventCollector(
                navController = navController,
                coroutineState = coroutineScope,
                scaffoldState = appState
            ).emit(viewEvent)
        }
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.button_buy_gift),
                onBack = { navToBack(navController) }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = appState.snackbarHostState,
                snackbar = { Snackbar(snackbarData = it) }
            )
        },

        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .navigationBarsPadding()
            ) {

                // Box draws its children in order, so Loading, declared after the screen, is drawn
                // on top of the form while isLoading is true.
                BuyGiftCardScreen(viewModel = viewModel, navController = navController)
                if (uiState.isLoading) {
                    Loading()
                }
            }
        }

    )

}

/**
 * Scrollable white column holding the design picker, a grey 12dp separator band and the form. The
 * whole page, including the buy button, scrolls as one unit.
 */
@Composable
fun BuyGiftCardScreen(
    viewModel: BuyGiftCardViewModel,
    navController: NavController
) {
    val uiState = viewModel.buyGiftCardViewStates
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The design banner is omitted entirely while the list of gift card types is empty, so the
        // separator band becomes the first visible element.
        if (uiState.giftCardType.isNotEmpty()) {
            // Each gift card type is mapped to a BannerWithThumbItem that uses its giftViewId as
            // the value. For example, types with ids 3 and 7 give two items with values 3 and 7,
            // and selectedValue is the state's current giftViewId.
            val giftCardTypeItem = mutableListOf<BannerWithThumbItem<Int>>()
            uiState.giftCardType.forEach {
                giftCardTypeItem.add(
                    BannerWithThumbItem(
                        value = it.giftViewId,
                        image = it.image
                    )
                )
            }
            // The Int that the banner passes to itemClick is dispatched as GetGiftGardType. The
            // lambda is remembered per view model, so the banner receives the same instance on
            // each recomposition.
            BannerWithThumb(
                itemsList = giftCardTypeItem,
                selectedValue = uiState.giftViewId,
                itemClick = remember(viewModel) {
                    { designId: Int ->
                        viewModel.dispatch(BuyGiftCardViewModel.BuyGiftGardViewAction.GetGiftGardType(designId)) }

                }
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp)
                .background(gray200)
        )

        BuyGiftCardInfo(navController = navController, viewModel = viewModel)


    }

}

/**
 * Lays out the order form. It emits a Column and then two Boxes at top level, so inside the
 * caller's Column they stack vertically: fields and total first, then payment methods, then the
 * buy button.
 */
@Composable
fun BuyGiftCardInfo(
    navController: NavController,
    viewModel: BuyGiftCardViewModel
) {
    val uiState = viewModel.buyGiftCardViewStates
    // The amount field and the GiftCardTotal box both read giftCardTotal. Whatever the amount
    // input stores is what the total shows.
    val amount = uiState.giftCardTotal
    val email = uiState.recipientEmail
    val firstName = uiState.recipientFirstname
    val lastName = uiState.recipientLastname
    val message = uiState.giftCardMessage

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.text_gift_card_details),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
        // Each update callback below is wrapped in remember(viewModel). This keeps the lambda
        // identity stable across recompositions, which also keeps the remember(update...) keys
        // inside the input composables from rebuilding their onValueChange lambdas.
        InputAmount(
            amount = amount,
            isError = uiState.isGiftCardTotalError,
            updateAmount = remember(viewModel) {
                { updateAmount ->
                    viewModel.dispatch(
                        BuyGiftCardViewModel.BuyGiftGardViewAction.UpdateAmount(
                            updateAmount
                        )
                    )
                }
            }
        )
        InputEmail(
            email = email,
            isError = uiState.isRecipientEmailError,
            updateEmail = remember(viewModel) {
                { updateEmail ->
                    viewModel.dispatch(
                        BuyGiftCardViewModel.BuyGiftGardViewAction.UpdateEmail(
                            updateEmail
                        )
                    )
                }
            }
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.text_to),
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp
        )
        // The first and last name fields have separate error flags, so each border turns red on
        // its own.
        InputName(
            firstName = firstName,
            lastName = lastName,
            isFirstNameError = uiState.isRecipientFirstnameError,
            isLastNameError = uiState.isRecipientLastnameError,
            updateFirstName = remember(viewModel) {
                { updateFirstName ->
                    viewModel.dispatch(
                        BuyGiftCardViewModel.BuyGiftGardViewAction.UpdateFirstName(
                            updateFirstName
                        )
                    )
                }
            },
            updateLastName = remember(viewModel) {
                { updateLastName ->
                    viewModel.dispatch(
                        BuyGiftCardViewModel.BuyGiftGardViewAction.UpdateLastName(
                            updateLastName
                        )
                    )
                }
            }

        )
        // The message field has no error flag; its border always uses the neutral colour.
        InputMessage(
            message = message,
            updateMessage = remember(viewModel) {
                { updateMessage ->
                    viewModel.dispatch(
                        BuyGiftCardViewModel.BuyGiftGardViewAction.UpdateMessage(
                            updateMessage
                        )
                    )
                }
            }
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(id = R.string.text_billing_address),
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp
        )

        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray200))

        // The address list, including its add-new-address entry, is shown only when billing has at
        // least one address. With an empty list, nothing in this section offers a way to add one.
        if (uiState.billing.isNotEmpty()) {
            // Selecting an address dispatches ChooseAddress with the id. Editing dispatches
            // ManageAddress with type 2 and that id. Adding dispatches ManageAddress with its
            // default arguments.
            AddressesList(
                billingAddressesList = uiState.billing,
                billingAddressId = uiState.billingAddressId,
                selectAddress = remember(viewModel) {
                    { addressId ->
                        viewModel.dispatch(BuyGiftCardViewModel.BuyGiftGardViewAction.ChooseAddress(addressId)) }

                },
                editAddress = remember(viewModel) {
                    { addressId ->
                        viewModel.dispatch(
                            BuyGiftCardViewModel.BuyGiftGardViewAction.ManageAddress(
                                type = 2,
                                addressId = addressId
                            )
                        ) }

                    },
                addNewAddress = remember(viewModel) { { viewModel.dispatch(BuyGiftCardViewModel.BuyGiftGardViewAction.ManageAddress()) } }
            )
        }
        GiftCardTotal(total = uiState.giftCardTotal)
    }

    // Payment section. It sits outside the padded form column, so its heading and dividers span
    // the full width.
    Box(modifier = Modifier) {

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                text = stringResource(id = R.string.text_select_payment_method),
                color = gray500,
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray200))
            // The radio group is skipped while paymentMethods is empty, leaving only the heading
            // and divider. The chosen option is dispatched as UpdatePaymentMethod and read back as
            // paymentMethod.
            if (uiState.paymentMethods.isNotEmpty()) {

                PaymentMethodRadioWidget(
                    paymentOptions = uiState.paymentMethods,
                    selectedOption = uiState.paymentMethod,
                    onOptionSelected = remember(viewModel) {
                        { method ->
                            viewModel.dispatch(BuyGiftCardViewModel.BuyGiftGardViewAction.UpdatePaymentMethod( method ))
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(gray200))
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {

        // The button invokes the lambda returned by doubleClickPrevention rather than dispatching
        // directly. CreateGiftCardOrder carries no data, so the order is built from what the view
        // model already holds.
        val createOrder = doubleClickPrevention {
            viewModel.dispatch(BuyGiftCardViewModel.BuyGiftGardViewAction.CreateGiftCardOrder)
        }
        val borderStroke = BorderStroke(
            width = 1.dp,
            color = pink500
        )
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(50.dp),
            onClick = createOrder,
            border = borderStroke,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = pink500,
                contentColor = Color.White

            )
        ) {
            Text(text = stringResource(id = R.string.button_buy_gift))
        }
    }
}

/**
 * Billing address block: the radio list marks the entry whose id equals billingAddressId. Taps go
 * to selectAddress, the list's operate hook goes to editAddress, and the new-address widget calls
 * addNewAddress.
 */
@Composable
fun AddressesList(
    billingAddressesList: List<Address>,
    billingAddressId: Int,
    selectAddress: (Int) -> Unit,
    editAddress: (Int) -> Unit,
    addNewAddress: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddressesListRadioWidgetOld(
            addressesList = billingAddressesList,
            selectedId = billingAddressId,
            onClick = selectAddress,
            operate = editAddress
        )
        AddNewAddressWidgetOld(
            addNew = addNewAddress
        )
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray200))
    }
}

/**
 * Bordered summary box showing a fixed label followed by the total. The label is grey; the total
 * is pink, 16sp and weight 600.
 */
@Composable
fun GiftCardTotal(total: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .border(1.dp, gray300)
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two spans are appended back to back with no separator added here. For a total of
            // "50", the label text is immediately followed by "50", so any spacing must come from
            // the string resource.
            val annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(color = gray500)) {
                    append(stringResource(id = R.string.text_eGift_cartd))
                }
                withStyle(
                    style = SpanStyle(
                        color = pink500,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600)
                    )
                ) {
                    append(total)
                }
            }
            Text(text = annotatedString)
        }

    }
}

/**
 * Amount input with its heading and a fixed red hint below. The hint is always visible, whatever
 * isError says; isError only changes the field border.
 */
@Composable
fun InputAmount(
    amount: String,
    isError: Boolean = false,
    updateAmount: (String) -> Unit
) {

    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.text_amount),
        color = Color.Black,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp
    )


    val textStyle = TextStyle(
        color = gray500,
        fontSize = 15.sp
    )

    // The Number keyboard type only chooses the soft keyboard layout. Pasted or hardware-typed
    // characters still reach onValueChange, which is why the value is filtered below.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number
    )

    BasicTextField(
        value = amount,
        onValueChange = remember(updateAmount) {
            {
                // Blank input, either empty or whitespace only, is passed on unchanged, so
                // clearing the field yields that same string rather than a filtered one.
                if (it.isBlank()) {
                    updateAmount(it)
                } else {
                    // Non-blank input goes through onlyInt with 10000 as its limit, so
                    // the stored amount is whatever that helper returns, not the raw keystrokes.
                    val value = it.onlyInt(10000)
                    updateAmount(value)
                }
            }
        },
        modifier = Modifier
            .padding(vertical = 10.dp)
            .background(
                color = Color.White
            )
            .height(50.dp)
            .border(
                1.dp,
                if (isError) Color.Red else gray300,
                RoundedCornerShape(5.dp)
            ),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = SolidColor(gray400),

        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 8f is the only weighted child in the Row, so the box takes all remaining
                // width after padding.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    innerTextField()
                }

            }
        }
    )

    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.text_amount_tip),
        color = Color.Red,
        fontSize = 12.sp,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp
    )
    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
}

/**
 * Email input. It uses the Email keyboard type and passes every change through unfiltered; any
 * checking of the address is left to the view model, whose result arrives as isError.
 */
@Composable
fun InputEmail(
    email: String,
    isError: Boolean = false,
    updateEmail: (String) -> Unit
) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.text_email),
        color = Color.Black,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp
    )


    val textStyle = TextStyle(
        color = gray500,
        fontSize = 15.sp
    )

    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Email
    )

    BasicTextField(
        value = email,
        onValueChange = remember(updateEmail) { { updateEmail(it) } },
        modifier = Modifier
            .padding(vertical = 10.dp)
            .background(
                color = Color.White
            )
            .height(50.dp)
            .border(
                1.dp,
                if (isError) Color.Red else gray300,
                RoundedCornerShape(5.dp)
            ),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = SolidColor(gray400),

        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder and the text field share one Box with the same CenterStart
                    // alignment. The hint is drawn first, under the field, and disappears as soon
                    // as email is non-empty.
                    if (email.isEmpty()) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.text_email_tip),
                            color = gray400,
                            fontSize = 15.sp
                        )
                    }
                    innerTextField()
                }

            }
        }
    )

}


/**
 * Two name fields side by side that share one text style. Each shows its own placeholder while
 * empty and its own red border when its flag is set.
 */
@Composable
fun InputName(
    firstName: String,
    lastName: String,
    isFirstNameError: Boolean = false,
    isLastNameError: Boolean = false,
    updateFirstName: (String) -> Unit,
    updateLastName: (String) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        val textStyle = TextStyle(
            color = gray500,
            fontSize = 15.sp
        )

        BasicTextField(
            value = firstName,
            onValueChange = remember(updateFirstName) { { updateFirstName(it) } },
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp)
                .background(
                    color = Color.White
                )
                .height(50.dp)
                .border(
                    1.dp,
                    if (isFirstNameError) Color.Red else gray300,
                    RoundedCornerShape(5.dp)
                ),
            textStyle = textStyle,
            singleLine = true,
            cursorBrush = SolidColor(gray400),

            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .weight(8f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (firstName.isEmpty()) {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = R.string.text_recipient_firstname),
                                color = gray400,
                                fontSize = 15.sp
                            )
                        }
                        innerTextField()
                    }

                }
            }
        )
        // The gap is weighted rather than fixed, so it grows and shrinks with the screen width.
        Spacer(modifier = Modifier.weight(0.1f))

        BasicTextField(
            value = lastName,
            onValueChange = remember(updateLastName) { { updateLastName(it) } },
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp)
                .background(
                    color = Color.White
                )
                .height(50.dp)
                .border(
                    1.dp,
                    if (isLastNameError) Color.Red else gray300,
                    RoundedCornerShape(5.dp)
                ),
            textStyle = textStyle,
            singleLine = true,
            cursorBrush = SolidColor(gray400),

            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .weight(8f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (lastName.isEmpty()) {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = R.string.text_recipient_lastname),
                                color = gray400,
                                fontSize = 15.sp
                            )
                        }
                        innerTextField()
                    }

                }
            }
        )
    }
}


/**
 * Multi-line message field with a fixed 70dp height. Text longer than that height scrolls inside
 * the field instead of growing it, and a grey 10dp band follows as the section separator.
 */
@Composable
fun InputMessage(
    message: String,
    updateMessage: (String) -> Unit
) {
    val textStyle = TextStyle(
        color = gray500,
        fontSize = 15.sp
    )

    BasicTextField(
        value = message,
        onValueChange = remember(updateMessage) { {updateMessage(it)} },
        modifier = Modifier
            .padding(vertical = 10.dp)
            .background(
                color = Color.White
            )
            .height(70.dp)
            .border(
                1.dp,
                gray300,
                RoundedCornerShape(5.dp)
            ),
        textStyle = textStyle,
        singleLine = false,
        cursorBrush = SolidColor(gray400),

        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp,
                        vertical = 6.dp
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint shows only while message is empty and sits beneath the text field
                    // in the same Box.
                    if (message.isEmpty()) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.text_message),
                            color = gray400,
                            fontSize = 15.sp
                        )
                    }
                    innerTextField()
                }

            }
        }
    )

    Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(gray200))

}
