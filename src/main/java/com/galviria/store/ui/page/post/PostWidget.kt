/*
 * Renders a scrollable feed of posts in Jetpack Compose and turns taps on a post into actions sent
 * to PostViewModel. PostsListWidget picks one of the view model's two post lists, builds a
 * GIF-capable Coil ImageLoader and hands each post to PostItem with three callbacks. PostItem lays
 * out one card from a Post: the poster header, the main image, the title and text, the like and
 * comment buttons, and an inline preview of comments. PostItem owns no post data; likes, comment
 * counts and comment lists change on screen only when the view model supplies updated Post
 * objects. PostItemTest is a static preview of the same card built from fixed sample values.
 */
package com.galviria.store.ui.page.post

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.model.post.Post
import com.galviria.store.ui.theme.Blue500
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Red500
import com.galviria.store.viewmodel.post.PostViewModel

@Composable
fun PostsListWidget(
    type: Int,  // 2 shows recommendations, otherwise latest
    viewModel: PostViewModel,
) {
    // Any type other than 2, such as 0 or 1, falls back to the latest list, and whichever list is
    // picked is the one the LazyColumn renders below.
    val posts = if (type == 2) viewModel.recommendationsStates else viewModel.latestStates

    // Remembered so the scroll position survives recomposition of this widget.
    val listState = rememberLazyListState()
    // Like and comment callbacks carry only the post id, while the detail callback below carries
    // the whole Post, so each maps straight onto its PostViewAction.
    val clickLike: (Int) -> Unit = { viewModel.dispatch(PostViewModel.PostViewAction.LikeToggleInList(it)) }
    val clickComment: (Int) -> Unit = { viewModel.dispatch(PostViewModel.PostViewAction.ShowPostCommentBox(it)) }
    val showPostDetail: (Post) -> Unit = { viewModel.dispatch(PostViewModel.PostViewAction.ShowPostDetail(it)) }

    val context = LocalContext.current
    // This loader is passed to every PostItem so that the animated GIF placeholder actually
    // animates; Coil's default loader would show only a still frame.
    val imgLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P), so older devices get Coil's GifDecoder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Each post becomes one PostItem, and the item receives the same shared callbacks and
            // loader.
            itemsIndexed(posts) { index, post ->
                PostItem(index, post, clickLike = clickLike, clickComment = clickComment, showPostDetail = showPostDetail, imgLoader)
            }
        }
    }
}

