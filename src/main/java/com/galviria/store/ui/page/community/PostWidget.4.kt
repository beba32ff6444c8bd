package com.galviria.store.ui.page.community

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.data.model.community.CommentItem
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray200

// Comment panel: a header with a close button, then either the comments
// (only the selected one when replying) or an empty-state placeholder.
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun PostCommentWidget(
    visible: Boolean = false,
    replyType: Int,
    commentId: Int,
    commentsList: MutableList<CommentItem>,
    commentContent: String,
    updateCommentContent: (String) -> Unit,
    submit: () -> Unit,
    close: () -> Unit,
    reply: (Int, Int) -> Unit,
    closeReply: () -> Unit,
    showUgcBox: (Int, Int, Int, Int) -> Unit,
    goLogin: () -> Unit,
) {
    // imePadding pushes the panel above the soft keyboard while it is open. The fixed 105dp bottom
    // padding is added on top of that inset.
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
            // The title follows the same replyType 2 test as the close button and the list filter,
            // so all three stay in step.
            Text(
                text = if (replyType == 2) stringResource(R.string.text_reply) else stringResource(
                    R.string.text_all_comments
                ),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
            // The close button depends on the mode. In reply mode it leaves the reply via
            // closeReply; otherwise it closes the panel via close. indication = null turns off the
            // press ripple.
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

        // This checks the whole list, not the reply-filtered one, so the placeholder appears only
        // when there are no comments at all.
        if (commentsList.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                commentsList.forEach {

                    if (replyType == 2) {
                        // In reply mode (replyType 2) only the comment whose commentId matches the
                        // selected one is drawn. If none matches, the panel shows no comments and
                        // no empty-state placeholder.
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
            // The padding is applied after size, so the picture is drawn inside the 160dp box with
            // 20dp above and below, leaving 120dp of height.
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
