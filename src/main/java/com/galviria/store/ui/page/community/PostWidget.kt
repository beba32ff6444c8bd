/*
 * Compose widgets for a community post screen: a full-screen image pager with a segmented page
 * bar, a bottom sheet with the post text, a product strip, a comment panel with nested replies,
 * and a vote panel with result bars. The widgets keep only UI state such as pager, sheet and
 * interaction state. Lists, vote selections and visibility flags come in as parameters, and every
 * tap leaves through a callback such as navTo, reply, showUgcBox, selectVoteItem or close, so the
 * caller decides what each action does. The comment panel passes its replyType down to every
 * comment and reply as position or type, and that value decides whether Reply links are drawn.
 * Taps on the more icons and Reply links go through small helper functions that choose which ids
 * of a comment or reply reach the callbacks.
 */
package com.galviria.store.ui.page.community

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.galviria.store.R
import com.galviria.store.data.model.community.PostImageItem
import com.galviria.store.ui.theme.Pink100
import com.galviria.store.ui.theme.Pink300
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.gray500
import com.galviria.store.data.model.category.Product
import com.galviria.store.ui.common.ProductsLazyRowDialogBox
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.res.stringResource
import com.galviria.store.data.model.community.CommentItem
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray200
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import com.galviria.store.data.model.community.ReplyCommentItem
import com.galviria.store.ui.theme.Gray500
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.galviria.store.ui.theme.blue500
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import com.galviria.store.MicApplication
import com.galviria.store.data.model.community.PostVoteData
import com.galviria.store.data.model.community.PostVoteItem
import com.galviria.store.ui.common.doubleClickPrevention
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.pink200
import com.galviria.store.ui.theme.pink500
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.outlined.Done
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Pink150
import com.galviria.store.ui.theme.Pink500

