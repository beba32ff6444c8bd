/*
 * Renders one top-navigation entry in a lazy list as a row: a 30 dp icon followed by the category
 * title in grey. The whole row is clickable without a visual press indication. Clicking runs a
 * MallTopNavClick for the item, which navigates only when the category's type is positive.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.galviria.store.data.model.mall.CategoryItem
import com.galviria.store.ui.theme.Gray500

/**
 * 顶部导航项目
 *
 * @param items 分类项目列表，包含图标和文本描述
 * @param navController 导航控制器
 */
class MallTopNavItem(private val items:List<CategoryItem>,private val navController:NavController){

    @Composable
    fun LazyItemScope.Content(index:Int){

        // The index must lie within items, because items[index] throws for out-of-range values.
        val item=items[index]
        // Remembering the source keeps one instance across recompositions; because it is passed
        // with indication = null, presses show no ripple.
        val interactionSource= remember { MutableInteractionSource()  }
        // Keyed on item and navController, so the same handler is reused until either one changes.
        val onClick = remember(item, navController) { MallTopNavClick(item, navController) }

        Row(
            modifier=Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick= onClick
            ),
            horizontalArrangement= Arrangement.Start,
            verticalAlignment= Alignment.Top
        ){
            // The icon has a fixed 30 dp size, and the title is centred vertically against it by
            // align, not by the row's Top alignment.
            AsyncImage(item.imageUrl, contentDescription = null, modifier = Modifier.size(30.dp), contentScale = ContentScale.FillWidth)
            Text(text=item.title, modifier = Modifier
                .padding(horizontal = 5.dp)
                .align(Alignment.CenterVertically), color= Gray500, fontSize = 15.sp)
        }

    }

}
