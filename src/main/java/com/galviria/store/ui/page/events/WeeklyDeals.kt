/*
 * Builds the weekly deals page with Jetpack Compose, driven entirely by the fields of a
 * WeeklyDealsViewModel. WeeklyDealsPageUi gets the view model and hands it to WeeklyDealsScreen,
 * which wraps the page in a Scaffold, starts collecting the view model's one-off events and draws
 * a loading overlay over the content. The content shows either an empty-state panel or a
 * scrollable column: a banner image and an HTML description, then a tab row and a horizontal pager
 * with one page per non-empty product list. Every product row and placeholder image shares the
 * same ImageLoader, which is built in WeeklyDealsDetailComponent with an animated-image decoder.
 */
package com.galviria.store.ui.page.events

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.galviria.store.R
import com.galviria.store.data.model.category.Product
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.pink110
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.events.WeeklyDealsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun WeeklyDealsPageUi(navController: NavController) {

   // The status bar takes the page's statusBarColor with light icons; the Scaffold's
   // containerColor uses the same color.
   val systemUiController = rememberSystemUiController()
   systemUiController.setStatusBarColor(
      color = statusBarColor,
      darkIcons = false
   )

   // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recompositions
   // and the nested composables all read the same state object.
   val viewModel: WeeklyDealsViewModel = viewModel()
   WeeklyDealsScreen(navController, viewModel)

}

@Composable
fun WeeklyDealsScreen(navController: NavController, viewModel: WeeklyDealsViewModel) {

   // These states are read again inside the content lambda, so a change to isLoading recomposes
   // the overlay.
   val states = viewModel.weeklyDealsViewStates

   // The host is remembered so queued snackbars survive recomposition; it is shared between the
   // event collector and the Scaffold's SnackbarHost.
   val snackbarHostState = remember { SnackbarHostState() }
   val scope = rememberCoroutineScope()

   // With the key Unit, the effect starts once when the screen enters composition and is cancelled
   // when it leaves. collect suspends for as long as the effect lives, handing each event to a
   // WeeklyDealsEventCollector built from the nav controller, this scope and the snackbar host.
   LaunchedEffect(Unit) {
      viewModel.viewEvents.collect(WeeklyDealsEventCollector(navController, scope, snackbarHostState))
   }

   // The Box inside the Scaffold applies paddingValues, so the content starts below the top bar
   // instead of behind it.
   Scaffold(
      topBar = {
         BasicBar(
            title = stringResource(R.string.title_weekly_deals),
            onBack = { navToBack(navController) },
         )
      },
      snackbarHost = {
         SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { snackbarData ->
               Snackbar(snackbarData = snackbarData)
            }
         )
      },
      containerColor = statusBarColor,
      content = { paddingValues: PaddingValues ->

         Box(
            modifier = Modifier
               .fillMaxSize()
               .padding(paddingValues)
               .background(Color.White),
            contentAlignment = Alignment.TopStart
         ) {


            // The detail content is always composed, even while loading; the view model's state
            // decides what it shows.
            WeeklyDealsDetailComponent(navController, viewModel)

            // Loading is emitted after the content in the same Box, so it is drawn on top of it
            // and the page stays composed underneath.
            if (states.isLoading) {
               Loading()
            }

         }

      }
   )

}