/**
 * Shows the post images in a horizontal pager on a black background, with a page bar along the
 * bottom when there is more than one image. Tapping an image calls navTo with that image's link
 * type, link id and link content, but only when its link type is above zero. The imageLoader
 * parameter is used only for the loading and failure image.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PostImagePagerModuleWidget(
    imagesList: List<PostImageItem>,
    navTo: (Int, Int, String) -> Unit,
    imageLoader: ImageLoader
) {
    // The page count is read through a lambda, so the pager picks up a new size when imagesList
    // changes; an empty list gives a pager with no pages.
    val pagerState = rememberPagerState(
        pageCount = { imagesList.size }
    )

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize().background(Color.Black)
        ) { page ->
            val currentImage = imagesList[page].image
            // Keyed on page, imagesList and navTo, so the click lambda is rebuilt whenever any of
            // them changes instead of holding an old list or callback.
            val performClick = remember(page, imagesList, navTo) {
                {
                    // A link type of 0 or below means the image is not a link, and the tap does
                    // nothing.
                    if (imagesList[page].linkType > 0) {
                        navTo(
                            imagesList[page].linkType,
                            imagesList[page].linkId,
                            imagesList[page].linkContent
                        )
                    }
                }
            }

            // The image fills the page width, so a tall image can reach past the page height and a
            // wide one leaves black bands above and below it.
            SubcomposeAsyncImage(
                model = currentImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clickable(onClick = performClick),
                contentScale = ContentScale.FillWidth,
                content = {
                    // 加载中或失败时显示占位动图
                    if (painter.state is AsyncImagePainter.State.Success) {
                        SubcomposeAsyncImageContent()
                    } else {
                        // Every state except Success, which includes loading, error and empty,
                        // shows R.drawable.loading through the supplied imageLoader rather than
                        // the default loader used for the post image.
                        AsyncImage(
                            model = R.drawable.loading,
                            contentDescription = null,
                            imageLoader = imageLoader
                        )
                    }
                }
            )
        }

        // 页码指示条
        if (imagesList.size > 1) {
            // A 14dp white strip pinned to the bottom of the pager; each segment inside it is a
            // 2dp line centred vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Segments fill up to the current page as a progress bar. For 4 images on page
                    // index 2, segments 0, 1 and 2 are Pink300 and segment 3 is Pink100.
                    repeat(imagesList.size) { iteration ->
                        val color = if (iteration <= pagerState.currentPage) Pink300 else Pink100
                        // Every segment gets the same weight, so they split the width equally. For
                        // 3 images, 100 / 3 is integer division giving 33, and each segment gets
                        // weight 33f.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(
                                    Math.rint((100 / imagesList.size).toDouble())
                                        .toFloat()
                                )
                                .height(2.dp)
                                .background(color)
                        )
                        // A 2dp white gap separates neighbouring segments, and none follows the
                        // last one, so 3 images give 3 segments and 2 gaps.
                        if (iteration < imagesList.size - 1) {
                            Spacer(
                                modifier = Modifier
                                    .width(2.dp)
                                    .height(2.dp)
                                    .background(Color.White)
                            )
                        }
                    }
                }
            }
        }
    }
}

// Bottom sheet showing a post: the poster's avatar, name, date and the post text with a close button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostContentSheetWidget(
    visible: Boolean = false,
    poster: String,
    avatar: String,
    postDateDiff: String,
    postContent: String,
    close: () -> Unit
) {
    // The sheet state is remembered outside the visible check, so it survives while the sheet is
    // hidden. skipPartiallyExpanded = false lets the sheet rest half open as well as fully open.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    if (visible) {
        // A swipe down or a tap outside only calls close; the sheet leaves the screen when the
        // caller sets visible to false.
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
                        // The header splits 75 to 25 between the poster block and the close
                        // button, and the close icon is pushed to the right end of its 25% share.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(75f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The default avatar image stays in place until the avatar URL has
                            // loaded.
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
                                // Name and date rows each have a fixed 18dp height, so the two
                                // stack to 36dp, the same as the avatar beside them.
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
                            // With indication set to null, taps on the close icon show no ripple.
                            val interactionSource = remember { MutableInteractionSource() }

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
                    // The full post text appears below the header, with a 30dp spacer under it at
                    // the bottom of the sheet.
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

// Draws the product strip along the bottom of a full-size transparent box when
// the widget is visible and the product list has entries.
@Composable
fun PostProductsModuleWidget(
    visible: Boolean,
    productsList: List<Product>,
    itemNavTo: (Int, Int) -> Unit,
    close: () -> Unit
) {
    // Nothing is drawn when the widget is hidden or the product list is empty, so an empty list
    // never shows a blank strip.
    if (visible && productsList.isNotEmpty()) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // The bottom padding comes before the white background, so the white strip sits 80dp
            // above the bottom edge of the transparent box. The first argument is a fixed true.
            ProductsLazyRowDialogBox(true, productsList, itemNavTo, close, Modifier
                .fillMaxWidth()
                .padding(bottom = 80.dp)
                .background(Color.White)
                .align(Alignment.BottomCenter))
        }
    }
}

// Comment panel: a header with a close button, then either the comments
// (only the selected one when replying) or an empty-state placeholder.
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun PostCommentWidget(
    visible: Boolean = false,
    replyType: Int,
    commentId: Int,
    commentsList: List<CommentItem>,
    commentContent: String,
    updateCommentContent: (String) -> Unit,
    submit: () -> Unit,
    close: () -> Unit,
    reply: (Int, Int) -> Unit,
    closeReply: () -> Unit,
    showUgcBox: (Int, Int, Int, Int) -> Unit,
    goLogin: () -> Unit,
) {
    // imePadding adds the keyboard height when the keyboard is open, on top of a fixed 105dp
    // bottom padding, so the panel sits above both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .padding(bottom = 105.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // replyType 2 means reply mode: the title switches to the reply text and the close
            // icon leaves reply mode instead of closing the panel.
            Text(
                text = if (replyType == 2) stringResource(R.string.text_reply) else stringResource(
                    R.string.text_all_comments
                ),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
            // In reply mode closeReply runs instead of close, so the first tap returns to the full
            // comment list rather than closing the panel.
            Image(
                painter = painterResource(R.drawable.close_x_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (replyType == 2) closeReply() else close()
                        }
                    ))
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray200)
        )

        // The empty-state image and text appear only when the list itself is empty. In reply mode,
        // a commentId that matches no comment leaves an empty area with no placeholder.
        if (commentsList.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                commentsList.forEach {

                    // In reply mode only comments whose commentId equals the selected id are
                    // drawn; if two comments share that id, both appear. Otherwise every comment
                    // is drawn in list order.
                    if (replyType == 2) {
                        if (it.commentId == commentId) {
                            PostCommentItem(
                                replyType,
                                it,
                                reply,
                                showUgcBox
                            )
                        }
                    } else {
                        PostCommentItem(
                            replyType,
                            it,
                            reply,
                            showUgcBox
                        )
                    }
                }
            }

        } else {
            Image(
                painter = painterResource(R.drawable.community_comment_empty),
                contentDescription = null,
                modifier = Modifier
                    .size(160.dp)
                    .padding(vertical = 20.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = stringResource(R.string.text_comments_empty),
                modifier = Modifier
                    .fillMaxWidth(),
                color = fontColor3,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
    }
}

/**
 * Draws one top-level comment: an avatar, name and date header with a more icon, the comment text,
 * an optional Reply link, and then its replies. position receives the panel's replyType, so Reply
 * links appear only when it is 1. That means reply mode (2) shows the selected thread without
 * Reply links.
 */
