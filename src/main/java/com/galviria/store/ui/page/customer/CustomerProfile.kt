/*
 * Renders the customer profile as one scrolling form: every value it shows is read from the view
 * model's profile state, and every tap becomes a CustomerProfileViewAction passed to
 * viewModel.dispatch, so data comes in one way and intents go out the other. The avatar row opens
 * a single-image picker and forwards any non-empty pick as GetMatisseResult; its small close icon
 * dispatches DeleteAvatarImage. The first name, last name, nickname and telephone rows all
 * dispatch the same OpenEditBox action, the birthday row dispatches OpenDatePickerBox only while
 * no birthday is set, and the bottom button dispatches SaveCustomerProfile. Apart from the scroll
 * position, the picker launcher and the click interaction sources, the screen keeps no state; any
 * edit box, date picker or save result is handled by the view model.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray350
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.CustomerProfileViewModel
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaStoreCaptureStrategy
import github.leavesczy.matisse.MediaType

// Customer profile screen: avatar picker, name, nickname, birthday and telephone rows and the save button.
@Composable
fun CustomerProfileComponent(
    navController: NavController,
    viewModel: CustomerProfileViewModel
) {

    // Read once per composition; the row texts and the birthday click check below all use this
    // captured value, so they show whatever the view model held when this composition ran.
    val customerProfileStates = viewModel.customerProfileStates

    // Remembered so the scroll offset survives recomposition; the whole column, including the save
    // button, scrolls as one unit.
    val allContentStatesScrollState = rememberScrollState()

    // Shared by the four text rows so they all send the identical action; changing this lambda
    // changes what tapping any of those rows does.
    val openEditBox = {
        viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.OpenEditBox)
    }

    // Wraps the picked resources in GetMatisseResult; the launcher callback below only calls it
    // with a non-null, non-empty list.
    val onMatisseResult = {
        it: List<MediaResource> ->
        viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.GetMatisseResult(it))
    }

    // Called only from the close icon drawn over a shown avatar, so it can fire only while the
    // resolved avatar string is non-blank.
    val deleteAvatarImage = {
        viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.DeleteAvatarImage)
    }

    // White background with scrolling applied last, so the background fills the viewport and the
    // content scrolls within it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(0.dp)
            .background(color = Color.White)
            .verticalScroll(allContentStatesScrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Registers the picker launcher with the activity result system; it must be created during
        // composition, before any click can call launch on it.
        val matisse = rememberLauncherForActivityResult(
            contract = MatisseContract()
        ) { resultUris: List<MediaResource>? ->
            if (!resultUris.isNullOrEmpty()) {
                // A null result and an empty list are both ignored, so backing out of the picker
                // leaves the current avatar untouched and the view model never sees an empty
                // selection.
                onMatisseResult(resultUris)
            }
        }

        // Picker configuration: at most one item, images only, shown in a three-column grid with
        // Coil loading thumbnails and capture through the media store, so at most one resource
        // comes back per pick.
        val rememberMatisse = Matisse(
            maxSelectable = 1,
            imageEngine = CoilImageEngine(),
            gridColumns = 3,
            captureStrategy = MediaStoreCaptureStrategy(),
            mediaType = MediaType.ImageOnly
        )

        //TODO Me Section > Michanism In Customer Profile Page
        // - seek section avatar, open directory
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                )
                .clickable(
                    interactionSource = remember {
                        // Remembering the source keeps one instance per row across recompositions;
                        // with indication set to null the tap shows no ripple.
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    //Pick a new avatar image
                    matisse.launch(rememberMatisse)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label column; weights 3 and 7 split the row's width 30/70 once its 16dp side padding
            // is removed, for example 360dp minus 32dp leaves 328dp, giving 98.4dp to the label
            // and 229.6dp to the value side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label text comes from string resources, so it follows the device locale, unlike
                // the save button text further down.
                Text(
                    text = stringResource(R.string.customer_profile_avatar),
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Value column; End arrangement pushes the avatar and the trailing arrow to the right
            // edge of the 70 percent share.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),

                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Picks which avatar to show: a non-blank avatarTempPath wins over the stored
                // customerAvatar. For example, temp "" and stored "x.jpg" gives "x.jpg", while
                // temp "t.jpg" gives "t.jpg" whatever is stored.
                val avatar = customerProfileStates.avatarTempPath.ifBlank {
                    // When the stored avatar is blank, even only whitespace, this yields the empty
                    // string, so two blank sources resolve to "" and the default image branch is
                    // taken.
                    customerProfileStates.customerAvatar.ifBlank {""}
                }

                //avatar default
                if (avatar.isNotBlank()) {
                    // 52dp wide but only 40dp tall: the 40dp round image sits at the start and the
                    // 18dp close icon at the top end, so the icon spans 34dp to 52dp and overlaps
                    // the image's right 6dp.
                    Box (
                        modifier = Modifier
                            .width(52.dp)
                            .height(40.dp)
                            .background(color = Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Coil loads the resolved string as the image model, so either a temporary
                        // local path or the stored avatar value is rendered here.
                        AsyncImage(
                            model = avatar,
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .align(Alignment.CenterStart)
                        )
                        //Customer details page avatar img close icon
                        Icon(
                            painter = painterResource(id = R.drawable.icon_order_review_image_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .align(Alignment.TopEnd)
                                .clickable(
                                    interactionSource = remember {
                                        // A separate remembered source from the row's own, so the
                                        // close icon's tap is handled here on its own, without a
                                        // ripple.
                                        MutableInteractionSource()
                                    },
                                    indication = null
                                ) {
                                    // Dispatches the delete action; which of the two avatar
                                    // sources it clears is decided by the view model.
                                    deleteAvatarImage()
                                },
                            tint = gray400
                        )
                    }
                }else {
                    // Shown whenever the resolved avatar is blank; it has no close icon, so there
                    // is nothing to delete from this state.
                    Image(
                        painter = painterResource(id = R.drawable.customer_img_default),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                    )
                }


                //margin end
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(20.dp),
                    tint = gray350)
            }
        }

        // Thicker 10dp band in the divider colour separates the avatar section from the text rows,
        // which use 1dp dividers.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(gray210))

        //TODO Me Section > Michanism In Customer Profile Page
        // - seek layout of First name
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                )
                .clickable(
                    interactionSource = remember {
                        // Same remembered, ripple-free interaction as the avatar row; the first
                        // name, last name, nickname and telephone rows all repeat this pattern and
                        // the same OpenEditBox action.
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    //Edit customer info
                    openEditBox()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label side, same 3 to 7 weight split as the avatar row so labels line up in one
            // column down the form.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // First name label from string resources.
                Text(
                    text = stringResource(R.string.customer_profile_first_name),
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Value side; the text and arrow sit right-aligned.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the first name exactly as held in state; an empty value leaves only the
                // arrow visible.
                Text(
                    text = customerProfileStates.customerFirstName,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
                //margin end
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(20.dp),
                    tint = gray350)
            }
        }

        // 1dp divider in the same colour as the section band above.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(gray210))

        //TODO Me Section > Michanism In Customer Profile Page
        // - seek layout of Last name
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                )
                .clickable(
                    interactionSource = remember {
                        // Tapping the last name row opens the same edit box as the first name row;
                        // the screen does not say which field to focus.
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    //Edit customer info
                    openEditBox()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label side with the 30 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Last name label from string resources.
                Text(
                    text = stringResource(R.string.customer_profile_last_name),
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Value side with the 70 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Displays the last name from the captured state, with no trimming or formatting.
                Text(
                    text = customerProfileStates.customerLastName,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
                //margin end
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(20.dp),
                    tint = gray350)
            }
        }

        // 1dp divider between the last name and nickname rows.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(gray210))

        //TODO Me Section > Michanism In Customer Profile Page
        // - seek layout of Nickname
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                )
                .clickable(
                    interactionSource = remember {
                        // Nickname row shares the OpenEditBox action with the other text rows.
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    //Edit customer info
                    openEditBox()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label side with the 30 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Nickname label from string resources.
                Text(
                    text = stringResource(R.string.customer_profile_nickname),
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Value side with the 70 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Displays the nickname from the captured state.
                Text(
                    text = customerProfileStates.customerNickname,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
                //margin end
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(20.dp),
                    tint = gray350)
            }
        }

        // 1dp divider between the nickname and birthday rows.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(gray210))

        //TODO Me Section > Michanism In Customer Profile Page
        // - seek layout of Birthday
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                )
                .clickable(
                    interactionSource = remember {
                        // Birthday row differs from the other rows: its tap is conditional rather
                        // than always opening the edit box.
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    //Open the date picker only while no birthday is set
                    if (customerProfileStates.customerBirthday.isEmpty()) {
                        // Fires only when customerBirthday is exactly empty, checked against the
                        // value captured at composition; once any birthday string is present, even
                        // whitespace, tapping the row does nothing.
                        viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.OpenDatePickerBox)
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label side with the 30 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Birthday label from string resources.
                Text(
                    text = stringResource(R.string.customer_profile_birthday),
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Value side; the arrow is still drawn even when the row will no longer respond to
            // taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the birthday string as stored in state; no date formatting is applied
                // here.
                Text(
                    text = customerProfileStates.customerBirthday,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
                //margin end
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(20.dp),
                    tint = gray350)
            }
        }

        // 1dp divider between the birthday and telephone rows.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(gray210))

        //TODO Me Section > Michanism In Customer Profile Page
        // - seek layout of Telephone
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                )
                .clickable(
                    interactionSource = remember {
                        // Telephone row also dispatches OpenEditBox, so all text fields share one
                        // editing entry point.
                        MutableInteractionSource()
                    },
                    indication = null
                ){
                    //Edit customer info
                    openEditBox()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label side with the 30 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Telephone label from string resources.
                Text(
                    text = stringResource(R.string.customer_profile_telephone),
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // Value side with the 70 percent weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Displays the telephone string from state unformatted.
                Text(
                    text = customerProfileStates.customerTelephone,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
                //margin end
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(20.dp),
                    tint = gray350)
            }
        }

        // Last 1dp divider, closing the telephone row before the save area.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(gray210))

        //TODO Customer Profile
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 30.dp,
                    horizontal = 16.dp
                ),
        ) {
            //Save button
            Button(
                onClick = {
                    viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.SaveCustomerProfile)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp)
                    .height(50.dp)
                    .clip(shape = RoundedCornerShape(15.dp)),
                border = BorderStroke(1.dp, pink500),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = pink500,
                    contentColor = Color.White
                )
            ) {
                // Literal button text rather than a string resource, so it stays the same whatever
                // the device locale; the click dispatches SaveCustomerProfile and leaves checking
                // and storing the values to the view model.
                Text(
                    text = "Save Customer Profile",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }

    }

}
