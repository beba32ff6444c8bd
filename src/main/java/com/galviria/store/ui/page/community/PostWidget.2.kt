package com.galviria.store.ui.page.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.ui.theme.gray500

// Bottom sheet showing a post: the poster's avatar, name, date and the post text with a close button.
@Composable
fun PostContentSheetWidget(
    visible: Boolean = false,
    poster: String,
    avatar: String,
    postDateDiff: String,
    postContent: String,
    close: () -> Unit
) {
    // The state is remembered outside the visibility check, so it lives as long as this
    // composable, not each showing of the sheet. With skipPartiallyExpanded false, the sheet may
    // rest half-open before it fully expands.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // The sheet is only composed while visible is true. Both dismissal and the close icon only
    // call close(), so the sheet goes away only when the caller sets visible back to false.
    if (visible) {
        ModalBottomSheet(
            onDismissRequest = {
                close()
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 0.dp),
            sheetState = sheetState,
            containerColor = Color.White,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weights split the header row 75:25 between this block and the close
                        // box. For example, on a 360dp screen, 360 minus 2×16 padding leaves
                        // 328dp, giving about 246dp and 82dp.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(75f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The default customer image shows while the avatar loads. Crop fills
                            // the circle without letterboxing.
                            AsyncImage(
                                model = avatar,
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .size(36.dp),
                                placeholder = painterResource(R.drawable.customer_img_default),
                                contentScale = ContentScale.Crop,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Each line is fixed at 18dp, so the two lines stack to 36dp and
                                // match the 36dp avatar height.
                                Box(modifier = Modifier.height(18.dp), contentAlignment = Alignment.CenterStart) {
                                    Text(
                                        text = poster,
                                        color = Color.Black,
                                        fontSize = 13.sp,
                                        textAlign = TextAlign.Start,
                                    )
                                }
                                Box(modifier = Modifier.height(18.dp), contentAlignment = Alignment.CenterStart) {
                                    Text(
                                        text = postDateDiff,
                                        color = gray500,
                                        fontSize = 12.sp,
                                        textAlign = TextAlign.Start,
                                    )
                                }
                            }
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(25f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Passing indication = null with this source means no ripple shows
                            // when the close icon is tapped.
                            val interactionSource = remember { MutableInteractionSource() }

                            // Because clickable follows size, the tap target is only the 20dp
                            // icon. align overrides the box's TopStart and pins the icon to the
                            // right edge, centred vertically.
                            Image(
                                painter = painterResource(R.drawable.close_x_gray),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onClick = {
                                            close()
                                        },
                                    )
                                    .align(Alignment.CenterEnd)
                            )
                        }
                    }
                    Text(
                        text = postContent,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        color = Color.Black,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                    )
                    // Adds 30dp of blank space under the post text, below the navigation-bar
                    // inset.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                    )
                }
            }
        )
    }
}