@Composable
fun PostCommentItem(
    position: Int,
    commentItem: CommentItem,
    replay: (id: Int, index: Int) -> Unit,
    showUgcBox: (id: Int, type: Int, index: Int, reply_to: Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 80 to 20 weights keep the author block on the left and the more icon on the
            // right of the header row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(80f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AsyncImage(
                    model = commentItem.avatar,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(38.dp),
                    placeholder = painterResource(R.drawable.customer_img_default),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // The comment text below is indented 48dp, which is the 38dp avatar plus this 10dp
                // spacer, so the text lines up under the poster name.
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = commentItem.poster,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = commentItem.createDate,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Start,
                    color = Gray500,
                    fontWeight = FontWeight.Normal
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(20f),
                contentAlignment = Alignment.CenterEnd
            ) {
                //投诉
                Icon(
                    imageVector = Icons.Filled.MoreHoriz,
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { postCommentMoreClick(showUgcBox,commentItem) }
                        )
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(5.dp))
        Text(
            text = commentItem.commentContent,
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            color = Color.Black,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp)
        )
        //回复
        if (position == 1) {
            // The Reply link appears only when position is 1. Tapping it hands the replay callback
            // and this comment to postCommentReplyClick.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(10.dp))
            Text(
                text = stringResource(R.string.text_reply),
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                color = Gray500,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { postCommentReplyClick(replay,commentItem) }
                    )
            )
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp))

        // Each reply is indented 48dp and receives the same position, so replies show or hide
        // their own Reply links under the same rule as the parent comment.
        commentItem.replyCommentsList.forEach { replyItem ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Inside this 48dp box the reply indents its own text another 48dp, which puts
                // reply text 96dp from the comment's left edge.
                PostCommentReplyItem(position, replyItem,replay, showUgcBox)
            }
        }
    }
}

/**
 * Draws one reply under a comment, with the same header layout as a comment. It has a more icon
 * that reports through showUgcBox and, when type is 1, a Reply link that reports through replay.
 */
