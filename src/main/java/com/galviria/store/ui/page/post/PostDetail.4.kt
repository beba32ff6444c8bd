/*
 * Draws a comment-entry row: a bordered multi-line text field on the left and a submit button on
 * the right. The field is controlled, so its value always comes from commentContent and each edit
 * is only reported through updateCommentContent. The caller therefore owns the text and must pass
 * the new value back on recomposition for typing to appear. The button calls submit only when that
 * text is not blank. A comment screen taking a navigation controller, the post view model and ids
 * is declared too.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.post.PostViewModel

@Composable
fun PostCommentBoxWidget(
    commentContent: String,
    updateCommentContent: (String) -> Unit,
    submit: () -> Unit
) {
    // Copied from commentContent on every recomposition, so the placeholder check and the submit
    // guard both read the value the caller last supplied, not a local edit.
    var text = commentContent
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weights 70, 3 and 27 add up to 100, so the field, spacer and button get 70%, 3% and
        // 27% of the row width left after the 16dp side padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(70f)
                .height(65.dp)
                .border(1.dp, gray500, RoundedCornerShape(4.dp))
                .background(Color.White)
        ) {
            // onValueChange never writes to text, so if the caller drops the update, the field
            // keeps showing the old value and typing seems to do nothing.
            BasicTextField(
                value = text,
                onValueChange = { newValue: String ->
                    updateCommentContent(newValue)
                },
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                    .fillMaxSize(),
                singleLine = false,
                textStyle = TextStyle(color = gray500, fontSize = 14.sp),
                visualTransformation = VisualTransformation.None,
                cursorBrush = SolidColor(gray400),
                decorationBox = {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Placeholder shown while nothing has been typed
                        if (text.isBlank()) {
                            // isBlank is also true for whitespace-only input, so typing only
                            // spaces still leaves the placeholder visible.
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.text_comments_placeholder),
                                color = gray300,
                                fontSize = 13.sp
                            )
                        }
                        // Draws the editable text itself. Coming after the placeholder in the same
                        // top-start Box, it is drawn on top of the hint.
                        it()
                    }
                },
            )
        }
        // Only its weight matters for the row width; it keeps a small gap between the field and
        // the button.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(3f)
                .height(10.dp)
        )
        OutlinedButton(
            onClick = {
                // Blank comments are not submitted
                if (!text.isBlank()) {
                    // Input such as "  \n" counts as blank and is skipped. submit takes no text,
                    // so the caller must read the comment from its own state.
                    submit()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(27f)
                .height(40.dp),
            border = BorderStroke(1.dp, pink500),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.White,
                contentColor = pink500
            )
        ) {
            Text(text = stringResource(id = R.string.text_usr_comment_submit))
        }
    }
}

/**
 * commentId defaults to 0 when the caller leaves it out.
 */
@Composable
fun PostCommentScreen(navController: NavController, viewModel: PostViewModel, postId: Int, commentId: Int = 0) {

}
