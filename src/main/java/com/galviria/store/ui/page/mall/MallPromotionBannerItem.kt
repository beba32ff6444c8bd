/*
 * Renders one promotion banner cell in a lazy list. The cell looks up its banner by index and
 * shows the image in a bordered, clickable 120×176 dp frame, with a one-line grey title below it.
 * The click action is a PromotionBannerClick built from the banner and the NavController. The
 * image's slot content is drawn by a PromotionBannerImageContent that shares the injected
 * ImageLoader.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import com.galviria.store.data.model.mall.BannerPromotion
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray500

/**
 * 商城促销横幅项目
 *
 * @param items 促销横幅列表
 * @param navController 导航控制器
 * @param imageLoader 图片加载器
 */
class MallPromotionBannerItem(private val items:List<BannerPromotion>,private val navController: NavController,private val imageLoader: ImageLoader) {

    @Composable
    fun LazyItemScope.Content(index: Int) {

        // The index must lie within items, because items[index] throws IndexOutOfBoundsException
        // for any other value.
        val item=items[index]
        // Keying on item and navController reuses one handler instance across recompositions until
        // either value changes, so the clickable modifier gets a stable lambda.
        val onClick = remember(item, navController) { PromotionBannerClick(item, navController) }

        // The column is 122 dp wide, 2 dp wider than the 120 dp image, which leaves room around
        // the image's border.
        Column(
            modifier=Modifier.width(122.dp),
            verticalArrangement=Arrangement.Top,
            horizontalAlignment= Alignment.CenterHorizontally
        ) {
            SubcomposeAsyncImage (
                model = item.image,
                contentDescription = null ,
                modifier = Modifier
                    .width(120.dp)
                    .height(176.dp)
                    .border(1.dp, Gray300)
                    .clickable(onClick = onClick),
                contentScale = ContentScale.FillWidth,
            ) {
                // Each composition of this slot creates a new PromotionBannerImageContent and
                // calls its invoke() within the image's content scope.
                with(PromotionBannerImageContent(imageLoader)) { invoke() }
            }
            Spacer(modifier= Modifier.fillMaxWidth().height(10.dp))
            // The title is cut to a single line with an ellipsis, so long titles do not grow the
            // cell's height.
            Text(text=item.title, color= Gray500, fontSize= 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }

    }

}