@Composable
fun PostItem(index: Int, post: Post, clickLike: (Int) -> Unit, clickComment: (Int) -> Unit,  showPostDetail: (Post) -> Unit, imageLoader: ImageLoader? = null) {
    // A tap anywhere on the card opens the post detail. The like and comment IconButtons handle
    // their own taps, so pressing them does not also open the detail.
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .clickable { showPostDetail(post) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 头像
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The avatar is cropped into a 42dp circle, and the default customer drawable shows
            // while it loads.
            AsyncImage(model = post.avatar,
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(42.dp),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = R.drawable.customer_img_default)
            )

            Spacer(modifier = Modifier.width(10.dp))

            // Two fixed 20dp rows stack the poster name over the relative post time, giving 40dp
            // of text beside the 42dp avatar.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                ) {
                    Text(
                        text = post.poster,
                        color = Color.Black,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }

                Box(contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)) {
                    Text(text = post.postDiff, color = Gray500, fontSize = 13.sp, textAlign = TextAlign.Center)
                }

            }
        }
        // SubcomposeAsyncImage is used instead of AsyncImage so that the content lambda can read
        // the painter state and swap in whole composables while img0 loads or fails.
        SubcomposeAsyncImage(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth(),
            model = post.img0,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            content = {
                val state = painter.state
                if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                    // With a loader, the animated GIF placeholder fills the width and is at least
                    // 100dp tall, so the card keeps some height before the real image is measured;
                    // without a loader, a plain spinner is shown instead.
                    if (imageLoader != null) {
                        // This local painter shadows the scope's painter, which has already been
                        // read into state above, and it loads the bundled GIF through the
                        // GIF-capable loader.
                        val painter = rememberAsyncImagePainter(model = R.drawable.placeholder_post_big_gif, imageLoader = imageLoader)
                        Image(
                            modifier = Modifier
                                .padding(0.dp)
                                .fillMaxWidth()
                                .heightIn(min = 100.dp),
                            painter = painter,
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth,
                        )
                    } else {
                        CircularProgressIndicator()
                    }
                } else {
                    // Reached for Success and also for the Empty state, and it draws the loaded
                    // img0 scaled to the full width.
                    SubcomposeAsyncImageContent()
                }
            }
        )
        Text(
            text = post.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            color = Color.Black,
            fontSize = 16.sp
        )
        // An empty postContent drops the text block entirely, so the white spacer follows the
        // title directly.
        if (post.postContent.isNotEmpty()) {
            // Long post text is cut at two lines with an ellipsis.
            Text(
                text = post.postContent,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = Gray500,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(Color.White))

        // This thin Gray200 rule separates the text from the action row.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(Gray200)
            .padding(horizontal = 16.dp))
        // Action Like Comment
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp, horizontal = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // The last accepted tap time is remembered per card. It starts at 0, so the first tap
            // always passes, and it resets to 0 if the item leaves composition, for example after
            // being scrolled far out of the LazyColumn.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            IconButton(
                onClick = {
                    // Ignore repeated clicks within 2 seconds
                    val currentTime = System.currentTimeMillis()
                    val lastTime = lastClickTime.longValue
                    if (currentTime - 2 * 1000 > lastTime) {
                        // Only the post id is reported; the heart does not change here until the
                        // view model supplies a Post with an updated likeByMe.
                        clickLike(post.postId)
                        lastClickTime.longValue = currentTime
                    }
                }
            ) {
                // likeByMe selects both the filled heart drawable and the Red500 tint; otherwise
                // the outline heart is tinted Gray400.
                Icon(
                    modifier = Modifier.size(30.dp),
                    painter = painterResource(id = if (post.likeByMe) R.drawable.post_heart_like else R.drawable.post_heart),
                    contentDescription = null,
                    tint = if (!post.likeByMe) Gray400 else Red500
                )
            }
            // Shows the like count held in the Post, so it changes only when the view model
            // updates the Post.
            Text(
                text = "${post.like}",
                color = Gray400,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            )
            // A 20dp gap separates the like group from the comment group, and its 40dp height
            // keeps the row at least that tall.
            Spacer(modifier = Modifier
                .width(20.dp)
                .height(40.dp)
                .background(Color.White))
            // Unlike the like button, the comment button has no repeat-tap throttle, so every tap
            // dispatches.
            IconButton(
                onClick = { clickComment(post.postId) }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.post_message),
                    contentDescription = null,
                    tint = Gray400
                )
            }
            // Shows post.comments, the total count from the Post, not the size of the loaded
            // commentsList.
            Text(
                text = "${post.comments}",
                color = Gray400,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            )
        }
        // Comments
        if (post.comments > 0 && post.commentsList?.isNotEmpty() == true) {
            // Reached only when the total is positive and the list is non-null and non-empty. For
            // example, a post with 3 comments but an empty or null list shows no comment section
            // at all.
            post.commentsList?.let {
                // The view-all line appears only when the total is larger than the number of
                // loaded comments. For example, a total of 8 with 2 loaded shows the line filled
                // with "8", while 2 with 2 loaded hides it.
                if (post.comments > it.size) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        text = String.format(stringResource(R.string.text_view_all_comments), post.comments.toString()),
                        color = Pink500,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Start,
                    )
                }

                // Comments whose isEnabled is anything other than 1 draw nothing, so fewer rows
                // can appear than the list holds.
                it.forEach { commentItem ->
                    if (commentItem.isEnabled == 1) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 5.dp, horizontal = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = buildAnnotatedString {
                                        // The poster name and its two trailing spaces share the
                                        // Blue500 span. The date follows in Gray500, and both sit
                                        // in one Text so they wrap together.
                                        withStyle(style = SpanStyle(color = Blue500)) {
                                            append(commentItem.poster)
                                            append("  ")
                                        }
                                        withStyle(style = SpanStyle(color = Gray500)) {
                                            append(commentItem.createDate)
                                        }
                                    },
                                    fontSize = 13.sp
                                )

                            }
                            // Each comment body is limited to two lines and ends with an ellipsis
                            // when longer.
                            Text(
                                text = commentItem.comments,
                                color = Gray500,
                                fontSize = 13.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            // A 5dp gap follows each comment, on top of the column's vertical
                            // padding.
                            Spacer(modifier = Modifier
                                .fillMaxWidth()
                                .height(5.dp))
                        }
                    }
                }
            }
        }

        // This 10dp Gray200 band closes the card and separates it from the next item in the list.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .height(10.dp)
            .background(Gray200))

    }
}

