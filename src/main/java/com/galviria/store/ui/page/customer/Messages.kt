/*
 * Builds the customer message screen in Compose: a list of messages with a detail view animated
 * over it, both driven by one MessageViewModel. MessagesUi colours the status bar and fetches the
 * view model, then hands off to MessagesPageComponent, which reads messageViewStates and
 * messageDetailViewStates on each recomposition. Tapping a list item dispatches GetMessageDetail
 * with an index, and backing out of the detail dispatches ShowDetailScreenToggle, so the detail
 * view shows and hides only through states.showMsgDetail. One-off view events are collected once
 * per screen into MessageEventCollector, together with the snackbar state and the nav controller.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.customer.Message
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MessageViewModel

@Composable
fun MessagesUi(navController: NavController){
    // Runs directly in composition, so the colour is set again on every recomposition; dark icons
    // follow whether the theme is light.
    rememberSystemUiController().setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // share the same state and event stream.
    val model:MessageViewModel = viewModel()
    MessagesPageComponent (navController, model)
}

@Composable
fun MessagesPageComponent(
    navController: NavController,
    model: MessageViewModel
){
    val states = model.messageViewStates
    val messageDetailViewStates = model.messageDetailViewStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

   // Keyed on model so the same lambda instance is kept until the view model changes; the top bar
   // and the detail screen share it.
   val messageDetailScreenOnBack = remember(model){
       {
           model.dispatch(MessageViewModel.MessageDetailViewAction.ShowDetailScreenToggle)
       }
   }

    // The Unit key starts this coroutine once when the screen enters composition and cancels it
    // when it leaves; collect suspends for that whole time.
    LaunchedEffect(Unit) {
       model.viewEvents.collect(MessageEventCollector(scope, navController, scaffoldState))
    }

    Scaffold(
        topBar = {
            val msg = if(states.showMsgDetail){ stringResource(R.string.title_message_detail)}else{ stringResource(R.string.title_message)}
            BasicBar( title = msg, onBack = {
                if(states.showMsgDetail){
                    // While the detail view is open, the top-bar back arrow closes it through the
                    // view model instead of leaving the screen.
                    messageDetailScreenOnBack()
                }else{
                    navToBack(navController)
                }
            })
        }
        ,snackbarHost = {
            SnackbarHost( hostState = scaffoldState.snackbarHostState
            ){ state ->
                Snackbar(snackbarData = state)
            }
        }
    ) {
        // padding(it) applies the scaffold's inner padding so content stays below the top bar, and
        // navigationBarsPadding keeps it clear of the system navigation bar.
        Box(   modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(it)
            .navigationBarsPadding() ,    contentAlignment = Alignment.TopStart) {
            // The list stays composed at all times; later children of the Box are drawn above it,
            // so the detail view and the loading indicator cover it.
            MessageListScreen(navController, model)
            // Enter and exit each take 700 ms, a fade combined with an expand or shrink.
            AnimatedVisibility(
                visible = states.showMsgDetail,
                enter =
                fadeIn(animationSpec = tween(durationMillis = 700)) + expandIn(
                    animationSpec = tween(
                        durationMillis = 700
                    )
                ),
                exit = shrinkOut(
                    animationSpec = tween(
                        durationMillis = 700
                    )
                ) + fadeOut(animationSpec = tween(durationMillis = 700))
            ) {
                // The detail content comes from messageDetailViewStates, filled by the view model
                // after GetMessageDetail, not from the list item itself.
                MessageDetailScreen(index = 0, message = messageDetailViewStates, onBack = messageDetailScreenOnBack)
            }
            // Composed last, so the loading indicator sits above both the list and the detail
            // view.
            if(states.isLoading){ Loading()}
        }
    }
    // System back leaves the screen only while the detail view is hidden; while it is shown, the
    // BackHandler inside MessageDetailScreen calls its onBack.
    if(!states.showMsgDetail){
        BackHandler(true) {
            navToBack(navController)
        }
    }
}

@Composable
fun MessageListScreen(navController: NavController, model: MessageViewModel){
    val messageViewStates = model.messageViewStates
    // Receives the index chosen in messageListItem's click handling and asks the view model to
    // load that message's detail.
    val onItemClick: (Int) -> Unit = { index ->
        model.dispatch(MessageViewModel.MessageDetailViewAction.GetMessageDetail(index))
    }
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.fillMaxSize().padding(vertical = 0.dp, horizontal = 0.dp),
    ){
            // Items are added without keys, so each row is tied to its position in msgList.
            items(messageViewStates.msgList){ message ->
                messageListItem(message, onClick = onItemClick)
            }

    }
}


@Composable
fun MessageDetailScreen(index: Int, message: Message, onBack:() -> Unit){
        // Fills the whole Box with a white background so the list underneath is fully hidden while
        // the detail view is shown.
        Box(modifier =
        Modifier
            .fillMaxSize()
            .background(Color.White)
            // consumes clicks so they don't reach the list underneath
            .clickable (interactionSource = remember { MutableInteractionSource() }, indication = null) {

            },
            contentAlignment = Alignment.TopStart

        ){

            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 16.dp)
            ) {
                // Always shows the bundled default avatar; the same drawable is used as
                // placeholder.
                AsyncImage( model = R.drawable.customer_img_default
                    , contentDescription = null
                    ,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(42.dp),
                    placeholder = painterResource(id = R.drawable.customer_img_default)
                    , contentScale = ContentScale.Crop)

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                ){
                    // TextAlign.Center only centres within the text's own wrapped width, so in
                    // this Start-aligned column the lines still sit at the left.
                    Text(text = message.sendFrom, color = Color.Black, fontSize = 16.sp, textAlign = TextAlign.Center)
                    Text(text = message.createDate, color = gray500, fontSize = 12.sp, textAlign = TextAlign.Center)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp)
                            .padding(bottom = 10.dp)
                            .heightIn(min = 20.dp)
                        ,
                        contentAlignment = Alignment.CenterStart,
                        ){
                        // The full message text is shown as stored, with no line limit and no
                        // replacement of markup, unlike the list preview.
                        Text(text = message.messageContent, color = gray500, fontSize = 14.sp, )
                    }
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(gray200))
                }
            }
        }
    // Enabled whenever this screen is composed, so system back calls onBack to close the detail
    // instead of leaving the page.
    BackHandler(true) {
        onBack()
    }

}

/**
 * One message of the list: its title, sender, date and the start of its text, with a "new" flag
 * while it is unread; a tap opens it.
 */
@Composable
fun messageListItem(message: Message, onClick: (Int) -> Unit) {
    // clickable comes before padding, so the padded area also takes taps; MessageClickAction
    // builds the handler from onClick and this message.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = MessageClickAction(onClick, message))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the text column all width left after the optional flag, so the flag keeps
        // its own size at the right.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = message.messageTitle, color = Color.Black, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(text = "${message.sendFrom}  ${message.createDate}", color = gray500, fontSize = 12.sp)
            // "<br/>" is replaced with a space so the two-line, ellipsised preview shows no
            // markup; for example "Hi<br/>there" becomes "Hi there".
            Text(text = message.messageContent.replace("<br/>", " "), color = gray500, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // Only a readFlag of exactly 0 shows the bold "new" label; any other value hides it.
        if (message.readFlag == 0) {
            Text(text = stringResource(R.string.text_new_flag), color = pink500, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}
