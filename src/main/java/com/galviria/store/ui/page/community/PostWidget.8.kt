package com.galviria.store.ui.page.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.data.model.community.PostVoteItem
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Pink150
import com.galviria.store.ui.theme.Pink500

// One vote-item row that draws a proportional bar behind its label and a check mark when it is selected.
@Composable
fun PostVoteItemWidget(
    enabled: Boolean,
    voteItemsMapStates: Map<Int, Boolean>,
    voteItem: PostVoteItem,
    selectVoteItem: (itemId: Int) -> Unit
) {
    // A missing id and an explicit false both count as not voted, so items absent from the map
    // render unselected.
    val isVoted = voteItemsMapStates[voteItem.voteItemId] == true
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(48.dp),
    ) {
        // The source is remembered so it persists across recompositions. Passing indication = null
        // means a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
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
            // The two weights always sum to 100, so this bar takes votedCountPercent of the row's
            // width. At 30 the split is 30:70.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = voteItem.votedCountPercent)
                    .fillMaxHeight()
                    .background(color = if (isVoted) Pink500 else Pink150)
                    .clip(shape = RoundedCornerShape(8.dp))
            )
            // This fills whatever width the percentage bar leaves.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 100f - voteItem.votedCountPercent)
                    .fillMaxHeight()
                    .background(color = Gray220)
                    .clip(shape = RoundedCornerShape(8.dp))
            )
        }
        // Box draws later children on top, so this label row sits over the bars. It has no click
        // handler of its own.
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
                    append(voteItem.voteItemText)
                    withStyle(
                        style = SpanStyle(
                            color = if (isVoted) Color.Black else FontColor3
                        )
                    ) {
                        // Only the percentage picks up the span colour; the item text keeps the
                        // Text colour. Because the value is a Float, 30 is shown as "   30.0%".
                        append("   " + voteItem.votedCountPercent + "%")
                    }
                },
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )

            // The check mark appears only on the item the map marks as selected.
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
