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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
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

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.community.PostVoteData
import com.galviria.store.data.model.community.PostVoteItem
import com.galviria.store.data.model.community.ReplyCommentItem
import com.galviria.store.ui.common.doubleClickPrevention
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.pink200
import com.galviria.store.ui.theme.pink500

/**
 * Stateless vote panel. The caller owns the selection map, keyed by Int, and handles select,
 * submit, cancel and close through the callbacks.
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
            // The source is remembered so it survives recomposition. A null indication means the
            // close icon shows no ripple when pressed.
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
            // Only voteType 2 shows the multiple-choice label. Every other value, including
            // unknown ones, shows single choice.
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
                    // Each item gets the same enabled flag as the submit button and the whole
                    // selection map, not just its own entry.
                    PostVoteItemWidget(
                        enabled = voteData.isEnabled,
                        voteItemsMapStates = voteItemsMapStates,
                        item = voteItem,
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
            // Builds a label like "12 votes" from the count, a space and the resource text.
            Text(
                text = voteData.votedTotal.toString() + " " + stringResource(
                    id = R.string.text_votes
                ),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            // The cancel link shows only for a logged-in user while voting is disabled and not
            // expired. This is the same state that gets the "voted" label below.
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
        var name = stringResource(id = R.string.button_vote)
        // The label and colour follow three states. Enabled means pink500 and "vote". Disabled and
        // expired means gray240 and "closed". Disabled and not expired means pink200, and the
        // label switches to "voted" only for a logged-in user, so a guest keeps the "vote" label.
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
        // The disabled colours reuse voteBoxColor, so the colour chosen above still shows when the
        // button is disabled. Without this, the closed and voted states would fall back to the
        // default disabled colours.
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

private fun replyContentClick(onClick: (Int, Int, Int, Int) -> Unit, data: ReplyCommentItem) {
    // The fourth argument is always 0 for a reply-content click.
    onClick(data.contentType, data.commentId, data.replyCommentId, 0)
}

/**
 * The reply comment id comes first and the parent comment id second, which is the reverse of the
 * order replyContentClick passes them.
 */
private fun replyCommentClick(onVote: (Int, Int) -> Unit, data: ReplyCommentItem) {
    onVote(data.replyCommentId, data.commentId)
}