@Composable
fun WeeklyDealsDetailComponent(navController: NavController, viewModel: WeeklyDealsViewModel, ) {

   // The same view model is passed in and read directly, rather than taking only the fields it
   // needs.
   val states = viewModel.weeklyDealsViewStates

   Box(
      modifier = Modifier
         .fillMaxSize()
         .background(Color.White),
      contentAlignment = Alignment.TopStart
   ) {

      // contentNotFound takes priority: when it is true, no banner, description or product list is
      // composed, whatever those fields hold.
      if (states.contentNotFound) {

         WeekDealsDataNotFoundWidget(navController)

      } else {

         // A single scroll state covers the banner, the description and the whole product section,
         // so they scroll together as one column.
         val scrollState = rememberScrollState()

         val context = LocalContext.current
         // The loader is used only for the placeholder drawables, which are GIF resources. The
         // decoder factories let it play animated images; without them only the first frame would
         // be decoded.
         val imageLoader = ImageLoader.Builder(context)
            .components {
               // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
               // (P); older devices fall back to GifDecoder.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  add(ImageDecoderDecoder.Factory())
               } else {
                  add(GifDecoder.Factory())
               }
            }
            .build()

         Column(
            modifier = Modifier
               .fillMaxSize()
               .padding(0.dp)
               .background(
                  color = Color.White
               )
               .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
         ) {


            // The description widget receives plain values rather than the view model, so it only
            // recomposes when those strings change.
            WeeklyDealsDescriptionWidget(states.dealsImage, states.dealsDescription, imageLoader)

            // The product section is placed below the description inside the same scrolling
            // column.
            WeeklyDealsProductsListWidget(navController, viewModel, imageLoader)

         }

      }

   }

}

