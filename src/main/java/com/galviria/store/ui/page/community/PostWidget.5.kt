package com.galviria.store.ui.page.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.data.model.community.CommentItem
import com.galviria.store.data.model.community.ReplyCommentItem
import com.galviria.store.ui.theme.Gray500

/**
 * Draws one comment: avatar, poster name and date in a header row, the text below, an optional
 * reply link, then every reply in replyCommentsList. The same position, replay and showUgcBox are
 * passed to each reply so both levels act alike.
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
            // The 80f and 20f weights split the header width 80% to 20%, so a long poster name
            // cannot push the more icon off the row. For example, on a 360dp row the icon box gets
            // 72dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(80f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 38dp avatar plus the 10dp spacer after it make 48dp. That is the start padding
                // used below so the body lines up under the poster name.
                AsyncImage(
                    model = commentItem.avatar,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(38.dp),
                    placeholder = painterResource(R.drawable.customer_img_default),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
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
            // The icon's clickable passes indication = null, so tapping it shows no ripple. The
            // remembered MutableInteractionSource keeps one source across recompositions.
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
        // The 48dp start inset equals the avatar width plus the spacer in the header.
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
            // The reply link, and its spacer, render only when position == 1. For any other value
            // the comment is read-only here, and the same test applies to every reply below.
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

        // This 8dp gap is always added, even when replyCommentsList is empty and nothing follows
        // it.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp))

        // Replies render in list order, one level deep. PostCommentReplyItem does not draw further
        // replies, and an empty list draws nothing.
        commentItem.replyCommentsList.forEach { replyItem ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Each reply sits 48dp in from the comment edge and then insets its own body 48dp
                // more. Reply text therefore starts 96dp from the comment's start edge.
                PostCommentReplyItem(position, replyItem,replay, showUgcBox)
            }
        }
    }
}

/**
 * Same layout as PostCommentItem with tighter vertical padding, 5dp instead of 10dp. It draws no
 * nested replies, and its taps carry the ReplyCommentItem rather than the parent comment.
 */
@Composable
fun PostCommentReplyItem(position: Int,replyItem:ReplyCommentItem,
                         replay: (id: Int, index: Int) -> Unit,
                         showUgcBox: (id: Int, type: Int, index: Int, reply_to: Int) -> Unit){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 5.dp),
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
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AsyncImage(
                    model = replyItem.avatar,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(38.dp),
                    placeholder = painterResource(R.drawable.customer_img_default),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = replyItem.poster,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = replyItem.createDate,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Start,
                    color = Gray500,
                    fontWeight = FontWeight.Normal
                )
            }
            // This icon sets tint = Color.Unspecified, so it keeps the vector's own colour. The
            // comment-level icon takes the ambient content colour instead.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(20f),
                contentAlignment = Alignment.CenterEnd
            ) {
                //投诉
                Icon(
                    imageVector = Icons.Filled.MoreHoriz,
                    tint = Color.Unspecified,
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { postReplyCommentMoreClick(showUgcBox,replyItem) }
                        )
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(5.dp))
        Text(
            text = replyItem.commentContent,
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            color = Color.Black,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp)
        )
        //回复
        if(position == 1) {
            // This spacer is 8dp, not the 10dp used above the comment-level reply link. The link
            // is gated on the same position == 1 check as the parent.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(8.dp))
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
                        onClick = { postReplyCommentReplyClick(replay,replyItem) }
                    )
            )
        }
    }
}
