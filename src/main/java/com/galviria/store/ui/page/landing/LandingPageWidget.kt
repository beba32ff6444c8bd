/*
 * Lays out landing-page products as a two-column grid of cards. Each card shows the product image
 * (with an animated placeholder while loading or on error), the name, the prices, and a heart that
 * toggles favorites and shows a count. The grid builds one ImageLoader and passes it to every
 * card, where it draws only the placeholder. Taps on the image or name navigate through pageRoute.
 * Taps on the heart call addToFavoritesToggle with the product id. The heart look and count come
 * straight from the Product passed in, so they change only when the caller supplies an updated
 * list.
 */
package com.galviria.store.ui.page.landing

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.model.category.Product
import com.galviria.store.ui.theme.Blue500
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Red400
import com.galviria.store.ui.theme.Red500
import com.galviria.store.util.pageRoute
import com.galviria.store.util.toKbSting

@Composable
fun ProductsLazyGridForLanding(
  navController: NavController,
  products: List<Product>,
  addToFavoritesToggle: (id: Int) -> Unit
) {
  val context = LocalContext.current
  // Created in the composable body and shared by every card in the grid. The product image is
  // loaded by SubcomposeAsyncImage without this loader.
  val imageLoader = ImageLoader.Builder(context)
    .components {
      // ImageDecoder exists only from API 28, so older devices use GifDecoder. Either way the
      // placeholder plays as an animation rather than a still frame.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        add(ImageDecoderDecoder.Factory())
      } else {
        add(GifDecoder.Factory())
      }
    }.build()

  // Fixed(2) splits the padded width into two equal columns separated by the 30dp gap.
  LazyVerticalGrid(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 10.dp),
    columns = GridCells.Fixed(2),
    verticalArrangement = Arrangement.spacedBy(20.dp),
    horizontalArrangement = Arrangement.spacedBy(30.dp),
    content = {
      items(products) { product ->
        ProductItemForLanding(
          navController = navController,
          product = product,
          imageLoader = imageLoader,
          addToFavoritesToggle = addToFavoritesToggle
        )
      }
    })
}

@Composable
fun ProductItemForLanding(
  navController: NavController,
  product: Product,
  imageLoader: ImageLoader,
  addToFavoritesToggle: (id: Int) -> Unit
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
    ) {
      SubcomposeAsyncImage(
        model = product.productImage,
        contentDescription = null,
        modifier = Modifier
          .padding(0.dp)
          .clickable {
            // Navigation happens only for positive ids, so a product with id 0 or a negative id
            // ignores the tap. The name text below repeats this same check and call.
            if (product.id > 0) {
              pageRoute(navController, 2, product.id)
            }
          },
        contentScale = ContentScale.FillWidth,
        content = {
          val state = painter.state
          if (state is AsyncImagePainter.State.Loading ||
            state is AsyncImagePainter.State.Error
          ) {
            // Also shown when loading fails, so a broken image keeps the placeholder. The 100dp
            // minimum height keeps the card from collapsing before the real image size is known.
            // The Empty state falls to the else branch.
            Image(
              painter = rememberAsyncImagePainter(
                model = R.drawable.placeholder_category_products_list_gif,
                imageLoader = imageLoader
              ),
              contentDescription = null,
              modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth()
                .heightIn(min = 100.dp),
              contentScale = ContentScale.FillWidth,
            )
          } else {
            // Draws the loaded image using the outer contentScale, FillWidth.
            SubcomposeAsyncImageContent()
          }
        }
      )
    }

    // With softWrap false the name does not wrap at spaces, so long names are cut with an ellipsis
    // on one line. maxLines 2 only matters if the text itself contains a line break.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 5.dp)
        .clickable {
          if (product.id > 0) {
            pageRoute(navController, 2, product.id)
          }
        },
      text = product.productName,
      fontSize = 12.sp,
      color = Blue500,
      softWrap = false,
      maxLines = 2,
      overflow = TextOverflow.Ellipsis,
      textAlign = TextAlign.Start,
    )

    // The price area and heart area split the row 6 to 4 through their weights.
    Row(
      modifier = Modifier
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .weight(6f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ) {
        // The struck-through list price appears only when it is strictly higher than the sale
        // price. For example, msrp 30 and sale 20 shows both, while equal prices show only the
        // sale price.
        if (product.msrpPrice > product.salePrice) {
          Text(
            text = product.msrpPriceText,
            fontSize = 12.sp, textDecoration = TextDecoration.LineThrough,
            color = Gray400,
            textAlign = TextAlign.Start
          )
        }
        // The start padding uses the same test, so a sale price shown alone sits flush left.
        Text(
          modifier = Modifier
            .padding(start = if (product.msrpPrice > product.salePrice) 6.dp else 0.dp),
          text = product.salePriceText,
          fontSize = 12.sp,
          color = Red400,
          textAlign = TextAlign.Start
        )
      }

      // Ignores repeated taps within one second
      val lastClickTime = remember { mutableLongStateOf(0) }
      // A private interaction source with indication null removes the ripple from the heart area.
      val interactionSourceLike = remember { MutableInteractionSource() }
      Row(
        modifier = Modifier
          .fillMaxSize()
          .weight(4f)
          .clickable(interactionSource = interactionSourceLike, indication = null) {
            val currentTimeMillis = System.currentTimeMillis()
            // The comparison is strict and uses wall-clock time. Starting from 0, a tap at 5000
            // passes and is recorded. Taps at 5800 and at exactly 6000 are then ignored, and a tap
            // at 6001 passes.
            if (currentTimeMillis - 1000 > lastClickTime.longValue) {
              addToFavoritesToggle(product.id)
              // The time is recorded only after an accepted tap, so ignored taps do not extend the
              // wait.
              lastClickTime.longValue = currentTimeMillis
            }
          },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The icon and the count share this tint, so both turn red together when the product is a
        // favorite.
        val color = if (product.addedToFavorites) Red500 else Gray400
        Icon(
          painter = painterResource(
            id = if (product.addedToFavorites) {
              R.drawable.post_heart_like
            } else {
              R.drawable.post_heart
            }
          ),
          contentDescription = null,
          modifier = Modifier
            .size(18.dp),
          tint = color
        )

        // The count is hidden when it is zero or negative, leaving only the heart.
        if (product.favoritesSum > 0) {
          Text(
            modifier = Modifier
              .padding(start = 2.dp),
            text = product.favoritesSum.toKbSting(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            color = color
          )
        }
        // Leaves a 2dp gap between the heart or count and the card's right edge.
        Spacer(
          modifier = Modifier
            .fillMaxHeight()
            .width(2.dp)
        )
      }
    }
  }
}
