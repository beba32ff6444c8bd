package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.CustomTextField
import com.galviria.store.ui.common.DatePickerDialogBox
import com.galviria.store.ui.theme.FontColor1
import com.galviria.store.ui.theme.FontColor2
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray240
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel

// Birthday step of login/registration: read-only email and birthday fields,
// newsletter opt-in, continue button and the date picker dialog.
@Composable
fun ProcessEnterBirthdayWidget(navController: NavController, viewModel: LoginOrRegisterViewModel){
    // Every value read below comes from this one state object. The screen recomposes from it after
    // each dispatched action and keeps no local state of its own.
    val states = viewModel.loginOrRegisterStates

    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ){
        // The inner Column carries the form. The date picker is placed outside it, as a later
        // child of the Box, so it is not part of the column's layout.
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .padding(top = 50.dp, start = 60.dp, end = 60.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                painter = painterResource(R.drawable.customer_login_logo),
                contentDescription = null,
            )

            Column (
                modifier = Modifier
                    .padding(top = 30.dp, start = 50.dp, end = 50.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Email from the earlier step, shown read-only so it cannot be edited here.
                // Gray240 is used for both background and border so it reads as inactive next to
                // the pink birthday field.
                CustomTextField(
                    value = states.email,
                    isPassword = false,
                    height = 56,
                    isError = false,
                    backgroundColor = Gray240,
                    borderWidth = 1,
                    borderColor = Gray240,
                    cornerRadius = 16,
                    iconSize = 24,
                    fontSize = 16,
                    cursorColor = Color.Black,
                    placeHolder = stringResource(R.string.text_email),
                    textColor = Gray300,
                    showContentIcon = true,
                    contentPainter = painterResource(R.drawable.customer_login_email_icon),
                    showTrailingIcon = false,
                    readOnly = true,
                    keyboardOption = KeyboardOptions(keyboardType = KeyboardType.Email),
                    onComplete = {
                    }
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent))

                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White,
                    border = BorderStroke(width = 2.dp, color = Pink500),
                ) {
                    // The Surface already clips to a 16 dp rounded shape with a 2 dp pink border.
                    // The clip here matches that radius so the inner background stays inside the
                    // border, and the 16 dp padding keeps the text clear of it.
                    RoundedBlockModule (
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.Transparent)
                            .clip(RoundedCornerShape(16.dp))
                            .padding(16.dp)
                    ) {
                        // The four text pieces are separate Texts so the free shipping part can
                        // use FontColor2 while the rest use FontColor1. The Row does not wrap, so
                        // longer translations may crowd or cut off the last piece.
                        Row (
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                modifier = Modifier.padding(end = 2.dp),
                                text = stringResource(R.string.customer_members_enjoy),
                                color = FontColor1,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                            Text(
                                modifier = Modifier.padding(end = 2.dp),
                                text = stringResource(R.string.customer_free_shipping),
                                color = FontColor2,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                            Text(
                                modifier = Modifier.padding(end = 2.dp),
                                text = stringResource(R.string.customer_and),
                                color = FontColor1,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                            Text(
                                modifier = Modifier.padding(end = 0.dp),
                                text = stringResource(R.string.customer_more_benefits),
                                color = FontColor1,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }

                // This gap is clickable with an empty handler and no indication, so taps between
                // the benefits card and the birthday field are consumed and do nothing.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null // 移除水漣效果
                    ) {})

                // The birthday field is read-only, so taps are taken by this wrapping Box and
                // turned into OpenDatePickerBox. The Box and the field are both 56 dp high so the
                // whole visible field is the tap target. indication = null keeps the field from
                // flashing a ripple.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable (
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.OpenDatePickerBox)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Shows states.birthday as the view model formats it. Without a date the field
                    // shows its placeholder. onComplete is empty because no keyboard input can
                    // reach a read-only field.
                    CustomTextField(
                        value = states.birthday,
                        isPassword = false,
                        height = 56,
                        isError = false,
                        backgroundColor = Color.White,
                        borderWidth = 1,
                        borderColor = Pink500,
                        cornerRadius = 16,
                        iconSize = 24,
                        fontSize = 16,
                        cursorColor = Color.Black,
                        placeHolder = stringResource(R.string.customer_profile_birthday),
                        textColor = Gray300,
                        showContentIcon = true,
                        contentPainter = painterResource(R.drawable.customer_login_calendar_icon),
                        readOnly = true,
                        onComplete = {
                        }
                    )
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(color = Color.Transparent))

                // This hint only states the 30-day limit. Nothing on this screen checks the picked
                // date, so whether a date is accepted is decided by what the view model does with
                // enterBirthdayContinue.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.customer_login_enter_a_date_within_30_days),
                    color = FontColor3,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent))

                // The whole row, icon and label, toggles the opt-in through UpdateSubscription,
                // giving a larger tap target than the 22 dp icon alone. The check mark and tint
                // come only from states.newsletter, so the icon changes only once the view model
                // has flipped that flag.
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.Transparent)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateSubscription)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = if (states.newsletter) Icons.Default.CheckCircle
                        else Icons.Outlined.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (states.newsletter) Pink500
                        else Gray240
                    )

                    Spacer(modifier = Modifier
                        .size(10.dp)
                        .background(color = Color.Transparent))

                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.customer_login_i_agree_to_receive_marketing_messages),
                        color = FontColor3,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                    )
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(color = Color.Transparent))

                // Enabled only while states.enterBirthdayContinue is true, so the rule for when a
                // birthday is acceptable lives in the view model and not in this screen. A
                // disabled button shows Gray240 and does not fire EnterBirthdayContinue.
                BasicFilledTonalButton(
                    text = stringResource(R.string.button_continue),
                    enabled = states.enterBirthdayContinue,
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    containerColor = Color.White,
                    contentColor = Pink500,
                    disabledContainerColor = Gray240,
                    cornerRadius = 16
                ) {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.EnterBirthdayContinue)
                }
            }
        }

        // Drawn after the Column inside the same Box, so when displayDatePickerBox is true the
        // dialog sits above the whole form. Picking a date dispatches UpdateBirthday with the
        // picked value, and dismissing dispatches CloseDatePickerBox. This composable never hides
        // the dialog itself; it stays up until the view model clears displayDatePickerBox.
        if (states.displayDatePickerBox) {
            DatePickerDialogBox(onDateSelected = {
                viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateBirthday(it))
            }, onDismiss = {
                viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.CloseDatePickerBox)
            })
        }
    }
}
