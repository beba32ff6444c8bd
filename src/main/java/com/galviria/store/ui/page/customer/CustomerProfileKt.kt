/*
 * Edits a customer's profile: an entry composable tints the status bar and gets a view model, and
 * a screen composable draws from that model's state and sends user actions to it through dispatch.
 * The profile content is always drawn, while an edit box, a birthday date picker and a loading
 * overlay are stacked on top only while their state flags are set. One-time events from the model
 * are collected once and handled with the same snackbar host state the scaffold uses. Both the
 * toolbar arrow and the system back key close an open edit box first, and otherwise discard the
 * temporary image and leave.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.DatePickerDialogBox
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.CustomerProfileViewModel
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink500

@Composable
fun CustomerProfileUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // This call runs on every recomposition of this composable, not inside an effect.
    systemUiController.setStatusBarColor(Pink500, darkIcons = false)
    // The view model comes from the current ViewModelStoreOwner, so the same instance is returned
    // across recompositions.
    val model = viewModel<CustomerProfileViewModel>()
    CustomerProfileScreen(navController, model)
}

@Composable
fun CustomerProfileScreen(navController: NavController, viewModel: CustomerProfileViewModel) {
    val states = viewModel.customerProfileStates

    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Remembered per view model so the lambda keeps one identity across recompositions and can
    // serve as a stable key for the back callbacks.
    val onDeleteTempImage = remember(viewModel) {
        { viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.DeleteTempImage) }
    }

    // With a Unit key, collection starts once on entering composition and is cancelled on leaving.
    // The collector shares this scope and scaffold state, so its snackbars appear in this
    // scaffold's host.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect(
            CustomerProfileEventCollector(navController, scope, scaffoldState)
        )
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.text_edit_my_profile),
                onBack = remember(states, viewModel, onDeleteTempImage, navController) {
                    {
                        // An open edit box is only closed, and the temporary image is kept in that
                        // case.
                        if (states.displayEditBox) {
                            viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseEditBox)
                        } else {
                            onDeleteTempImage()
                            navController.navToBack()
                        }
                    }
                }
            )
        },
        snackbarHost = {
            // Snackbars are shown through the outer scaffold state's host
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) }
            )
        },
        content = { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Box children are layered in order, so this content lies beneath the edit box,
                // date picker and loading overlay.
                CustomerProfileComponent(navController, viewModel)

                if (states.displayEditBox) {
                    EditCustomerProfileComponent(navController, viewModel)
                }

                if (states.displayDatePickerBox) {
                    // These callbacks do not read states, so they are keyed on the view model
                    // alone.
                    DatePickerDialogBox(
                        selectDate = remember(viewModel) {
                            { date: Long ->
                                viewModel.dispatch(
                                    CustomerProfileViewModel.CustomerProfileViewAction.UpdateBirthday(
                                        birthdayTimestamp = date
                                    )
                                )
                            }
                        },
                        closeDialog = remember(viewModel) {
                            { viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseDatePickerBox) }
                        }
                    )
                }

                // As the last child, the loading indicator covers everything drawn before it.
                if (states.isLoading) {
                    Loading()
                }
            }
        }
    )

    // Always enabled, so the system back key never skips this logic, which repeats the toolbar
    // arrow's branches.
    BackHandler(
        enabled = true,
        onBack = remember(states, viewModel, onDeleteTempImage, navController) {
            {
                if (states.displayEditBox) {
                    viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseEditBox)
                } else {
                    onDeleteTempImage()
                    navController.navToBack()
                }
            }
        }
    )
}

/*
 * Builds a scrolling Compose form that edits a customer's first name, last name, nickname and
 * telephone through a CustomerProfileViewModel. Data flows one way. Each field reads its text from
 * the model's customerProfileStates, and on every keystroke it sends an update action through
 * model.dispatch, so the text shown comes from the model and never from local state. The four
 * fields share one layout: a bordered BasicTextField with a hint drawn under the input while the
 * text is empty. The first two also pick their border colour from error flags in that state. A
 * final button dispatches CloseEditBox, and nothing in this function saves or validates the values
 * itself.
 */
