/*
 * Shows the egg-smashing event dialog as a stateless Compose function: the caller owns every
 * display flag and the email text, and each user action goes back out through a callback. Three
 * flags, each checked on its own, choose the content: a tappable animated egg, a success card with
 * an email field and a send button, and a fail card with a retry button. Tapping the egg, sending
 * and retrying are each limited to one call per two seconds by a timestamp held in remembered
 * state. The function never changes the flags itself, so a result panel appears only when the
 * caller updates them after getResult, sendEmail or retry.
 */
package com.galviria.store.ui.event

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.CustomTextField
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink500

// 彈窗: 點蛋
@Composable
fun SmashEggsDialog(
    smashEggsDisplay: Boolean,
    smashEggsResultSuccessDisplay: Boolean,
    smashEggsResultFailDisplay: Boolean,
    email: String,
    emailError: Boolean,
    getResult: () -> Unit,
    updateEmail: (String) -> Unit,
    clearEmail: () -> Unit,
    sendEmail: () -> Unit,
    retry: () -> Unit,
    closeDialog: () -> Unit,
) {
    // A back press or a tap outside the dialog calls closeDialog. Turning off the platform default
    // width lets each panel set its own 350dp width. The three flags are not exclusive here, so if
    // more than one is true, more than one panel is composed inside the same dialog.
    Dialog(
        onDismissRequest = { closeDialog() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // 點蛋
        if (smashEggsDisplay) {
            // The egg panel has a fixed width and a transparent background, so only the 240dp egg
            // image is seen over the dialog scrim.
            Box(
                modifier = Modifier
                    .width(350.dp)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                // The context is read here because ImageLoader.Builder needs one. A composable
                // call like this must stay in the composable body, not inside the click lambda.
                val context = LocalContext.current
                val componentRegistry = ComponentRegistry.Builder()
                // From API 28 (Android P), Coil decodes through the platform ImageDecoder, and on
                // older devices it uses its own GifDecoder. Either way, an animated drawable plays
                // as an animation instead of showing only its first frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    componentRegistry.add(ImageDecoderDecoder.Factory())
                } else {
                    componentRegistry.add(GifDecoder.Factory())
                }
                // The loader is built from the registry above, so the decoders it uses depend on
                // the device's API level. It is built again each time this block recomposes.
                val imageLoader = ImageLoader.Builder(context)
                    .components(componentRegistry.build())
                    .build()
                // The painter loads the egg drawable through the custom loader; the default loader
                // would not have the animated decoders registered.
                val painter = rememberAsyncImagePainter(
                    model = R.drawable.events_smash_eggs,
                    imageLoader = imageLoader
                )
                // This holds the time of the last accepted tap, in epoch milliseconds. It starts
                // at 0, so the first tap always passes. The state lives only while this block is
                // composed: when smashEggsDisplay turns false and later true again, it resets to
                // 0.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                // A remembered interaction source with a null indication makes the egg clickable
                // without a ripple or a pressed highlight.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(240.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = {
                                System.currentTimeMillis().let { now ->
                                    if (now - 2000L > lastClickTime.longValue) {
                                        // A tap counts only when more than 2000 ms have passed
                                        // since the last accepted one. Example: after an accepted
                                        // tap at t, a tap at t+1500 gives t-500, which is not
                                        // greater than t, so it is ignored. A tap at t+2000 gives
                                        // exactly t and is also ignored. A tap at t+2001 passes.
                                        getResult()
                                        // The timestamp is updated only after an accepted tap.
                                        // Ignored taps therefore do not extend the wait, and the
                                        // window always counts from the last call to getResult.
                                        lastClickTime.longValue = now
                                    }
                                }
                            }
                        )
                )
            }
        }

        // 成功
        if (smashEggsResultSuccessDisplay) {
            // The success panel stacks a white rounded card, a 30dp gap and a close icon. The icon
            // sits outside the card, over the scrim, which is why it is tinted white.
            Column(
                modifier = Modifier
                    .width(350.dp)
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Surface clips its content to the 16dp rounded shape, so the full-width image
                // at the top of the card gets rounded corners.
                Surface(
                    modifier = Modifier,
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With full width and FillWidth, the image scales to the card width and
                        // keeps its aspect ratio, so its height follows the drawable's
                        // proportions.
                        Image(
                            painter = painterResource(id = R.drawable.events_smash_eggs_success),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .background(Color.Transparent)
                        )
                        // The congratulations title uses the event pink at 32sp. The fail panel
                        // uses the same style for its own title.
                        Text(
                            text = stringResource(id = R.string.events_smash_eggs_congratulations),
                            color = pink500,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(10.dp)
                                .background(Color.Transparent)
                        )
                        Text(
                            text = stringResource(id = R.string.events_smash_eggs_found_egg),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .background(Color.Transparent)
                        )
                        // This inner column adds 16dp side padding and left-aligns its children,
                        // so the email field, the note and the button line up with each other
                        // rather than being centered like the texts above.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .background(Color.Transparent),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The field keeps no text of its own. It shows the email passed in,
                            // sends every edit to updateEmail and calls clearEmail from its clear
                            // button. Whether it shows an error comes only from the emailError
                            // flag given by the caller.
                            CustomTextField(
                                modifier = Modifier.fillMaxWidth(),
                                textFieldHeight = 56,
                                textFieldColorChange = emailError,
                                textFieldBackground1 = Color.White,
                                textFieldBorderWidth = 1,
                                textFieldBorderColor1 = gray300,
                                textFieldBorderColor2 = pink500,
                                textFieldRoundedCorner = 16,
                                textRowHeight = 24,
                                textColor = Color.Black,
                                labelText = stringResource(id = R.string.events_smash_eggs_input_email_placeholder),
                                labelTextColor = gray400,
                                labelTextFontSize = 13,
                                showText = true,
                                displayEndImage = true,
                                endIconImage = painterResource(id = R.drawable.customer_login_clear_icon),
                                onEndIconClick = clearEmail,
                                textValue = email,
                                onValueChange = updateEmail
                            )
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(5.dp)
                                    .background(Color.Transparent)
                            )
                            // A literal asterisk is put in front of the resource string, so
                            // translations of that string should not include one.
                            Text(
                                text = "*" + stringResource(id = R.string.events_smash_eggs_input_email_description),
                                color = gray400,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(30.dp)
                                    .background(Color.Transparent)
                            )
                            // The send button has its own throttle timestamp, separate from the
                            // egg's. It is created only while the success panel is composed and
                            // starts at 0 each time the panel appears.
                            val lastClickTime = remember { mutableLongStateOf(0L) }
                            BasicFilledTonalButton(
                                buttonText = stringResource(id = R.string.events_smash_eggs_button_send),
                                enabled = true,
                                height = 46,
                                fontSize = 18,
                                fontWeight = 600,
                                contentColor = Color.White,
                                containerColor = pink500,
                                disabledContainerColor = gray240,
                                cornerRadius = 16,
                                onClick = {
                                    System.currentTimeMillis().let { now ->
                                        if (now - 2000L > lastClickTime.longValue) {
                                            // sendEmail takes no argument, so the address it uses
                                            // must come from the state that updateEmail writes. As
                                            // with the egg, a call within 2000 ms of the last
                                            // accepted one is dropped.
                                            sendEmail()
                                            lastClickTime.longValue = now
                                        }
                                    }
                                }
                            )
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(30.dp)
                                    .background(Color.Transparent)
                            )
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .background(Color.Transparent)
                )
                // A fixed 30dp row centers the 28dp close icon under the card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.Center
                ) {
                    // The remembered interaction source with a null indication removes the ripple
                    // from the close icon. Closing is not throttled: every tap calls closeDialog.
                    val interactionSource = remember { MutableInteractionSource() }
                    Icon(
                        imageVector = Icons.Outlined.Cancel,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .size(28.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = closeDialog
                            )
                    )
                }
            }
        }

        // 未抽中
        if (smashEggsResultFailDisplay) {
            // The fail panel has the same layout as the success panel, but it has no email field
            // and a retry button instead of the send button.
            Column(
                modifier = Modifier
                    .width(350.dp)
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Surface(
                    modifier = Modifier,
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The fail image fills the card width and keeps its aspect ratio, the same
                        // as the success image.
                        Image(
                            painter = painterResource(id = R.drawable.events_smash_eggs_fail),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .background(Color.Transparent)
                        )
                        Text(
                            text = stringResource(id = R.string.events_smash_eggs_sadly),
                            color = pink500,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(10.dp)
                                .background(Color.Transparent)
                        )
                        Text(
                            text = stringResource(id = R.string.events_smash_eggs_no_reward_1),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                        // The message is split over two string resources shown as two separate
                        // centered lines, so each line wraps on its own.
                        Text(
                            text = stringResource(id = R.string.events_smash_eggs_no_reward_2),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .background(Color.Transparent)
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .background(Color.Transparent),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The retry button has its own timestamp, which starts at 0 whenever
                            // the fail panel is newly composed. A retry tapped right after the
                            // panel appears is therefore never blocked.
                            val lastClickTime = remember { mutableLongStateOf(0L) }
                            BasicFilledTonalButton(
                                buttonText = stringResource(id = R.string.events_smash_eggs_button_try_again),
                                enabled = true,
                                height = 46,
                                fontSize = 18,
                                fontWeight = 600,
                                contentColor = Color.White,
                                containerColor = pink500,
                                disabledContainerColor = gray240,
                                cornerRadius = 16,
                                onClick = {
                                    System.currentTimeMillis().let { now ->
                                        if (now - 2000L > lastClickTime.longValue) {
                                            // retry is called at most once per two seconds. The
                                            // dialog does not go back to the egg by itself, so
                                            // that happens only when the caller turns
                                            // smashEggsResultFailDisplay off and smashEggsDisplay
                                            // on.
                                            retry()
                                            lastClickTime.longValue = now
                                        }
                                    }
                                }
                            )
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(30.dp)
                                    .background(Color.Transparent)
                            )
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .background(Color.Transparent)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.Center
                ) {
                    // This close icon works like the one on the success panel: no ripple, and
                    // every tap reaches closeDialog.
                    val interactionSource = remember { MutableInteractionSource() }
                    Icon(
                        imageVector = Icons.Outlined.Cancel,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .size(28.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = { closeDialog() }
                            )
                    )
                }
            }
        }
    }
}
