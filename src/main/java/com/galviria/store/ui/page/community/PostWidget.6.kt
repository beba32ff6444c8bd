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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.data.model.community.ReplyCommentItem
import com.galviria.store.ui.theme.blue500
import com.galviria.store.ui.theme.gray500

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
			// Weights 80 and 20 split the row 4:1 between the author info and the menu icon.
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.weight(80f),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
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
				// The interaction source is remembered so the same one survives recomposition.
				// Passing null as the indication draws no ripple on click.
				val interaction = remember { MutableInteractionSource() }
				Icon(
					imageVector = Icons.Filled.MoreHoriz,
					contentDescription = null,
					modifier = Modifier
						.size(18.dp)
						.clickable(interaction, null) {
							// The first three arguments are fixed here. Only the last one carries
							// this comment's id.
							showUgcBox(0, 1, 0, replyCommentItem.commentId)
						}
				)
			}
		}
		Spacer(
			modifier = Modifier
				.fillMaxWidth()
				.height(5.dp)
		)
		// The reply target's name is prefixed in blue only when both a positive replyCommentId2
		// and a non-blank replyPoster are present. Otherwise only the comment text is shown, so a
		// zero or negative id or a blank name drops the prefix entirely.
		val annotatedText = if(replyCommentItem.replyCommentId2 > 0 && replyCommentItem.replyPoster.isNotBlank()){
			buildAnnotatedString {
				withStyle(style = SpanStyle(color = blue500)) {
					append(replyCommentItem.replyPoster)
				}
				append("  ")
				append(replyCommentItem.commentContent)
			}
		} else buildAnnotatedString {
			append(replyCommentItem.commentContent)
		}
		// The 48.dp start inset is the 38.dp avatar plus the 10.dp spacer, which lines the text up
		// under the poster name. Change it together with those sizes.
		Text(
			text = annotatedText,
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 48.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
			fontSize = 13.sp,
			textAlign = TextAlign.Start,
			color = Color.Black
		)
		// The reply link appears only when type is 1. Any other value renders the comment without
		// it.
		if(type == 1) {
			Spacer(
				modifier = Modifier
					.fillMaxWidth()
					.height(10.dp)
			)
			val text = stringResource(R.string.text_reply)
			val interaction = remember { MutableInteractionSource() }
			// The second argument to replay is always 0 from this item.
			Text(
				text = text,
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 48.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
					.clickable(interaction, null) { replay(replyCommentItem.commentId, 0) },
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