// Edit form of the customer profile: name, nickname and telephone text fields with a close button.
@Composable
fun EditCustomerProfileComponent(
    controller: NavController,
    model: CustomerProfileViewModel
) {
    // Read once per composition. Every field below takes its text and error flags from this
    // object, so a change appears only after the model's state changes and this function composes
    // again.
    val states = model.customerProfileStates
    // Remembered so the scroll offset survives the recomposition that follows each keystroke. A
    // fresh ScrollState on every pass would reset the form to the top.
    val scroolView = rememberScrollState()

    // Scrolls vertically so the four fields and the button stay reachable when the keyboard or a
    // small screen leaves less height than the form needs.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(0.dp)
            .background(Color.White)
            .verticalScroll(scroolView),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gives a 10 dp gap at the top. Inside the scrolling column the available height is
        // unbounded, so fillMaxSize only stretches it to full width, and the later height modifier
        // is what sets its size.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .height(10.dp)
        )
        // Each field sits in a full-width Box with 16 dp side padding and 10 dp vertical padding,
        // so neighbouring fields end up 10 + 10 = 20 dp apart.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // This is a controlled field. Its value comes from the model, and onValueChange only
            // dispatches UpdateFirstName, so a typed character appears once the model's state
            // carries it back; if the model ignored the action, the field would keep its old text.
            // The border is gray300 while isCustomerFirstNameError is true and pink500 otherwise.
            BasicTextField(
                modifier = Modifier
                    .height(50.dp)
                    .background(Color.White)
                    .border(
                        1.dp,
                        color = if (states.isCustomerFirstNameError) gray300 else pink500,
                        shape = RoundedCornerShape(15.dp)
                    ),
                value = states.customerFirstName,
                onValueChange = {
                    model.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.UpdateFirstName(it))
                },
                readOnly = false,
                textStyle = TextStyle(color = fontColor, fontSize = 15.sp),
                singleLine = true,
                cursorBrush = SolidColor(gray400),
                decorationBox = { innerTextField ->
                    Row(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        // As the only weighted child, weight(8f) makes this Box take all of the
                        // Row's width left after padding. Arrangement.End therefore has no free
                        // space to act on, and the 10 dp inner padding decides where the text
                        // starts.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 0.dp)
                                .weight(8f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The hint appears only while the string is empty. It is drawn before
                            // innerTextField in the same CenterStart box, so both start at the
                            // same point and the cursor sits over the hint.
                            if (states.customerFirstName.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.text_first_name),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = gray400,
                                    fontSize = 15.sp
                                )
                            }
                            // The decoration must call innerTextField exactly once. Without this
                            // call there would be no editable text inside the border.
                            innerTextField()
                        }
                    }
                }
            )
        }

        // The last-name field repeats the first-name layout and padding exactly, so all fields
        // line up.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Uses the same controlled pattern as the first-name field, driven by
            // customerLastName, isCustomerLastNameError and UpdateLastName; the border turns
            // gray300 when the flag is true.
            BasicTextField(
                modifier = Modifier
                    .height(50.dp)
                    .background(Color.White)
                    .border(
                        1.dp,
                        color = if (states.isCustomerLastNameError) gray300 else pink500,
                        shape = RoundedCornerShape(15.dp)
                    ),
                value = states.customerLastName,
                onValueChange = {
                    model.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.UpdateLastName(it))
                },
                readOnly = false,
                textStyle = TextStyle(color = fontColor, fontSize = 15.sp),
                singleLine = true,
                cursorBrush = SolidColor(gray400),
                decorationBox = { innerTextField ->
                    Row(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 0.dp)
                                .weight(8f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Only isEmpty decides the hint. A value of a single space counts as
                            // non-empty, so the hint hides even though nothing visible is typed.
                            if (states.customerLastName.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.text_last_name),
                                    modifier = Modifier.fillMaxWidth(),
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

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The nickname has no error flag in this form, so its border stays pink500 whatever it
            // holds. Edits go out as UpdateNickname on every change.
            BasicTextField(
                modifier = Modifier
                    .height(50.dp)
                    .background(Color.White)
                    .border(
                        1.dp,
                        color = pink500,
                        shape = RoundedCornerShape(15.dp)
                    ),
                value = states.customerNickname,
                onValueChange = {
                    model.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.UpdateNickname(it))
                },
                readOnly = false,
                textStyle = TextStyle(color = fontColor, fontSize = 15.sp),
                singleLine = true,
                cursorBrush = SolidColor(gray400),
                decorationBox = { innerTextField ->
                    Row(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 0.dp)
                                .weight(8f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The nickname hint follows the same empty-string rule as the name
                            // fields, using text_nickname.
                            if (states.customerNickname.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.text_nickname),
                                    modifier = Modifier.fillMaxWidth(),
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

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The telephone field uses the default keyboard options, so any characters reach
            // UpdateTelephone exactly as typed. Like the nickname's, its border never changes
            // colour.
            BasicTextField(
                modifier = Modifier
                    .height(50.dp)
                    .background(Color.White)
                    .border(
                        1.dp,
                        color = pink500,
                        shape = RoundedCornerShape(15.dp)
                    ),
                value = states.customerTelephone,
                onValueChange = {
                    model.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.UpdateTelephone(it))
                },
                readOnly = false,
                textStyle = TextStyle(color = fontColor, fontSize = 15.sp),
                singleLine = true,
                cursorBrush = SolidColor(gray400),
                decorationBox = { innerTextField ->
                    Row(
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 0.dp)
                                .weight(8f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The telephone hint shows text_telephone and disappears at the first
                            // character.
                            if (states.customerTelephone.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.text_telephone),
                                    modifier = Modifier.fillMaxWidth(),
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

        // Wraps the button in the same padded Box as the fields, so its edges and the 20 dp
        // spacing match the inputs above it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Dispatches CloseEditBox with no field values attached, because the edits already
            // reached the model one keystroke at a time. clip trims the button to the 15 dp corner
            // radius the fields use, and the pink500 border and background make it one solid
            // colour.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp)
                    .height(50.dp)
                    .clip(shape = RoundedCornerShape(15.dp)),
                border = BorderStroke(1.dp, pink500),
                onClick = {
                    model.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseEditBox)
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = pink500,
                    contentColor = Color.White
                ),
                content = {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            )
        }
    }
}
