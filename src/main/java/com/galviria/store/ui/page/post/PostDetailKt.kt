/*
 * Builds a post's detail screen as one vertical column. It shows an author header, a lead image
 * and title, the body text, an optional row of up to three smaller images, a like and comment bar,
 * and the enabled comments with their enabled replies nested in cards. Every value shown is read
 * from viewModel.postDetailViewStates, and the only local state is a timestamp that throttles like
 * taps. Taps on images and the title go to pageRoute with the controller. Like and reply icons
 * dispatch PostViewAction values to the view model, and comment and reply taps go to
 * onCommentIcon, onReplyText and onReplyIcon. Animated placeholders are drawn through a separate
 * Coil ImageLoader that can decode GIFs.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Comment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.model.post.Comment
import com.galviria.store.ui.theme.Blue500
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink100
import com.galviria.store.ui.theme.Red500
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.post.PostViewModel

/**
 * The controller is used only to hand it to pageRoute. All text, images and counts come from
 * viewModel.postDetailViewStates, so the screen changes only when that object's values change.
 */
@Composable
fun PostDetailComponent(controller: NavController, viewModel: PostViewModel) {

    val context = LocalContext.current
    // This loader is used only for the animated placeholder drawables. The post images themselves
    // go through AsyncImage and SubcomposeAsyncImage without it, so they use Coil's default
    // loader.
    val imageloader = ImageLoader.Builder(context)
        .components {
            // On API 28 and up, ImageDecoderDecoder decodes animated images through the platform
            // ImageDecoder. Older devices fall back to GifDecoder, so the GIF placeholders animate
            // on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()

    // The states object is captured once per composition. The click lambdas below read its link
    // fields when tapped, so they see whatever object was current when they were last remembered.
    val states = viewModel.postDetailViewStates

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header row puts a 42dp circular avatar at the start, a 10dp gap, then a two-line
        // column holding the poster name and postDiff.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The default customer drawable shows while the avatar loads. Crop scaling fills the
            // circle without distortion, cutting off whatever falls outside it.
            AsyncImage(
                model = states.avatar,
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(42.dp),
                placeholder = painterResource(id = R.drawable.customer_img_default),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(10.dp))

            // Each line sits in a fixed 20dp box, so the two lines stack to 40dp and roughly match
            // the 42dp avatar height.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            )
            {
                // The text is placed by the box's CenterStart alignment. TextAlign.Center has no
                // visible effect because the Text only wraps its own content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = states.poster,
                        color = Color.Black,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = states.postDiff,
                        color = Gray500,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

         // The lead image spans the full width and keeps its aspect ratio through FillWidth. A tap
         // is routed only when img0LinkType is above 0, so a link type of 0 or below makes the tap
         // do nothing.
         SubcomposeAsyncImage(
            model = states.img0 ,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp)
                .clickable(onClick = remember(states,controller) { {
                    if(states.img0LinkType > 0){
                        val type = states.img0LinkType
                        val plId = states.img0LinkId
                        pageRoute(controller,type,plId)
                    }

                }}),
            contentScale = ContentScale.FillWidth
        ) {
             // While loading or on error, show the animated placeholder instead of the image
             val state = painter.state
             // An Error state keeps the big placeholder on screen for good, just like Loading. The
             // 100dp minimum height stops the slot from collapsing before any image size is known.
             if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                 Image(
                     painter = rememberAsyncImagePainter(R.drawable.placeholder_post_big_gif, imageloader),
                     contentDescription = null,
                     modifier = Modifier
                         .fillMaxWidth()
                         .padding(0.dp)
                         .heightIn(min = 100.dp),
                     contentScale = ContentScale.FillWidth
                 )
             } else {
                 // Once loading succeeds, this draws the fetched image using the outer modifier
                 // and contentScale.
                 SubcomposeAsyncImageContent()
             }
         }

         // The title reuses img0's link type and id, so tapping the title and tapping the lead
         // image lead to the same pageRoute call.
         Text(
             text = states.title,
             modifier = Modifier
                 .fillMaxWidth()
                 .padding(16.dp, 10.dp)
                 .clickable(onClick = remember(states, controller) {
                     {
                         if(states.img0LinkType > 0){
                             val type = states.img0LinkType
                             val plId = states.img0LinkId
                             pageRoute(controller,type,plId)
                         }
                     }
                 }),
             color = Color.Black,
             fontSize = 16.sp,
         )

        // The body text is drawn in full with only horizontal padding. Its vertical spacing comes
        // from the title's padding above and the spacer below.
        Text(
            text = states.postContent,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Gray500,
            fontSize = 14.sp
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Color.White)
        )

        // The gallery row appears only when img1 is non-empty. img2 and img3 are checked only
        // inside this block, so they never show unless img1 is set.
        if(states.img1.length > 0){
            // Weights split the row width as 3 + 0.1 + 3 + 0.1 + 3 = 9.2. Each image slot gets
            // 3/9.2, about 32.6%, and each gap about 1.1%. For example, on a 360dp-wide row each
            // image is about 117dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // Same loading rule as the lead image, with the smaller placeholder. Each
                // thumbnail routes with its own link type and id when that type is above 0.
                SubcomposeAsyncImage(
                    model = states.img1 ,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(3f)
                        .clickable(onClick = remember(states,controller) { {
                            if(states.img1LinkType > 0){
                                val type = states.img1LinkType
                                val plId = states.img1LinkId
                                pageRoute(controller,type,plId)
                            }

                        }}),
                    contentScale = ContentScale.FillWidth
                ) {
                    val state = painter.state
                    if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                        Image(
                            painter = rememberAsyncImagePainter(R.drawable.placeholder_post_small_gif, imageloader),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp)
                                .heightIn(min = 100.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        SubcomposeAsyncImageContent()
                    }
                }

                // This thin weighted gap separates the first and second image slots.
                Spacer(Modifier.fillMaxWidth().weight(0.1f))

                // A non-empty img2 fills the middle slot. Otherwise an equal-weight spacer keeps
                // img1 at one third of the row instead of letting it grow.
                if(states.img2.length > 0){
                    SubcomposeAsyncImage(
                        model = states.img2 ,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(3f)
                            .clickable(onClick = remember(states,controller) { {
                                if(states.img2LinkType > 0){
                                    val type = states.img2LinkType
                                    val plId = states.img2LinkId
                                    pageRoute(controller,type,plId)
                                }

                            }}),
                        contentScale = ContentScale.FillWidth
                    ) {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            Image(
                                painter = rememberAsyncImagePainter(R.drawable.placeholder_post_small_gif, imageloader),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp)
                                    .heightIn(min = 100.dp),
                                contentScale = ContentScale.FillWidth
                            )
                        } else {
                            SubcomposeAsyncImageContent()
                        }
                    }
                }else{
                    // An empty middle slot still takes weight 3, so if only img1 exists it stays
                    // at about 32.6% width with blank space to its right.
                    Spacer(Modifier.fillMaxWidth().weight(3f))
                }


                Spacer(Modifier.fillMaxWidth().weight(0.1f))

                // The third slot follows the same rule. img3 can appear even when img2 is empty,
                // leaving a blank middle slot between two images.
                if(states.img3.length > 0){
                    SubcomposeAsyncImage(
                        model = states.img3 ,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(3f)
                            .clickable(onClick = remember(states,controller) { {
                                if(states.img3LinkType > 0){
                                    val type = states.img3LinkType
                                    val plId = states.img3LinkId
                                    pageRoute(controller,type,plId)
                                }

                            }}),
                        contentScale = ContentScale.FillWidth
                    ) {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            Image(
                                painter = rememberAsyncImagePainter(R.drawable.placeholder_post_small_gif, imageloader),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp)
                                    .heightIn(min = 100.dp),
                                contentScale = ContentScale.FillWidth
                            )
                        } else {
                            SubcomposeAsyncImageContent()
                        }
                    }
                }else{
                    // The blank slot for img3 again holds weight 3, so the first two positions
                    // keep their widths.
                    Spacer(Modifier.fillMaxWidth().weight(3f))
                }

            }
        }


        // The background is applied before the padding, so the whole 10dp band is drawn grey; this
        // band separates the content from the action bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray200)
                .padding(horizontal = 16.dp)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){

            // Ignore repeated like taps within two seconds
            var idLastFilterTime  by remember { mutableLongStateOf(0) }
            // The timestamp starts at 0, so the first tap always passes. Example: a tap at 10000
            // ms dispatches and stores 10000. A tap at 11500 gives 9500, which is not above 10000,
            // so it is ignored. A tap at 12001 passes. Because the check is strict, a tap exactly
            // 2000 ms later is also dropped.
            IconButton(
                onClick = {
                    val currentTime = System.currentTimeMillis()
                    if(currentTime - 2000 > idLastFilterTime) {
                        // Only the post id is sent. The heart and count change only when the view
                        // model publishes states with new likeByMe and like values; nothing is
                        // toggled here.
                        viewModel.dispatch(PostViewModel.PostViewAction.LikeToggleInDetail(states.postId))
                        idLastFilterTime = currentTime
                    }
                }
            ) {
                // likeByMe chooses both the drawable and the tint: a filled heart in Red500 when
                // true, an outline in Gray400 otherwise.
                Icon(
                    painter = painterResource(id = if(states.likeByMe)R.drawable.post_heart_like else R.drawable.post_heart),
                    contentDescription =null ,
                    modifier = Modifier.size(30.dp),
                    tint = if(states.likeByMe)Red500 else Gray400
                )
            }

            // The like count is shown as the raw number from states, with no formatting.
            Text(
                text = states.like.toString(),
                color = Gray400,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            )

            Spacer(
                modifier = Modifier
                    .width(20.dp)
                    .height(40.dp)
                    .background(Color.White)
            )

            // The whole states object is passed along with the view model, so onCommentIcon can
            // use any post field it needs.
            IconButton(
                onClick = {
                    onCommentIcon(viewModel,states)
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.Comment,
                    contentDescription =null ,
                    modifier = Modifier.height(20.dp),
                    tint = Color.Black
                )
            }

            // The comment count shown here comes from states.comments, not from the length of
            // commentsList.
            Text(
                text = states.comments.toString(),
                color = Gray400,
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center
            )
        }

        Row(
            modifier = Modifier
                .height(30.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Icon(
                imageVector = Icons.Outlined.Comment,
                contentDescription = null,
                modifier = Modifier.height(20.dp),
                tint = Color.Black
            )

            Spacer(
                modifier = Modifier.fillMaxHeight().width(10.dp)
            )

            // The text_comments string is used as a format pattern, and the count is passed in as
            // a string. The pattern therefore needs a placeholder that accepts a string, such as
            // %s. Formatting uses the default locale.
            Text(
                text = String.format(stringResource(id = R.string.text_comments),states.comments.toString()),
                color = Color.Black,
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )

        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(Gray200)
        )

        // The comment list is gated on the count field. A positive count with an empty list
        // renders nothing, and a count of 0 hides the list even if it holds entries.
        if(states.comments > 0 ) {
            val commentList = states.commentsList
            // A comment whose isEnabled is anything other than 1 is skipped entirely, and so are
            // its replies.
            commentList.forEach { comment ->
                if (comment.isEnabled == 1) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp, 5.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The header splits its width 6:4. Poster and date get 60%, and the reply
                        // controls get 40%, pushed to the end.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The poster is drawn in Blue500 with two trailing spaces, then
                            // createDate in Gray500, exactly as the strings arrive.
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(style = SpanStyle(color = Blue500)) {
                                        append(comment.poster)
                                        append("  ")
                                    }
                                    withStyle(style = SpanStyle(color = Gray500)) {
                                        append(comment.createDate)
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(6f),
                                fontSize = 13.sp
                            )

                            Row(
                                modifier = Modifier.fillMaxWidth().weight(4f),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // The reply text and the icon next to it call different helpers,
                                // onReplyText and onReplyIcon, and both receive the whole comment.
                                Text(
                                    text = stringResource(id = R.string.text_reply),
                                    modifier = Modifier.clickable(
                                        onClick = {
                                            onReplyText(viewModel, comment)
                                        }
                                    ),
                                    color = Blue500,
                                    fontSize = 13.sp
                                )

                                Spacer(Modifier.width(15.dp))

                                // The 18dp size shrinks the button's touch area to the icon
                                // itself.
                                IconButton(
                                    onClick = {
                                        onReplyIcon(viewModel, comment)
                                    },
                                    modifier = Modifier.size(18.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Outlined.Comment,
                                        contentDescription = null,
                                        tint = Color.Black,
                                    )
                                }
                            }
                        }

                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(5.dp)
                        )

                        // The comment body is drawn unstyled beyond colour and size, and long text
                        // wraps within the column width.
                        Text(
                            text = comment.comments,
                            color = Gray500,
                            fontSize = 13.sp
                        )

                        // The card is drawn whenever the reply list is non-empty. If every reply
                        // is disabled, only the empty pink card remains.
                        if (comment.replyComments.isNotEmpty()) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(15.dp, 10.dp),
                                backgroundColor = Pink100,
                                elevation = 2.dp
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Replies follow the same isEnabled == 1 rule as top-level
                                    // comments. Replies nest only one level deep; nothing here
                                    // renders replies of replies.
                                    comment.replyComments.forEach { reply ->
                                        if(reply.isEnabled == 1) {
                                            // The padding is 10dp at start, top and end, and 0 at
                                            // the bottom. The 5dp spacer at the end of each reply
                                            // supplies the bottom gap instead.
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(10.dp, 10.dp, 10.dp, 0.dp),
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start
                                            ) {
                                                Row(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    horizontalArrangement = Arrangement.SpaceBetween,
                                                    verticalAlignment = Alignment.Top
                                                ) {
                                                    // The reply header splits its width 7:3, giving the
                                                    // name and date more room than the top-level 6:4
                                                    // split because there is only one control.
                                                    Text(
                                                        text = buildAnnotatedString {
                                                            withStyle(style = SpanStyle(color = Blue500)) {
                                                                append(reply.poster)
                                                                append("  ")
                                                            }
                                                            withStyle(style = SpanStyle(color = Gray500)) {
                                                                append(reply.createDate)
                                                            }
                                                        },
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .weight(7f),
                                                        fontSize = 13.sp
                                                    )

                                                    Row(
                                                        modifier = Modifier.fillMaxWidth().weight(3f),
                                                        horizontalArrangement = Arrangement.End,
                                                        verticalAlignment = Alignment.CenterVertically
                                                    ) {
                                                        // Reply icons dispatch ShowUgcBox directly with the
                                                        // reply's own content type, comment id, reply id and
                                                        // customer id. Top-level comments instead go through
                                                        // the onReply helpers.
                                                        IconButton(
                                                            onClick = {
                                                                viewModel.dispatch(
                                                                    PostViewModel.PostViewAction.ShowUgcBox(
                                                                        reply.contentType,
                                                                        reply.commentsId,
                                                                        reply.replyCommentsId,
                                                                        reply.customerId
                                                                    )
                                                                )
                                                            },
                                                            modifier = Modifier.size(18.dp)
                                                        ) {
                                                            Icon(
                                                                imageVector = Icons.Outlined.Comment,
                                                                contentDescription = null,
                                                                tint = Color.Black,
                                                            )
                                                        }
                                                    }
                                                }

                                                Spacer(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .height(3.dp)
                                                )

                                                // The reply body sits under a 3dp gap, tighter than
                                                // the 5dp gap used for top-level comments.
                                                Text(
                                                    text = reply.comments,
                                                    color = Gray500,
                                                    fontSize = 13.sp
                                                )

                                                Spacer(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .height(5.dp)
                                                )

                                            }

                                        }
                                    }
                                }
                            }
                        }

                        // This 5dp gap after each enabled comment, including its reply card,
                        // separates it from the next one.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(5.dp)
                        )
                    }
                }
            }
        }

        // The padding comes before the height and background, so a 10dp grey strip sits between
        // 5dp blank margins, taking 20dp in total at the bottom of the screen.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .height(10.dp)
                .background(Gray200)
        )

    }
}

/** The comment icon opens the comment box for the shown post. */
private fun onCommentIcon(viewModel: PostViewModel, states: PostViewModel.PostDetailViewStates) =
    viewModel.dispatch(PostViewModel.PostViewAction.ShowPostCommentBox(states.postId))

/** "Reply" opens the comment box as a reply to [comment]. */
private fun onReplyText(viewModel: PostViewModel, comment: Comment) =
    viewModel.dispatch(PostViewModel.PostViewAction.ShowPostCommentBox(comment.postId, comment.commentsId))

/** The icon beside "Reply" opens the report box for [comment], as a reply's own icon does. */
private fun onReplyIcon(viewModel: PostViewModel, comment: Comment) =
    viewModel.dispatch(
        PostViewModel.PostViewAction.ShowUgcBox(comment.contentType, comment.commentsId, comment.replyCommentsId, comment.customerId)
    )