@Composable
fun WeekDealsDataNotFoundWidget(navController: NavController) {

   // The empty state stacks an illustration, two lines of text and two buttons from the top,
   // centered horizontally.
   Column(
      modifier = Modifier
         .fillMaxSize()
         .padding(
            horizontal = 0.dp,
         )
         .background(
            color = Color.White
         ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {

      // The 30 dp top padding is inside the 180 dp size, so the image itself is drawn at about 150
      // dp tall.
      Image(
         painter = painterResource(id = R.drawable.preorders_list_empty),
         contentDescription = null,
         modifier = Modifier
            .size(180.dp)
            .padding(top = 30.dp)
      )

      Text(
         modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
         text = stringResource(R.string.text_weekly_deals_list_empty_1),
         textAlign = TextAlign.Center,
         color = fontColor3,
         fontSize = 14.sp,
         fontWeight = FontWeight.Normal
      )

      Text(
         modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
         text = stringResource(R.string.text_weekly_deals_list_empty_2),
         textAlign = TextAlign.Center,
         color = fontColor,
         fontSize = 14.sp,
         fontWeight = FontWeight.Normal
      )

      // The outlined button only navigates back; it does not open a new route.
      Button(
         onClick = {
            navToBack(navController)
         },
         modifier = Modifier
            .fillMaxWidth()
            .padding(
               horizontal = 40.dp,
               vertical = 20.dp
            )
            .height(50.dp),
         shape = RoundedCornerShape(16.dp),
         colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = pink500
         ),
         border = BorderStroke(1.dp, pink500),
         content = {
            Text(
               text = stringResource(R.string.btn_shop_products)
            )
         }
      )

      // The filled button calls pageRoute with fixed arguments (1, 2261) that do not depend on any
      // state.
      Button(
         onClick = {
            pageRoute(navController, 1, 2261)
         },
         modifier = Modifier
            .fillMaxWidth()
            .padding(
               horizontal = 40.dp,
               vertical = 0.dp
            )
            .height(50.dp),
         shape = RoundedCornerShape(16.dp),
         colors = ButtonDefaults.buttonColors(
            containerColor = pink500,
            contentColor = Color.White
         ),
         border = BorderStroke(1.dp, pink500),
         content = {
            Text(
               text = stringResource(R.string.btn_go_to_pre_orders_category)
            )
         }
      )

   }

}

@Composable
fun WeeklyDealsDescriptionWidget(dealsImage: String, dealsDescription: String, imageLoader: ImageLoader) {

   // Both sections below are optional. If both strings are blank, this column has no children and
   // takes no height.
   Column(
      modifier = Modifier
         .fillMaxWidth()
         .background(Color.Transparent),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {

      // Deals image
      if (dealsImage.isNotBlank()) {

         // The banner fills the width and keeps its aspect ratio through ContentScale.FillWidth.
         // Its clickable is disabled with an empty handler, so taps do nothing.
         SubcomposeAsyncImage(
            model = dealsImage,
            contentDescription = null,
            modifier = Modifier
               .fillMaxWidth()
               .padding(0.dp)
               .clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = null,
                  enabled = false,
                  onClick = {}
               )
               .background(
                  color = Color.White
               ),
            contentScale = ContentScale.FillWidth
         ) {
            // painter.state is read inside the content lambda, so the lambda recomposes as the
            // request moves through Loading, Success or Error.
            val state = painter.state
            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
               // Placeholder while loading or when loading failed
               Image(
                  painter = rememberAsyncImagePainter(
                     R.drawable.placeholder_search_banner126_new_gif,
                     imageLoader = imageLoader
                  ),
                  contentDescription = null,
                  modifier = Modifier
                     .padding(0.dp)
                     .fillMaxWidth()
                     .heightIn(min = 200.dp),
                  contentScale = ContentScale.FillWidth
               )
            } else {
               // Success and Empty states fall through to here. SubcomposeAsyncImageContent draws
               // the loaded image with the modifiers and content scale given above.
               SubcomposeAsyncImageContent()
            }
         }

      }

      // Deals description
      if (dealsDescription.isNotBlank()) {

         // The description is treated as an HTML string and loaded into the WebView as data, not
         // as a URL. The state is remembered with the string as its key, so a new description
         // reloads the page.
         val state = rememberWebViewStateWithHTMLData(data = dealsDescription)

         Spacer(
            modifier = Modifier
               .fillMaxWidth()
               .height(10.dp)
               .background(Color.Transparent)
         )

         // The 10 dp spacer above and this WebView are composed only when the description is not
         // blank.
         WebView(
            state = state,
            modifier = Modifier
               .fillMaxWidth()
               .padding(horizontal = 16.dp)
               .background(Color.Transparent)
         )

      }

   }

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WeeklyDealsProductsListWidget(navController: NavController, viewModel: WeeklyDealsViewModel, imageLoader: ImageLoader) {

   val states = viewModel.weeklyDealsViewStates

   // Nothing at all is emitted for this section when both product lists are empty.
   if (states.productsList1.isNotEmpty() || states.productsList2.isNotEmpty()) {

      // The two lists are built in step: entry i of productsCategoryList pairs with entry i of
      // productsCategoryTitleAndDateList, and both match pager page i and tab i. For example, if
      // only productsList2 has items, index 0 holds productsList2 with dealsDate2 and
      // dealsStatus2.
      val productsCategoryList = mutableListOf<List<Product>>()
      val productsCategoryTitleAndDateList = mutableListOf<List<String>>()

      // Each label entry is a two-item list. Index 0 is the date, shown as the tab title, and
      // index 1 is the status, shown as the subtitle.
      if (states.productsList1.isNotEmpty()) {
         productsCategoryList.add(states.productsList1)
         productsCategoryTitleAndDateList.add(listOf(states.dealsDate1, states.dealsStatus1))
      }

      // List 2 is always added after list 1, so when both are present it becomes page and tab 1.
      if (states.productsList2.isNotEmpty()) {
         productsCategoryList.add(states.productsList2)
         productsCategoryTitleAndDateList.add(listOf(states.dealsDate2, states.dealsStatus2))
      }

      Column(
         modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
               horizontal = 0.dp,
               vertical = 10.dp
            ),
         horizontalAlignment = Alignment.CenterHorizontally,
         verticalArrangement = Arrangement.Top
      ) {

         // The page count lambda returns 1 or 2 here, because this block only runs when at least
         // one list is non-empty. The pager always starts on page 0, the first non-empty list.
         val pagerState = rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f
         ) {
            productsCategoryList.size
         }

         Row(
            modifier = Modifier
               .fillMaxWidth()
               .height(58.dp)
               .background(color = pink500)
               .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,

            ) {

            // Each tab reads pagerState.currentPage, so swiping the pager also recolors the tabs.
            // The selected tab is white with black and fontColor text; the others are pink with
            // white text.
            productsCategoryTitleAndDateList.forEachIndexed { index, categoryTitle ->

               val bgColor = when (pagerState.currentPage == index) {
                  true -> {
                     Color.White
                  }

                  false -> {
                     pink500
                  }
               }

               val titleTextColor = when (pagerState.currentPage == index) {
                  true -> {
                     Color.Black
                  }

                  false -> {
                     Color.White
                  }
               }

               val subTitleTextColor = when (pagerState.currentPage == index) {
                  true -> {
                     fontColor
                  }

                  false -> {
                     Color.White
                  }
               }

               // Weights are relative within the Row. With one tab, 100f makes it fill the row;
               // with two tabs, 50f and 50f split it evenly. Any equal pair of weights would give
               // the same split.
               val rowSize = when (productsCategoryTitleAndDateList.size == 1) {
                  true -> {
                     100f
                  }

                  false -> {
                     50f
                  }
               }

               // Tapping a tab calls scrollToPage, which jumps to the page without animating. The
               // index captured by forEachIndexed is both the tab's and the page's position.
               Box(
                  modifier = Modifier
                     .fillMaxWidth()
                     .weight(rowSize)
                     .height(50.dp)
                     .background(
                        color = bgColor,
                        shape = RoundedCornerShape(8.dp)
                     )
                     .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                           CoroutineScope(Dispatchers.Main).launch {
                              // scrollToPage is a suspend function, so it must run inside a
                              // coroutine started from the click handler.
                              pagerState.scrollToPage(index)
                           }
                        }
                     ),
                  contentAlignment = Alignment.Center
               ) {

                  Column(
                     modifier = Modifier
                        .fillMaxSize(),
                     verticalArrangement = Arrangement.Center,
                     horizontalAlignment = Alignment.CenterHorizontally
                  ) {

                     // The direct [0] and [1] reads assume every label entry has exactly two
                     // items, which the listOf calls above guarantee.
                     Text(
                        text = categoryTitle[0],
                        color = titleTextColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                     )

                     Text(
                        text = categoryTitle[1],
                        color = subTitleTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                     )

                  }


               }

            }

         }

         // The pager takes its width from the parent and its height from the tallest page. Each
         // page renders its products in a plain Column instead of a lazy list, because the whole
         // page already sits in the outer verticalScroll.
         HorizontalPager(
            state = pagerState,
            modifier = Modifier
               .fillMaxWidth()
               .background(Color.Transparent),
            pageContent = { currentPageIndex: Int ->

               Column(
                  modifier = Modifier
                     .fillMaxWidth()
                     .background(Color.Transparent),
                  horizontalAlignment = Alignment.CenterHorizontally,
                  verticalArrangement = Arrangement.Top
               ) {

                  // currentPageIndex comes from the pager and ranges over 0 until
                  // productsCategoryList.size, so the index is always inside the list.
                  for (product in productsCategoryList[currentPageIndex]) {

                     WeeklyDealsProductItem(navController, product, imageLoader)

                     Spacer(
                        modifier = Modifier
                           .fillMaxWidth()
                           .height(5.dp)
                           .background(Color.Transparent)
                     )

                  }

                  // This spacer adds 8 dp after the last product's 5 dp spacer, leaving 13 dp of
                  // space at the bottom of each page.
                  Spacer(
                     modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(Color.Transparent)
                  )

               }

            }
         )

      }

   }

}

