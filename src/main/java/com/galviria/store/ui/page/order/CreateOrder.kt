package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.galviria.store.MicConfigs
import com.galviria.store.R
import com.galviria.store.data.model.checkout.PaymentMethodItem
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Red400
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.CreateOrderViewModel
import com.galviria.store.viewmodel.order.CreateOrderViewModel.CreateOrderViewAction

/**
 * Order review page: the shipping address, the products, shipping and payment methods, a coupon,
 * the extra order fields the shipping country asks for, a comment and the totals, then the button
 * that places the order. Each change goes to the view model, which asks the server for a new quote.
 */
@Composable
fun CreateOrderUi(navController: NavController) {
    val viewModel: CreateOrderViewModel = viewModel()
    val states = viewModel.createOrderStats
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect(CreateOrderEventCollector(navController, scope, snackbarHostState))
    }

    Scaffold(
        topBar = { BasicBar(title = stringResource(R.string.info_order_and_payment), onBack = { navToBack(navController) }) },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) { Snackbar(it) } },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color.White)
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // The address comes from the confirmed address; tapping it goes back to choose
                    // another.
                    CreateOrderSection(stringResource(R.string.text_shipping_information)) {
                        with(states.shippingAddress) {
                            Text(
                                "$firstname $lastname, $telephone\n$city, $neighborhood $postcode",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { navController.navigate("confirmAddress") },
                                color = FontColor,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
                item {
                    CreateOrderSection(stringResource(R.string.order_products)) {
                        states.cartProducts.forEach { product ->
                            Row(modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                AsyncImage(
                                    model = product.image,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(width = 50.dp, height = 70.dp)
                                        .background(Gray200)
                                )
                                Column(modifier = Modifier.padding(start = 8.dp)) {
                                    Text(product.productName, color = FontColor, fontSize = 13.sp)
                                    Text(product.productSku, color = Gray400, fontSize = 12.sp)
                                    Text("${states.currencySymbol}${product.price} x${product.qty}", color = Pink500, fontSize = 13.sp)
                                }
                            }
                        }
                    }
                }
                item {
                    CreateOrderSection(stringResource(R.string.menu_shipping)) {
                        states.shippingMethods.forEach { method ->
                            RadioRow(
                                selected = method.id == states.shippingMethod,
                                text = method.title.ifEmpty { method.name },
                                note = method.comment,
                                onClick = { viewModel.dispatch(CreateOrderViewAction.UpdateShippingMethod(method.id)) }
                            )
                        }
                    }
                }
                item {
                    CreateOrderSection(stringResource(R.string.text_payment_method)) {
                        PaymentMethodRadioWidget(
                            paymentOptions = states.paymentMethods,
                            selectedOption = states.paymentMethod,
                            onOptionSelected = { viewModel.dispatch(CreateOrderViewAction.UpdatePaymentMethod(it)) }
                        )
                    }
                }
                if (viewModel.orderExtendedDataValuesStates.isNotEmpty()) {
                    item {
                        CreateOrderSection(stringResource(R.string.order_delivery_information)) {
                            viewModel.orderExtendedDataValuesStates.forEach { field ->
                                OutlinedTextField(
                                    value = field.extendedDataValue,
                                    onValueChange = {
                                        viewModel.dispatch(CreateOrderViewAction.UpdateOrderExtendedDataValue(field.extendedId, it))
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 4.dp),
                                    singleLine = true,
                                    isError = field.isError,
                                    label = { Text(field.extendedDataName + if (field.isRequired) " *" else "") },
                                    placeholder = { Text(field.placeholderText) },
                                    supportingText = {
                                        Text(listOf(field.extendedDataDescription1, field.extendedDataDescription2).filter { it.isNotEmpty() }.joinToString("\n"))
                                    }
                                )
                            }
                        }
                    }
                }
                item {
                    CreateOrderSection(stringResource(R.string.order_order_comment)) {
                        OutlinedTextField(
                            value = states.orderComment,
                            onValueChange = { viewModel.dispatch(CreateOrderViewAction.UpdateOrderComment(it)) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                item {
                    CreateOrderSection(stringResource(R.string.text_order_total)) {
                        // The coupon, applied or to apply, comes first: it changes the totals below.
                        if (states.requestCoupon.useCoupon && states.coupon.couponError.isEmpty()) {
                            // An applied coupon shows its code with a button that stops using it.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(states.coupon.couponCode, modifier = Modifier.weight(1f), color = FontColor, fontSize = 14.sp)
                                TextButton(onClick = { viewModel.dispatch(CreateOrderViewAction.CancelUseCode(1)) }) {
                                    Text(stringResource(R.string.button_cancel), color = Pink500)
                                }
                            }
                        } else {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                OutlinedTextField(
                                    value = states.requestCoupon.couponCode,
                                    onValueChange = { viewModel.dispatch(CreateOrderViewAction.UpdateCode(1, it)) },
                                    modifier = Modifier.weight(1f),
                                    singleLine = true,
                                    placeholder = { Text(stringResource(R.string.text_please_enter)) }
                                )
                                TextButton(onClick = {
                                    viewModel.dispatch(CreateOrderViewAction.ApplyCode(1, states.requestCoupon.couponCode))
                                }) {
                                    Text(stringResource(R.string.text_confirm), color = Pink500)
                                }
                            }
                            if (states.coupon.couponError.isNotEmpty()) {
                                Text(states.coupon.couponError, color = Red400, fontSize = 12.sp)
                            }
                        }
                        states.orderTotal.values.sortedBy { it.sortOrder }.forEach { total ->
                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                Text(total.totalTitle, color = Gray500, fontSize = 14.sp)
                                Text(
                                    total.valueText,
                                    color = if (total.code == "ot_total") Pink500 else FontColor,
                                    fontSize = 14.sp,
                                    fontWeight = if (total.code == "ot_total") FontWeight.Bold else FontWeight.Normal
                                )
                            }
                        }
                        if (states.earnPointsText.isNotEmpty()) {
                            Text(states.earnPointsText, color = Gray400, fontSize = 12.sp)
                        }
                    }
                }
                item {
                    Button(
                        onClick = { viewModel.dispatch(CreateOrderViewAction.CreateOrder) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .height(50.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Pink500, contentColor = Color.White)
                    ) {
                        Text(stringResource(R.string.go_create_order_button_text), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            if (states.isLoading) {
                Loading()
            }
        }
    }
}

/**
 * Payment method choice, one row a method with its name (or its id when the name is unknown) and
 * its logo; a tap reports the method's id.
 */
@Composable
fun PaymentMethodRadioWidget(
    paymentOptions: List<PaymentMethodItem>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        paymentOptions.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOptionSelected(option.id) }
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = option.id == selectedOption,
                    onClick = { onOptionSelected(option.id) },
                    colors = RadioButtonDefaults.colors(selectedColor = Pink500)
                )
                Text(MicConfigs.PAYMENT_METHODS[option.id] ?: option.id, modifier = Modifier.weight(1f), color = FontColor, fontSize = 14.sp)
                if (option.image.isNotEmpty()) {
                    AsyncImage(model = option.image, contentDescription = null, modifier = Modifier.size(width = 60.dp, height = 24.dp))
                }
            }
        }
    }
}

@Composable
private fun CreateOrderSection(title: String, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = Gray500,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        Box(modifier = Modifier.padding(horizontal = 16.dp)) { Column { content() } }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .height(8.dp)
                .background(Gray200)
        )
    }
}

@Composable
private fun RadioRow(selected: Boolean, text: String, note: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick, colors = RadioButtonDefaults.colors(selectedColor = Pink500))
        Column {
            Text(text, color = FontColor, fontSize = 14.sp)
            if (note.isNotEmpty()) Text(note, color = Gray400, fontSize = 12.sp)
        }
    }
}
