/*
 * Renders a customer contact form in Jetpack Compose. ContactGalviriaUi colors the status bar and
 * gets a ContactViewModel. ContactGalviriaScreen wraps the page in a Scaffold with a top bar,
 * bottom navigation, a snackbar host and a loading overlay. ContactPageComponent draws the intro
 * text and the form. Every field value, error flag and the submit button's enabled state are read
 * from viewModel.contactViewStates, and each edit goes back as a ContactViewAction through
 * viewModel.dispatch; the composables keep no form values of their own. One-off events from
 * viewModel.viewEvents are collected while the screen is in composition and are handed to
 * ContactEventCollector.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.DropDownMenu
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.questionTypeList
import com.galviria.store.ui.theme.blue300
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.ContactViewModel

/**
 * Entry composable for the route: it sets the system bar color, then delegates all layout to
 * ContactGalviriaScreen with the view model it obtained.
 */
@Composable
fun ContactGalviriaUi(
    navController: NavController,
) {
    val systemUiController  = rememberSystemUiController()
    // darkIcons receives MaterialTheme.colors.isLight, so status-bar icons are dark under a light
    // theme and light under a dark theme, whatever the variable's name suggests.
    val isDarkMode:Boolean = MaterialTheme.colors.isLight
    // This call sits directly in the composable body rather than in an effect, so it runs again on
    // every recomposition of ContactGalviriaUi.
    systemUiController.setStatusBarColor(pink500, darkIcons = isDarkMode)

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same ContactViewModel instead of creating a new one.
    val viewModel = viewModel<ContactViewModel>()

    ContactGalviriaScreen(navController,viewModel)
}

@Composable
fun ContactGalviriaScreen(
    navController: NavController,
    viewModel:ContactViewModel
) {

    // This screen reads only isLoading from the state; ContactPageComponent reads the same view
    // model's state on its own for the fields.
    val states = viewModel.contactViewStates

    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves, so recompositions do not start a second collector.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow is active, and the same scaffoldState is given
        // to the collector and to the snackbar host below, so both work with one
        // SnackbarHostState.
        viewModel.viewEvents.collect(
            ContactEventCollector(
                scope,
                navController,
                scaffoldState
            )
        )
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_contact),
                navigationIcon = Icons.Rounded.ArrowBackIos,
            ) {
                navToBack(navController)
            }
        },
        bottomBar = {
            BottomNavigation(navController)
        },
        snackbarHost = {
            SnackbarHost(hostState = scaffoldState.snackbarHostState, snackbar = { Snackbar(snackbarData = it) })
        }
    ) {
        // background comes before padding(it) in the chain, so white fills the whole area,
        // including the Scaffold's inner padding under the top and bottom bars, while the content
        // is inset by that padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(it)
        ) {
            // The 16 dp horizontal inset applies to every text and field that ContactPageComponent
            // emits into this Column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
            ) {

               ContactPageComponent(navController, viewModel)

            }
            // Loading is declared after the Column inside the same Box, so it is drawn over the
            // form whenever isLoading is true.
            if (states.isLoading) {
                Loading()
            }
        }
    }
}

/**
 * Has no layout root of its own, so each Text, field and Box it emits stacks directly in the
 * caller's Column in declaration order.
 */