@Composable
fun WeeklyDealsProductItem(navController: NavController, product: Product, imageLoader: ImageLoader) {

   // Each row is fixed at 130 dp tall and split by weight into image and details: 28f to 72f gives
   // the image box 28% of the width and the details 72%. For example, on a 360 dp row that is
   // about 101 dp and 259 dp.
   Row(
      modifier = Modifier
         .fillMaxWidth()
         .background(Color.White),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top
   ) {

      // The image inside is fixed at 88 dp wide, so on wide screens the rest of this 28% box stays
      // empty to its right.
      Box(
         modifier = Modifier
            .fillMaxWidth()
            .weight(28f)
            .height(130.dp),
         contentAlignment = Alignment.TopStart
      ) {

         // Tapping the image and tapping the button both call pageRoute with 2 and product.id, so
         // they lead to the same route.
         SubcomposeAsyncImage(
            model = product.productImage,
            contentDescription = null,
            modifier = Modifier
               .size(
                  width = 88.dp,
                  height = 130.dp
               )
               .padding(0.dp)
               .clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = null,
                  enabled = true,
                  onClick = { pageRoute(navController, 2, product.id) }
               )
               .background(
                  color = Color.White
               )
               .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.FillWidth
         ) {
            // This works like the banner: the animated placeholder is shown while loading or after
            // a failure, so a broken URL keeps showing the placeholder instead of an empty box.
            val state = painter.state
            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
               // Placeholder while loading or when loading failed
               Image(
                  painter = rememberAsyncImagePainter(
                     R.drawable.placeholder_category_products_list_gif,
                     imageLoader = imageLoader
                  ),
                  contentDescription = null,
                  modifier = Modifier
                     .padding(0.dp)
                     .fillMaxWidth()
                     .heightIn(min = 130.dp),
                  contentScale = ContentScale.FillWidth
               )
            } else {
               SubcomposeAsyncImageContent()
            }
         }

      }

      // SpaceBetween pins the name to the top and the button to the bottom of the 130 dp column,
      // with the price block in between.
      Column(
         modifier = Modifier
            .fillMaxWidth()
            .weight(72f)
            .height(130.dp),
         horizontalAlignment = Alignment.Start,
         verticalArrangement = Arrangement.SpaceBetween
      ) {

         // Names are capped at two lines and cut with an ellipsis, so long names cannot push the
         // price and button out of the fixed height.
         Text(
            text = product.productName,
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
         )

         // Children of this 44 dp Box are drawn in order. The pink price pill comes first, then
         // the badge image and its text over the pill's left edge.
         Box(
            modifier = Modifier
               .fillMaxWidth()
               .height(44.dp)
               .background(Color.White),
            contentAlignment = Alignment.TopStart
         ) {

            // The 36 dp pill is centered vertically in the 44 dp box, leaving 4 dp above and
            // below. The taller badge therefore sticks out past the pill.
            Box(
               modifier = Modifier
                  .fillMaxWidth()
                  .height(36.dp)
                  .background(
                     color = pink110,
                     shape = RoundedCornerShape(8.dp)
                  )
                  .align(Alignment.Center),
               contentAlignment = Alignment.Center
            ) {

               Text(
                  text = product.salePriceText,
                  color = pink500,
                  fontSize = 14.sp,
                  fontWeight = FontWeight.SemiBold,
                  textAlign = TextAlign.Center
               )

            }

            // The badge is 48 by 44 dp at the top left. It uses the same start padding, width and
            // alignment as the text column after it, so the two line up.
            Image(
               painter = painterResource(R.drawable.weekly_deals_save_off),
               contentDescription = null,
               modifier = Modifier
                  .padding(
                     start = 3.dp
                  )
                  .width(48.dp)
                  .height(44.dp)
                  .align(Alignment.TopStart)
            )

            // This column is 40 dp tall, 4 dp less than the badge image, so the centered dealsOff
            // text sits a little above the badge's vertical middle.
            Column(
               modifier = Modifier
                  .padding(
                     start = 3.dp
                  )
                  .width(48.dp)
                  .height(40.dp)
                  .align(Alignment.TopStart),
               horizontalAlignment = Alignment.CenterHorizontally,
               verticalArrangement = Arrangement.Center
            ) {

               // dealsOff is shown exactly as the model gives it; no formatting happens here.
               Text(
                  text = product.dealsOff,
                  color = Color.White,
                  fontSize = 12.sp,
                  fontWeight = FontWeight.Normal,
                  textAlign = TextAlign.Center
               )

            }

         }

         // RoundedCornerShape(50) rounds each corner by 50 percent of the button's size, which
         // gives a pill shape at any width.
         Button(
            onClick = {
               pageRoute(navController, 2, product.id)
            },
            modifier = Modifier
               .fillMaxWidth()
               .height(38.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
               containerColor = pink500,
               contentColor = Color.White
            ),
            border = BorderStroke(1.dp, pink500),
            content = {
               Text(
                  text = stringResource(R.string.btn_get_this_deal)
               )
            }
         )

      }

   }

}
