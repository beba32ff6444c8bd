/*
 * Draws the customer center header as one stateless composable, driven entirely by the flags,
 * strings and callbacks its caller passes in. It holds no state of its own; the only remembered
 * objects are the interaction sources behind each tap target. Most taps are reported upward
 * through the lambdas, so the caller decides where profile editing, login, messages and settings
 * lead. Membership is the exception: tapping the grade badge navigates straight through the
 * supplied NavController. The layout branches on isLogged, and the message and settings buttons
 * can each show a small unread-style dot.
 */
package com.galviria.store.ui.page.customer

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.ui.theme.pink100
import com.galviria.store.ui.theme.pink500

// The header widget of the customer center screen: it shows the user's avatar, name,
// membership grade, message and settings entries, switching between the logged-in
// and logged-out layouts.
@Composable
fun CustomerInfoWidget(navController: NavController,
                       isLogged:Boolean,name:String,avatar:String,grade:Int, messagesTag:Boolean, settingTag:Boolean,
                       loginClick:()->Unit,
                       editProfileClick:()->Unit,
                       messagesClick:()->Unit,
                       settingClick:()->Unit) {

    // The bar is fixed at 50dp tall on a pink100 background. SpaceBetween pushes the
    // avatar-and-name group to the left edge and the message and settings buttons to the right
    // edge, with any spare width between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
            .height(50.dp)
            .background(pink100),verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            //# 用户头像与昵称
            Row(modifier = (
                Modifier
                    .fillMaxHeight()
                    .background(Color.Transparent)
            ), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                //# 头像容器
                Surface(
                    modifier = Modifier
                        .size(50.dp)
                        .background(Color.Transparent)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Tapping the avatar calls editProfileClick whether or not the user is
                            // logged in, unlike the message button, which checks isLogged first.
                            // Passing indication as null removes the ripple. Each clickable in
                            // this widget remembers its own interaction source, so the source
                            // stays the same across recompositions.
                            editProfileClick()
                        },
                    shape = CircleShape,
                    border = BorderStroke( // 使用引入的 BorderStroke
                        width = 2.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xFFF96185), Color(0xFFFF9DCD))
                        ))
                ) {
                    // isNotBlank sends an empty or whitespace-only avatar string to the bundled
                    // default image, so an avatar of " " shows customer_img_default. Any other
                    // string is given to Coil as the image model, as it stands. In both branches
                    // the image fills the 50dp circular Surface, which has a 2dp pink gradient
                    // border.
                    if (avatar.isNotBlank()) {
                        AsyncImage(
                            model = avatar,
                            contentDescription = null,
                            modifier = (
                                Modifier.fillMaxSize()
                            )
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.customer_img_default),
                            contentDescription = null,
                            modifier = (
                                Modifier
                                    .fillMaxSize()
                            ))
                    }
                }

                // This 10dp gap separates the avatar from the text that follows it, in both the
                // logged-in and logged-out layouts.
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight()
                    .background(Color.Transparent))
                // The logged-in branch shows the name, the grade badge and an edit-profile line.
                // The logged-out branch shows only a login label. name and grade are not read at
                // all when isLogged is false.
                if (isLogged){
                    //# 编辑与会员
                    Column(modifier = (
                        Modifier
                            .background(Color.Transparent)
                    ), verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        Row(verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start) {
                            // The name is one of three tap targets that lead to editProfileClick;
                            // the avatar and the edit-profile text below are the other two.
                            Text(text = name,
                                modifier = (
                                    Modifier
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            editProfileClick()
                                        }
                                ),
                                color = Color.Black,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start)
                            Spacer(modifier = Modifier
                                .size(7.dp)
                                .background(Color.Transparent))

                            // The grade picks the badge image. Values 1, 2 and 3 each have their
                            // own drawable; every other value, including 0, negative numbers and
                            // anything above 3, falls through to customer_grade_0. For example,
                            // grade = 5 shows the grade_0 badge.
                            Image(
                                painter = when(grade){
                                    1 -> painterResource(R.drawable.customer_grade_1)
                                    2 -> painterResource(R.drawable.customer_grade_2)
                                    3 -> painterResource(R.drawable.customer_grade_3)
                                    else ->  painterResource(R.drawable.customer_grade_0)
                                },
                                contentDescription = null,
                                modifier = (
                                    Modifier
                                        .height(16.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = true
                                        ) {
                                            // Only this action bypasses the callbacks and
                                            // navigates by the literal route "customerMembership".
                                            // The NavController's graph must contain that route,
                                            // because NavController.navigate throws
                                            // IllegalArgumentException for a route it cannot
                                            // resolve.
                                            navController.navigate("customerMembership")
                                        }
                                ))
                        }

                        // The edit-profile line sits under the name row and its badge, aligned to
                        // the start, and also calls editProfileClick.
                        Text(text = stringResource(R.string.text_edit_my_profile), modifier = (
                            Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    editProfileClick()
                                }
                        ), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                    }

                    // This trailing 10dp spacer is added only in the logged-in layout, after the
                    // name column. The logged-out login label gets no such gap.
                    Spacer(modifier = Modifier
                        .width(10.dp)
                        .fillMaxHeight())
                } else{
                    // When logged out, the login label takes the place of the whole name column.
                    // It is larger, at 22sp against 18sp for the name, and reports taps through
                    // loginClick.
                    Text(text = stringResource(R.string.title_login),
                        modifier = (
                            Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    loginClick()
                                }
                        ),
                        color = Color.Black, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                }
            }

            //# 消息
            Row(modifier = (
                Modifier
                    .fillMaxHeight()
            ), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End) {

                // The message button is a 40dp white rounded square. The Box inside fills it, so
                // the whole square is the tap area, not just the icon.
                Surface(
                    modifier = Modifier
                        .size(40.dp),
                    shape = RoundedCornerShape(15.dp),
                    color = Color.White
                ) {
                    Box(
                        modifier =  Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The message action is gated by login state. A logged-out user
                                // who taps it triggers loginClick, and messagesClick is never
                                // called for them.
                                if (isLogged){
                                    messagesClick()
                                } else {
                                    loginClick()
                                }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The Box's content alignment is TopStart, which suits the badge dot, so
                        // the icon is centred explicitly with align instead.
                        Image(
                            painter = painterResource(R.drawable.icon_cs_message),
                            contentDescription = null,
                            modifier = Modifier.size(26.dp).align(Alignment.Center))

                        // The dot is a 13dp pink500 circle with a 2dp white ring, placed at the
                        // top-right corner and inset 4dp from the top and 2dp from the end. It
                        // depends only on messagesTag, so it can appear even while logged out.
                        if (messagesTag) {
                            Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 4.dp, end = 2.dp)
                                .size(13.dp) // 指定固定大小
                                .background(color = pink500, shape = CircleShape) // 圆形背景
                                .border(width = 2.dp, color = Color.White, shape = CircleShape) // 边框
                            )
                            }
                    }
                }

                // This 10dp spacer keeps the message and settings buttons apart within the
                // right-hand group.
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight())

                //# 设置
                Surface(
                    modifier = Modifier
                        .size(40.dp),
                    shape = RoundedCornerShape(15.dp),
                    color = Color.White
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Unlike messages, settings is not gated by isLogged. settingClick
                                // fires in both states, and the caller handles any login
                                // requirement.
                                settingClick()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(painter = painterResource(R.drawable.icon_cs_setting), contentDescription = null,
                            modifier = Modifier.size(26.dp))

                        // The settings dot uses the same size, colour, ring and inset as the
                        // message dot, driven only by settingTag. Here the icon is centred through
                        // the Box's contentAlignment, and the dot overrides that with
                        // align(TopEnd).
                        if (settingTag) {
                            Box(modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 4.dp, end = 2.dp)
                                .size(13.dp)
                                .background(color = pink500, shape = CircleShape)
                                .border(width = 2.dp, color = Color.White, shape = CircleShape)
                            )
                        }
                    }
                }
            }
        }
}