@Composable
fun PostCommentReplyItem(
	type: Int,
	replyCommentItem: ReplyCommentItem,
	replay: (Int, Int) -> Unit,
	showUgcBox: (Int, Int, Int, Int) -> Unit
) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 0.dp, vertical = 10.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.weight(80f),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				// The avatar keeps the 38dp size and circle crop of the parent comment, so the
				// layouts of comments and replies match.
				AsyncImage(
					model = replyCommentItem.avatar,
					placeholder = painterResource(R.drawable.customer_img_default),
					contentScale = ContentScale.Crop,
					contentDescription = null,
					modifier = Modifier.clip(CircleShape).size(38.dp)
				)
				Spacer(modifier = Modifier.size(10.dp))
				Text(
					text = replyCommentItem.poster,
					fontSize = 14.sp,
					fontWeight = FontWeight.SemiBold,
					textAlign = TextAlign.Start,
					color = Color.Black
				)
				Spacer(modifier = Modifier.size(10.dp))
				Text(
					text = replyCommentItem.createDate,
					fontSize = 13.sp,
					fontWeight = FontWeight.Normal,
					textAlign = TextAlign.Start,
					color = gray500
				)
			}
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.weight(20f),
				contentAlignment = Alignment.CenterEnd
			) {
				// Remembered here so the same interaction source is kept for this icon across
				// recompositions.
				val interaction = remember { MutableInteractionSource() }
				Icon(
					imageVector = Icons.Filled.MoreHoriz,
					contentDescription = null,
					modifier = Modifier
						.size(18.dp)
						.clickable(interaction, null) {
							// Hands the reply's content type, parent comment id and reply id to
							// showUgcBox through postReplyCommentMoreClick.
							postReplyCommentMoreClick(showUgcBox, replyCommentItem)
						}
				)
			}
		}
		Spacer(
			modifier = Modifier
				.fillMaxWidth()
				.height(5.dp)
		)
		// A reply to another reply has replyCommentId2 above 0 and a non-blank replyPoster. Its
		// text is then prefixed with that poster's name in blue500. If either test fails, only the
		// reply content is shown.
		val annotatedText = if(replyCommentItem.replyCommentId2 > 0 && replyCommentItem.replyPoster.isNotBlank()){
			buildAnnotatedString {
				withStyle(style = SpanStyle(color = blue500)) {
					append(replyCommentItem.replyPoster)
				}
				// Two spaces separate the blue name from the content, so poster P replying
				// "thanks" reads as "P  thanks" with only P in blue.
				append("  ")
				append(replyCommentItem.commentContent)
			}
		} else buildAnnotatedString {
			append(replyCommentItem.commentContent)
		}
		Text(
			text = annotatedText,
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 48.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
			fontSize = 13.sp,
			textAlign = TextAlign.Start,
			color = Color.Black
		)
		// type carries the panel's replyType through PostCommentItem, so this Reply link appears
		// only in normal mode (1).
		if(type == 1) {
			Spacer(
				modifier = Modifier
					.fillMaxWidth()
					.height(10.dp)
			)
			val text = stringResource(R.string.text_reply)
			val interaction = remember { MutableInteractionSource() }
			// Tapping calls replay with the reply id first and the parent comment id second,
			// through postReplyCommentReplyClick.
			Text(
				text = text,
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 48.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
					.clickable(interaction, null) { postReplyCommentReplyClick(replay, replyCommentItem) },
				fontSize = 13.sp,
				textAlign = TextAlign.Start,
				color = gray500
			)
		}
		Spacer(
			modifier = Modifier
				.fillMaxWidth()
				.height(5.dp)
		)
	}
}

/**
 * Vote panel: a header with a close icon, a single or multiple choice label, one bar per option, a
 * total vote count with an optional cancel link, and a submit button. voteData.isEnabled turns
 * option taps and the submit button on or off together. voteItemsMapStates maps each option id to
 * whether it is selected.
 */
