/*
 * Renders a full-screen post detail view as stacked layers. The image pager and the cover text sit
 * in an inner box that stops 80dp above the bottom. A top bar with back and cart buttons overlays
 * the top, and a fixed 80dp white action bar overlays the bottom. Every tap either goes to the
 * NavController (back, cart, link routing) or is handed to a caller callback, so the caller owns
 * the like state, the sheets and any refresh of the post. The only local state is a remembered
 * timestamp that throttles like taps.
 */
package com.galviria.store.ui.page.community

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.data.model.community.CommunityPostDetailItem
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.util.toKbSting

// Draws a single community post card: its image pager, title, body,
// author row and the like, comment and product actions.
@Composable
fun CommunityPostWidget(
    navController: NavController,
    post: CommunityPostDetailItem,
    imageLoader: ImageLoader,
    clickLike: (postId: Int) -> Unit,
    showPostCommentSheet: (postId: Int) -> Unit,
    showProductsBox: () -> Unit,
    showContentSheet: () -> Unit
) {
    // The children of this Box are drawn in order, so the top bar and the bottom action bar,
    // declared later, paint over the pager and cover text.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        // The 80dp bottom padding equals the height of the action bar below, so the pager and
        // cover text end where that bar begins instead of running underneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 80.dp),
        ) {

            // The pager gets a lambda that forwards each tapped image's linkType, linkId and
            // linkContent to pageRoute, which is the same routing the link chip below uses.
            PostImagePagerModuleWidget(
                imagesList = post.imagesList,
                navTo = { linkType, linkId, linkContent ->
                    pageRoute(navController, linkType, linkId, linkContent)
                },
                imageLoader = imageLoader
            )

            // 封面标题
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The chip appears only when the list has at least one image and the first image's
                // linkType is above zero. The isNotEmpty check must come first because first()
                // throws on an empty list. Only the first image's link is read here, whichever
                // page the pager is showing.
                if(post.imagesList.isNotEmpty() && post.imagesList.first().linkType > 0) {
                    // A null indication removes the ripple. The remembered
                    // MutableInteractionSource keeps one source per clickable across
                    // recompositions, and the same pattern is used for every clickable in this
                    // file.
                    Surface(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                pageRoute(navController, post.imagesList.first().linkType, post.imagesList.first().linkId, post.imagesList.first().linkContent)
                            }
                        ),
                        shape = CircleShape,
                        contentColor = Color.White
                    ) {
                        // The icon is pinned to the start and the label is centred with a 16dp
                        // start padding. This keeps the label clear of the 18dp icon inside the
                        // 5dp and 12dp side padding.
                        Box(
                            modifier = Modifier.height(30.dp).padding(start = 5.dp, end = 12.dp)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_link_to_page),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(18.dp)
                                    .height(18.dp)
                                    .align(Alignment.CenterStart)
                            )
                            Text(
                                text = stringResource(id = when(post.imagesList.first().linkType) {
                                    3 -> R.string.text_go_to_custom_view
                                    2 -> R.string.text_go_to_look_at_product
                                    else -> R.string.text_go_to_brows
                                }),
                                color = Color.White,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(start = 16.dp)
                            )
                        }
                    }
                }

                // The title is always laid out, even when postTitle is empty, so its 15dp top and
                // 10dp bottom padding always take space.
                Text(
                    text = post.postTitle,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp, bottom = 10.dp)
                )

                // The body is shown only when it is non-empty. The " ..." and the localized "more"
                // string are added after the content, and the result is clamped to two lines. A
                // tap anywhere on the text, not just on the appended label, calls
                // showContentSheet.
                if(post.postContent.isNotEmpty()){
                    Text(
                        text = post.postContent + " ..." + stringResource(id = R.string.text_more),
                        color = Color.White,
                        fontSize = 13.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.clickable (
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                showContentSheet()
                            }
                        )
                    )
                }

                // The gap under the cover text depends on the image count. With 3 images it is
                // 24dp; with 1 or 0 images it is 14dp.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (post.imagesList.size > 1) {
                            24.dp
                        } else {
                            14.dp
                        })
                        .background(Color.Transparent)
                )
            }
        }

        // 封面顶部模块
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 16.dp)
                .background(Color.Transparent)
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The back button is a 38dp circle of white at 30% alpha. Its tap goes through
            // navToBack with the same NavController the rest of the widget uses.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(Color.White.copy(alpha = 0.3f), CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            navToBack(navController)
                        }
                    )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_community_post_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.Center)
                )
            }

            // The cart button navigates by the literal route "cart". A destination with exactly
            // that route must be registered in the nav graph, or navigate throws.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(Color.White.copy(alpha = 0.3f), CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            navController.navigate("cart")
                        }
                    )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_community_post_cart),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center)
                )
            }
        }

        // 底部喜好模块
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(Color.White)
                .align(Alignment.BottomCenter)
        ) {
            // The fixed-width parts of this row are the like box, the comment box and the two
            // spacers. The user info (weight 75) and the product pill (weight 23) or its filler
            // (weight 20) share whatever width is left.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // 用户信息
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(75f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The avatar is loaded from post.avatar, and the default customer image shows
                    // while it loads. Clip is applied before size, and Crop fills the 36dp circle
                    // without distortion.
                    AsyncImage(
                        model = post.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(36.dp),
                        placeholder = painterResource(id = R.drawable.customer_img_default),
                        contentScale = ContentScale.Crop
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each line of text gets an 18dp box, so the name and the date together
                        // are 36dp tall, the same height as the avatar beside them.
                        Box (
                            modifier = Modifier.height(18.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = post.poster,
                                color = Color.Black,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Start
                            )
                        }

                        Box(
                            modifier = Modifier.height(18.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = post.postDateDiff,
                                color = gray500,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }

                // This gap separates the user info from the like control.
                Spacer(modifier = Modifier.width(12.dp))

                // 点赞
                Box(
                    modifier = Modifier.height(30.dp)
                ) {

                    // tapTime starts at 0, so the first tap after this box enters composition
                    // always passes the 2000 ms check below.
                    val tapTime = remember { mutableLongStateOf(0) }
                    // The icon only mirrors post.likeByMe. A tap does not flip it locally, so it
                    // changes only when the caller recomposes with a post whose likeByMe has been
                    // updated.
                    Image(
                        painter = painterResource(id = if(post.likeByMe) R.drawable.icon_community_like_on else R.drawable.icon_community_like_off),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    val now = System.currentTimeMillis()
                                    if (now - 2000 > tapTime.longValue) {
                                        // clickLike runs only if more than 2000 ms have passed
                                        // since the last accepted tap. For example, after a tap
                                        // accepted at 10000, a tap at 11500 is ignored and one at
                                        // 12001 goes through.
                                        clickLike(post.postId)
                                        // The timestamp is updated only when a tap is accepted.
                                        // Ignored taps therefore do not push the window forward.
                                        tapTime.longValue = now
                                    }
                                }
                            )
                    )
                    // The count is drawn only when likesNum is above zero, formatted by toKbSting.
                    // Its 24dp start padding places it over the right edge of the 30dp icon.
                    if (post.likesNum > 0) {
                        Surface(
                            modifier = Modifier.padding(start = 24.dp, top = 0.dp),
                            contentColor = Color.White
                        ) {
                            Text(
                                text = post.likesNum.toKbSting(),
                                color = Color.Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .padding(start = 2.dp)
                                    .align(Alignment.CenterStart)
                            )
                        }
                    }
                }

                // This gap separates the like control from the comment control.
                Spacer(modifier = Modifier.width(10.dp))

                // 评论
                Box(
                    modifier = Modifier.height(30.dp)
                ) {
                    // The comment icon passes postId to showPostCommentSheet on every tap. Unlike
                    // the like icon, it has no time-based throttle.
                    Image(
                        painter = painterResource(id = R.drawable.icon_community_comment),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    showPostCommentSheet(post.postId)
                                }
                            )
                    )

                    // The comment count follows the same rule as the like count: it is hidden at
                    // zero and placed 24dp in so it overlaps the icon.
                    if (post.commentsNum > 0) {
                        Surface(
                            modifier = Modifier.padding(start = 24.dp, top = 0.dp),
                            contentColor = Color.White
                        ) {
                            Text(
                                text = post.commentsNum.toKbSting(),
                                color = Color.Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .padding(start = 2.dp)
                                    .align(Alignment.CenterStart)
                            )
                        }
                    }
                }

                // 商品
                if(post.productsList.isNotEmpty()) {
                    // The product pill appears only when productsList is non-empty. Its tap calls
                    // showProductsBox with no post id, so the caller has to know which post's
                    // products to show.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(23f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    showProductsBox()
                                }
                            ),
                        shape = CircleShape,
                        contentColor = Color.White,
                        border = BorderStroke(1.dp, pink500)
                    ) {
                        Box(
                            modifier = Modifier.padding(5.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.text_tagged_products),
                                color = Color.Black,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }
                }else{
                    // Without products, this transparent box takes weight 20. The user info then
                    // gets 75 of 95 shares of the leftover width instead of all of it, which keeps
                    // the layout close to the 75 to 23 split used when the pill is present.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(20f)
                            .background(Color.Transparent)
                    )
                }
            }
        }
    }
}
