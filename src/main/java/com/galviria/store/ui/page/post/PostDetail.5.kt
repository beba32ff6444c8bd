/*
 * Shows a comment editor inside a modal bottom sheet that starts hidden and animates in over 500
 * ms. The text, its update callback and the submit action pass straight through to
 * PostCommentBoxWidget. The caller's close callback runs in three cases: when the sheet settles
 * hidden with auto-focus on, when the composable leaves composition while the sheet is shown, and
 * after a back press hides it.
 */
package com.galviria.store.ui.page.post

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomPostCommentBoxWidget(
    showCommentAutoFocus: Boolean = false,
    commentContent: String,
    updateCommentContent: (String) -> Unit,
    submit: () -> Unit,
    close: () -> Unit,
) {
    // Only the TweenSpec is the block's result, so show() and hide() run as 500 ms tweens, and the
    // spec is kept across recompositions.
    val animationSpec = remember {
        Animatable(0f)
        TweenSpec<Float>(durationMillis = 500)
    }
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes show() move straight to Expanded with no half-open stop.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )

    // The effect is registered only while the sheet is not Hidden, so close runs when this
    // composable is disposed with the sheet visible.
    if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        DisposableEffect(Unit) {
            onDispose {
                close()
            }
        }
    }

    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        /**
         * 带动画的直接修改底部布
         */
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding().background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PostCommentBoxWidget(commentContent, updateCommentContent, submit)
            }
        }
    ) {
        LaunchedEffect(key1 = Unit) {
            if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden && showCommentAutoFocus) {
                modalBottomSheetState.show()
            }
        }
        // Keyed on currentValue, this reruns on every settled state change and calls close
        // whenever the value is Hidden with auto-focus on.
        LaunchedEffect(key1 = modalBottomSheetState.currentValue) {
            if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden && showCommentAutoFocus) {
                close()
            }
        }
    }
    val isSheetFullScreen =
        modalBottomSheetState.currentValue == ModalBottomSheetValue.HalfExpanded || modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded
    // Waits for the hide animation before calling close, so the caller is told only after the
    // sheet is gone.
    fun bottomSheetHidden() {
        coroutineScope.launch {
            modalBottomSheetState.hide()
            close()
        }
    }
    //显示半展开则点击返回隐藏
    BackHandler(enabled = isSheetFullScreen) {
        bottomSheetHidden()
    }
}