@Composable
fun PostVoteModuleWidget(
    voteItemsMapStates: Map<Int, Boolean>,
    voteData: PostVoteData,
    selectVoteItem: (Int) -> Unit,
    submitVote: () -> Unit,
    cancelVote: () -> Unit,
    close: () -> Unit
) {
    // 让内容垂直排列
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.text_vote),
                modifier = Modifier,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            )
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(id = R.drawable.close_x_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        close()
                    }
            )
        }

        // 分割线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = gray200)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // voteType 2 shows the multiple choice label, and any other value shows single choice.
            Text(
                text = if (voteData.voteType == 2) stringResource(id = R.string.text_multiple_choice) else stringResource(
                    id = R.string.text_single_choice
                ),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
        }

        // 投票题目
        if (voteData.voteItemsData.isNotEmpty()) {
            voteData.voteItemsData.forEach { voteItem ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each option receives the same isEnabled flag and the same selection map, so
                    // all options become tappable or untappable together.
                    PostVoteItemWidget(
                        enabled = voteData.isEnabled,
                        voteItemsMapStates = voteItemsMapStates,
                        voteItem = voteItem,
                        selectVoteItem = selectVoteItem
                    )
                }
            }
        }

        // 投票统计
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows votedTotal followed by a space and the votes string.
            Text(
                text = voteData.votedTotal.toString() + " " + stringResource(
                    id = R.string.text_votes
                ),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            // The cancel link needs all three conditions: the user is logged in, voting is not
            // enabled, and the vote has not expired. Taps pass through doubleClickPrevention
            // before cancelVote.
            if (MicApplication.globalLoginState && !voteData.isEnabled && !voteData.voteExpired) {
                Text(
                    text = stringResource(id = R.string.text_cancel_the_vote),
                    modifier = Modifier
                        .clickable(
                            onClick = doubleClickPrevention { cancelVote() },
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            }
        }

        // 提交按钮
        var voteBoxColor = pink500
        // The button starts as pink500 with the vote label. Expired and not enabled gives gray240
        // with the closed label. Not expired and not enabled gives pink200, and the voted label
        // replaces the vote label only when the user is logged in.
        var name = stringResource(id = R.string.button_vote)
        if (!voteData.isEnabled) {
            if (voteData.voteExpired) {
                voteBoxColor = gray240
                name = stringResource(id = R.string.button_vote_closed)
            } else {
                voteBoxColor = pink200
                if (MicApplication.globalLoginState) {
                    name = stringResource(id = R.string.button_voted)
                }
            }
        }
        // The disabled colours are set to the same values as the enabled ones, so the colour
        // chosen above shows whether or not the button is enabled. The button is tappable only
        // when isEnabled is true.
        OutlinedButton(
            onClick = doubleClickPrevention { submitVote() },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .fillMaxWidth()
                .height(50.dp),
            enabled = voteData.isEnabled,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = voteBoxColor,
                contentColor = Color.White,
                disabledContainerColor = voteBoxColor,
                disabledContentColor = Color.White
            ),
            border = BorderStroke(1.dp, voteBoxColor)
        ) {
            Text(
                text = name,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Sends the reply's contentType, then commentId, then replyCommentId, and a fixed 0 as the fourth
 * argument, to the showUgcBox callback.
 */
private fun postReplyCommentMoreClick(onClick: (Int, Int, Int, Int) -> Unit, data: ReplyCommentItem) {
    onClick(data.contentType, data.commentId, data.replyCommentId, 0)
}

/**
 * The reply comment id comes first and the parent comment id second, which is the reverse of the
 * order postReplyCommentMoreClick passes them.
 */
private fun postReplyCommentReplyClick(onVote: (Int, Int) -> Unit, data: ReplyCommentItem) {
    onVote(data.replyCommentId, data.commentId)
}

// One vote-item row that draws a proportional bar behind its label and a check mark when it is selected.
@Composable
fun PostVoteItemWidget(
    enabled: Boolean,
    voteItemsMapStates: Map<Int, Boolean>,
    voteItem: PostVoteItem,
    selectVoteItem: (itemId: Int) -> Unit
) {
    // A missing map entry reads as false, so an option counts as selected only when its id maps to
    // true.
    val isVoted = voteItemsMapStates[voteItem.voteItemId] == true
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(48.dp),
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // The whole option row is one click target, and it is turned off when enabled is false.
        // Its 8dp rounded clip rounds the ends of the result bar.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(8.dp))
                .background(Color.Transparent)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = {
                        selectVoteItem(voteItem.voteItemId)
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically // 垂直布局居中
        ) {
            // The filled part and the rest of the bar split the row by weight: 30% gives weights
            // 30 and 70. Each weight is raised to at least 1, because a Compose weight must be
            // positive.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = voteItem.votedCountPercent.coerceAtLeast(1).toFloat())
                    .fillMaxHeight()
                    .background(color = if (isVoted) Pink500 else Pink150)
                    .clip(shape = RoundedCornerShape(8.dp))
            )
            // At 0% the weights become 1 and 100, so a thin filled sliver still shows. At 100%
            // they become 100 and 1.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = (100 - voteItem.votedCountPercent).coerceAtLeast(1).toFloat())
                    .fillMaxHeight()
                    .background(color = Gray220)
                    .clip(shape = RoundedCornerShape(8.dp))
            )
        }
        // This row is drawn after the bar in the same Box, so the label and check mark sit on top
        // of the bar with 16dp side padding.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buildAnnotatedString {
                    // The option text uses the default black colour; only the percentage that
                    // follows takes the selected or unselected colour.
                    append(voteItem.voteItemText)
                    withStyle(
                        style = SpanStyle(
                            color = if (isVoted) Color.Black else FontColor3
                        )
                    ) {
                        // Three spaces separate the percentage from the text, so option "Red" at
                        // 30 reads "Red   30%".
                        append("   " + voteItem.votedCountPercent + "%")
                    }
                },
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )

            // The check mark follows the same isVoted lookup as the darker Pink500 fill, so the
            // two always appear together.
            if (isVoted) {
                Icon(
                    imageVector = Icons.Outlined.Done,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.Black
                )
            }
        }
    }
}