@Composable
fun ContactPageComponent(
    navController: NavController,
    viewModel: ContactViewModel
) {
    // Field values, error borders and the button's enabled state in this component all come from
    // this state; nothing here changes it except through dispatch.
    val states = viewModel.contactViewStates
    Text(
        text = stringResource(R.string.text_contact_cont1),
        color = Color.Black,
        fontSize = 16.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    )

    Text(
        text = stringResource(R.string.text_contact_cont2),
        color = Color.Black,
        fontSize = 16.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    )

    Box(
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth()
    ) {
        // Both spans sit in one annotated string so the black and blue300 parts wrap together as a
        // single paragraph instead of two separate Text blocks.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = Color.Black, fontSize = 16.sp)) {
                    append(stringResource(R.string.text_contact_cont3))
                }
                withStyle(style = SpanStyle(color = blue300, fontSize = 16.sp)) {
                    append(stringResource(R.string.text_contact_cont4))
                }
            }
        )
    }

    Text(
        text = stringResource(R.string.text_contact_cont5),
        color = Color.Black,
        fontSize = 16.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
    )

    Box(
        modifier = Modifier
            .padding(top = 20.dp, bottom = 16.dp)
            .fillMaxWidth()
    ) {
        // Same two-span pattern as above; the 16 dp bottom padding separates the intro text from
        // the first input.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = Color.Black, fontSize = 16.sp)) {
                    append(stringResource(R.string.text_contact_cont6))
                }
                withStyle(style = SpanStyle(color = blue300, fontSize = 16.sp)) {
                    append(stringResource(R.string.text_contact_cont7))
                }
            }
        )
    }

    //姓名
    val name = states.name
    // The field is controlled: it shows states.name, and typed text appears only after UpdateName
    // has changed that state. The border turns pink500 while isNameError is true and is gray300
    // otherwise.
    BasicTextField(
        value = name,
        onValueChange = {
            viewModel.dispatch(ContactViewModel.ContactViewAction.UpdateName(it))
        },
        modifier = Modifier
            .padding(vertical = 10.dp)
            .background(Color.White)
            .height(50.dp)
            .border(
                1.dp,
                if (states.isNameError) pink500 else gray300,
                RoundedCornerShape(5.dp)
            ),
        textStyle = TextStyle(color = gray500, fontSize = 14.sp),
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
                    // The placeholder is drawn in the same Box beneath innerTextField and only
                    // while name is empty, so the first typed character hides it.
                    if (name.isEmpty()) {
                        Text(
                            text = stringResource(R.string.text_full_name),
                            color = gray400,
                            fontSize = 16.sp,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    innerTextField()
                }
            }
        }
    )

    //邮箱
    val email = states.email
    // Same controlled pattern as the name field, with UpdateEmail as the action and isEmailError
    // driving the pink500 border.
    BasicTextField(
        value = email,
        onValueChange = {
            viewModel.dispatch(ContactViewModel.ContactViewAction.UpdateEmail(it))
        },
        modifier = Modifier
            .padding(vertical = 10.dp)
            .background(Color.White)
            .height(50.dp)
            .border(
                1.dp,
                if (states.isEmailError) pink500 else gray300,
                RoundedCornerShape(5.dp)
            ),
        textStyle = TextStyle(color = gray500, fontSize = 14.sp),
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
                    if (email.isEmpty()) {
                        Text(
                            text = stringResource(R.string.text_email),
                            color = gray400,
                            fontSize = 16.sp,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    innerTextField()
                }
            }
        }
    )

    //订单
    val order = states.order
    // Unlike the other inputs, this border is always gray300 because no error flag is read.
    // KeyboardType.Number only selects the keyboard shown and does not filter pasted text.
    BasicTextField(
        value = order,
        onValueChange = {
            viewModel.dispatch(ContactViewModel.ContactViewAction.UpdateOrder(it))
        },
        modifier = Modifier
            .padding(vertical = 10.dp)
            .background(Color.White)
            .height(50.dp)
            .border(1.dp, gray300, RoundedCornerShape(5.dp)),
        textStyle = TextStyle(color = gray500, fontSize = 14.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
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
                    // Placeholder logic matches the other fields, keyed on the order value from
                    // state.
                    if (order.isEmpty()) {
                        Text(
                            text = stringResource(R.string.text_order_number_optional),
                            color = gray400,
                            fontSize = 16.sp,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    innerTextField()
                }
            }
        }
    )

    //类型
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
            .background(Color.White)
            .height(50.dp)
            .border(
                1.dp,
                if (states.isTypeError) pink500 else gray300,
                RoundedCornerShape(5.dp)
            )
    ) {
        // The selected value is taken from states.type and every choice is sent back as
        // UpdateType. The surrounding Box draws the border, which turns pink500 while isTypeError
        // is true.
        DropDownMenu(
            label = stringResource(R.string.text_question_type),
            fontColor = gray500,
            fontSize = 16,
            backgroundColor = Color.White,
            height = 50,
            defaultValue = states.type,
            optionsList = questionTypeList(),
        ) {
            viewModel.dispatch(ContactViewModel.ContactViewAction.UpdateType(it))
        }
    }

    //问题内容
    val enquiry = states.enquiry
    // Without singleLine this field accepts several lines within its fixed 90 dp height, and the
    // border follows isEnquiryError.
    BasicTextField(
        value = enquiry,
        onValueChange = {
            viewModel.dispatch(ContactViewModel.ContactViewAction.UpdateEnquiry(it))
        },
        modifier = Modifier
            .padding(vertical = 12.dp)
            .background(Color.White)
            .height(90.dp)
            .border(
                1.dp,
                if (states.isEnquiryError) pink500 else gray300,
                RoundedCornerShape(5.dp)
            ),
        textStyle = TextStyle(color = gray500, fontSize = 14.sp),
        cursorBrush = SolidColor(gray400),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The Row above is top-aligned, so the placeholder and typed text start at the top
                // of the tall field instead of being centered vertically.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (enquiry.isEmpty()) {
                        Text(
                            text = stringResource(R.string.text_message),
                            color = gray400,
                            fontSize = 16.sp,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    innerTextField()
                }
            }
        }
    )

    // lastClickTime is remembered inside this Box, so it starts again at 0 whenever the component
    // re-enters composition.
    Box {

        // 上次点击时间
        var lastClickTime by remember { mutableLongStateOf(0L) }

        //提交
        // 是否通过表单验证
        val verify = states.isVerify
        // The button is clickable only while isVerify is true, and the border color switches on
        // that same flag. The debounce below is a second gate that applies only once the button is
        // enabled.
        Button(
            onClick = {
                //按钮防抖
                val currentTimestamp = System.currentTimeMillis()
                // 如果点击间隔不超过 3 秒，则不执行点击事件
                if (currentTimestamp - lastClickTime > 3000L) {
                    // Worked numbers: the first click compares against 0, so the difference is the
                    // whole epoch time and the click passes. A click at 10,000 ms stores 10,000. A
                    // click at 12,500 gives 2,500 and is ignored, and one at exactly 13,000 is
                    // also ignored because the test is strictly greater. A click at 13,001
                    // dispatches SendData again.
                    viewModel.dispatch(ContactViewModel.ContactViewAction.SendData)
                    // 更新上次点击时间
                    lastClickTime = currentTimestamp
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
                .height(50.dp),
            enabled = verify,
            border = BorderStroke(1.dp, if (states.isVerify) Color(0xFF009C9D) else gray200),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF32CACB),
                contentColor = Color.White,
                disabledBackgroundColor = Color(0xFF9FE8E9),
                disabledContentColor = Color.White,
            ),
        ) {
            // The label sets white explicitly, which matches both contentColor and
            // disabledContentColor, so it stays white whether or not the button is enabled.
            Text(
                text = stringResource(R.string.text_submit),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
