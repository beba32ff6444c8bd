/*
 * Shows a full-screen dialog with a sheet anchored to the bottom. In it the user picks one of
 * three numbered options, types a reason and submits. The widget keeps neither the selection nor
 * the text: both arrive as the type and reasonContent parameters, and every change leaves through
 * changeUgcType or updateReasonContent, so the caller must pass the new values back before the
 * checkmarks or the text field update. The only local state is the open/closed flag, and every
 * dismiss path calls close before hiding the dialog. The submit button stays disabled until type
 * is above zero, and its click goes through doubleClickPrevention.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galviria.store.R
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500

/**
 * The type parameter is 0 when nothing is picked; 1, 2 and 3 correspond to the three option rows
 * in the order they are drawn.
 */
@Composable
fun UgcBoxWidget(
    showDialog: Boolean = false,
    type: Int = 0,
    changeUgcType: (Int) -> Unit,
    reasonContent: String,
    updateReasonContent: (String) -> Unit,
    submit: () -> Unit,
    close: () -> Unit
) {
    // Because remember has no key, showDialog is read only on the first composition. Later changes
    // to it are ignored, and once the flag is cleared the dialog stays hidden while this
    // composable remains in composition.
    val show = remember { mutableStateOf(showDialog) }
    if (show.value) {
        // With usePlatformDefaultWidth false, the dialog content can span the whole window, which
        // lets the Box below cover the full screen. A back press or an outside dismiss runs close
        // first and then hides the dialog.
        Dialog(onDismissRequest = { close(); show.value = false }, properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
        ) {
            // This full-screen Box works as a tap catcher, so a tap anywhere outside the sheet
            // closes the dialog the same way as the close icon.
            Box(Modifier.fillMaxSize().clickable {
                close(); show.value = false
            }) {
                // The sheet is clamped between 100dp and 450dp tall and aligned to the bottom of
                // the screen. Its empty clickable consumes taps on the sheet, so they never reach
                // the outer Box's dismiss handler.
                Column(
                    modifier = Modifier.fillMaxWidth().heightIn(100.dp, 450.dp).clip(RoundedCornerShape(20.dp))
                        .background(Color.White).align(Alignment.BottomCenter).clickable { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(10.dp, 10.dp).height(30.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The close icon follows the same order as the other dismiss paths: the
                        // callback runs, then the local flag is cleared.
                        IconButton(onClick = { close(); show.value = false }) {
                            Image(painter = painterResource(R.drawable.ic_close_blue_icon),
                                modifier = Modifier.size(16.dp),
                                contentDescription = null)
                        }
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp, 5.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(
                            modifier = Modifier.fillMaxWidth().height(1.dp).background(Gray200)
                        )
                        // Each option row uses its own remembered interaction source and a null
                        // indication, so a tap shows no ripple. Tapping only reports the number;
                        // the row does not select itself.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(50.dp).clickable(remember { MutableInteractionSource() }, null) {
                                changeUgcType(1)
                            },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checkmark is dark only when the incoming type matches this row.
                            // For example, with type 2 this icon and the third row's icon are
                            // Gray220, and only the second row's icon is FontColor.
                            Icon(Icons.Outlined.Done, contentDescription = null,
                                tint = if (type == 1) {
                                    FontColor
                                } else Gray220)
                            Text(
                                text = stringResource(R.string.ugc_report_content_text),
                                fontSize = 15.sp,
                                color = FontColor
                            )
                        }
                        Spacer(
                            modifier = Modifier.fillMaxWidth().height(1.dp).background(Gray200)
                        )
                        // Second option, reported as type 2.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(50.dp).clickable(remember { MutableInteractionSource() }, null) {
                                changeUgcType(2)
                            },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Outlined.Done, contentDescription = null,
                                tint = if (type == 2) {
                                    FontColor
                                } else Gray220)
                            Text(
                                text = stringResource(R.string.ugc_report_customer_text),
                                fontSize = 15.sp,
                                color = FontColor
                            )
                        }
                        Spacer(
                            modifier = Modifier.fillMaxWidth().height(1.dp).background(Gray200)
                        )
                        // Third option, reported as type 3.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(50.dp).clickable(remember { MutableInteractionSource() }, null) {
                                changeUgcType(3)
                            },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Outlined.Done, contentDescription = null,
                                tint = if (type == 3) {
                                    FontColor
                                } else Gray220)
                            Text(
                                text = stringResource(R.string.ugc_block_customer_text),
                                fontSize = 15.sp,
                                color = FontColor
                            )
                        }
                        Spacer(
                            modifier = Modifier.fillMaxWidth().height(1.dp).background(Gray200)
                        )
                    }
                    // Modifier order matters here. The 15dp top and bottom padding sits outside a
                    // 65dp-tall area, and the 16dp horizontal padding is applied before the
                    // border, so the bordered box is inset from the sheet's edges. Altogether the
                    // field takes 95dp of height.
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(0.dp, 15.dp, 0.dp, 15.dp)
                            .height(65.dp).padding(horizontal = 16.dp).border(1.dp, Gray500, shape = RoundedCornerShape(4.dp))
                            .background(Color.White)
                    ) {
                        // The field is controlled: it always displays reasonContent, so typed
                        // characters appear only after the caller stores them and recomposes.
                        BasicTextField(
                            value = reasonContent,
                            onValueChange = { newText ->
                                updateReasonContent(newText)
                            },
                            modifier = Modifier.padding(10.dp, 6.dp).fillMaxSize(),
                            textStyle = TextStyle(color = Gray500, fontSize = 14.sp),
                            cursorBrush = SolidColor(Gray400),
                            decorationBox = @Composable { inputBox ->
                                Box {
                                    // The placeholder is shown only while the reason is empty. It
                                    // is placed in the same Box before inputBox, so it sits
                                    // underneath the cursor and the text.
                                    if (reasonContent.isEmpty()) {
                                        Text(
                                            text = stringResource(R.string.ugc_input_content),
                                            fontSize = 14.sp,
                                            color = Gray400
                                        )
                                    }
                                    // inputBox must be called on every path, or the text field
                                    // would not render or accept input.
                                    inputBox()
                                }
                            }
                        )

                    }
                    // The submit callback is wrapped with a 2000L argument, and the wrapper
                    // becomes the button's onClick.
                    val doubleClickPrevention = doubleClickPrevention(2000L, submit)
                    // The button is enabled only when type > 0; an empty reason does not block
                    // submission. The border colour follows the same rule, Pink500 when an option
                    // is chosen and Gray300 otherwise.
                    OutlinedButton(
                        onClick = doubleClickPrevention,
                        modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp).height(45.dp),
                        enabled = type > 0,
                        border = BorderStroke(
                            1.dp, if (type > 0) {
                                Pink500
                            } else Gray300
                        ),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.White,
                            contentColor = Pink500,
                            disabledContentColor = Gray300
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.submit_btn_text),
                            fontSize = 17.sp
                        )
                    }
                    // Bottom spacing so the button does not sit flush against the bottom of the
                    // sheet.
                    Spacer(
                        modifier = Modifier.fillMaxWidth().height(30.dp)
                    )
                }
            }
        }
    }
}