@Preview
@Composable
fun PostItemTest() {


    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Loads the avatar from a fixed remote address; the default drawable shows in its
            // place while it loads.
            AsyncImage(model = "https://www.shop.example/images/app/avatar/default_avatar.png",
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(42.dp),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = R.drawable.customer_img_default)
            )

            Spacer(modifier = Modifier.width(10.dp))

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                ) {
                    Text(
                        text = "Sample Shop",
                        color = Color.Black,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }

                Box(contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)) {
                    Text(text = "1 Month(s) ago", color = Gray500, fontSize = 13.sp, textAlign = TextAlign.Center)
                }

            }
        }

        // The preview's main image uses the static big placeholder drawable, not the animated GIF
        // placeholder that PostItem uses.
        AsyncImage(
            model = "https://www.shop.example/images/app/post/en/20221226043757_670.jpg",
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            placeholder = painterResource(id = R.drawable.placeholder_post_big),
        )

        // Image Multi
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                model = "https://www.shop.example/images/app/post/en/20221129040734_412.jpg",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3F),
                placeholder = painterResource(id = R.drawable.placeholder_post_small)
            )
            // This thin weighted spacer makes the small gap between the first and second image.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(0.1F))
            AsyncImage(
                model = "https://www.shop.example/images/app/post/en/20221129040734_477.jpg",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3F),
                placeholder = painterResource(id = R.drawable.placeholder_post_small)
            )
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(0.1F))
            AsyncImage(
                model = "https://www.shop.example/images/app/post/en/20221129040520_595.jpg",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(3F),
                placeholder = painterResource(id = R.drawable.placeholder_post_small)
            )
        }

        // Sample title and body text, styled like PostItem's title and content. Here the body has
        // no two-line limit.
        Text(
            text = "Boxing Day Lingerie Gifts",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            color = Color.Black,
            fontSize = 16.sp
        )

        Text(
            text = "Get your Christmas outfit ready!",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Gray500,
            fontSize = 14.sp
        )


        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(Color.White))

        // Same 2dp Gray200 rule as in PostItem.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(Gray200)
            .padding(horizontal = 16.dp))

        // Action Like Comment
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp, horizontal = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // No-op handler: the preview has no click throttle and no view model to dispatch to.
            IconButton(
                onClick = {},
            ) {
                Icon(
                    modifier = Modifier.size(30.dp),
                    painter = painterResource(id = R.drawable.post_heart),
                    contentDescription = null,
                    tint = Gray400
                )
            }
            Text(
                text = "100",
                color = Gray400,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            )
            // This spacer is 30dp tall, whereas the matching spacer in PostItem is 40dp.
            Spacer(modifier = Modifier
                .width(20.dp)
                .height(30.dp)
                .background(Color.White))
            IconButton(
                onClick = {}
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.post_message),
                    contentDescription = null,
                    tint = Gray400
                )
            }
            Text(
                text = "50",
                color = Gray400,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            )
        }

        // Comments
        Text(
            text = String.format(stringResource(id = R.string.text_view_all_comments), "8"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Pink500,
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Start,
        )

        // The first sample comment sets 13sp on both texts, matching PostItem.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Blue500)) {
                        append("Jane Doe")
                        append("  ")
                    }
                    withStyle(style = SpanStyle(color = Gray500)) {
                        append("Jan 27, 2023")
                    }
                }, fontSize = 13.sp
            )
            Text(
                text = "Will you guys be adding any more plus sized cosplays soon?",
                color = Gray500,
                fontSize = 13.sp
            )
        }
        // The second sample comment sets no fontSize, so its texts use the default Text size,
        // which makes the two sizes easy to compare in the preview.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Blue500)) {
                        append("Jane Doe")
                        append("  ")
                    }
                    withStyle(style = SpanStyle(color = Gray500)) {
                        append("Jan 27, 2023")
                    }
                }
            )
            Text(
                text = "Will you guys be adding any more plus sized cosplays soon?",
                color = Gray500
            )
        }

        // Same closing Gray200 band as in PostItem.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .height(10.dp)
            .background(Gray200))

    }
}
