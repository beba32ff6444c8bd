/*
 * Renders one right-hand block of the search page's categories: a bold title row with a "view
 * more" link, then a grid of image cells built from that category's items. The class holds the
 * category list, two navigation callbacks and the shared image loader, and invoke draws the entry
 * at the given index. Every clickable element picks a callback by the same rule. Nothing happens
 * unless type is positive. The value callback is used when linkId is 0 and value is non-blank, and
 * the id callback is used otherwise.
 */
package com.galviria.store.ui.page.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage

import com.galviria.store.R
import com.galviria.store.data.model.search.SearchPageDataCategory
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.averageAssignFixLength

/**
 * 分类右侧数据集合生成器
 */
class SearchCategoriesRightItemContent(
    private val categoriesListRight: List<SearchPageDataCategory>,
    private val navPageRouteValue: (Int, String) -> Unit, // 链接到某些页面，传页面名称
    private val navPageRouteId: (Int, Int) -> Unit, // 链接到某些页面，传页面所需 id
    private val imageLoader: ImageLoader,
) {
    /**
     * index must be a valid position in categoriesListRight, because every read below indexes the
     * list directly and an out-of-range index throws. The scope parameter is not read in this
     * body.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Stacks the header row above the grid rows, with 15dp of vertical padding around the
        // whole block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
        ) {
            // 子集合标题及查看更多
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Absolute.SpaceBetween // 两端对齐
            ) {
                // 标题
                Text(
                    text = categoriesListRight[index].title,
                    color = fontColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(700), // 粗体 【FontWeight.Bold】设置也是一样
                    textAlign = TextAlign.Left, // 左对齐
                )

                // 查看更多，去除点击水波纹效果，允许跳转时才执行跳转
                val interactionSource = remember { MutableInteractionSource() }
                // The interactionSource is remembered so the same instance survives
                // recompositions. With indication null the click still fires but shows no visual
                // feedback.
                Text(
                    text = stringResource(R.string.text_view_more),
                    modifier = Modifier
                        .clickable( // 去除水波纹效果
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                if (categoriesListRight[index].type > 0) { // 允许有跳转内容才跳转
                                    // 有跳转值并且没有 ID
                                    if (categoriesListRight[index].linkId == 0 && categoriesListRight[index].value.isNotBlank()) {
                                        // Example: type 2, linkId 0 and a non-blank value take
                                        // this branch and call navPageRouteValue(2, value).
                                        navPageRouteValue(categoriesListRight[index].type, categoriesListRight[index].value)
                                    } else {
                                        // Reached whenever linkId is non-zero, or when linkId is 0
                                        // and value is blank. In the second case the id callback
                                        // receives 0.
                                        navPageRouteId(categoriesListRight[index].type, categoriesListRight[index].linkId)
                                    }
                                }
                            }
                        ),
                    color = pink500,
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400), // 正常 【FontWeight.Normal】设置也是一样
                    textAlign = TextAlign.Center,
                )
            }

            // With no items, only the header row is drawn.
            if (categoriesListRight[index].items.isNotEmpty()) {
                // 一行列数，就是决定一行有几个数据单元
                val cols = categoriesListRight[index].itemsDisplayStyle.cols

                // 行数，当小于等于零时就是不限制
                var rows = categoriesListRight[index].itemsDisplayStyle.rows

                // 分类集合平均数组
                val dataList = if (rows > 0) {
                    // 如果行数有限制，则按限制行数取值【取前几折】
                    categoriesListRight[index].items.averageAssignFixLength(cols).take(rows)
                } else {
                    // In the unlimited case every group is kept. A positive rows in the branch
                    // above keeps only the first rows groups, so any further items are not shown.
                    categoriesListRight[index].items.averageAssignFixLength(cols)
                }
                // Gives the cell weight on a 100-point scale where each gap between cells weighs
                // 4, using integer division. With cols 3 it is (100 - 8) / 3 = 30, so a row totals
                // 3×30 + 2×4 = 98. With cols 4 it is 22, totalling 4×22 + 3×4 = 100. Weights are
                // relative, so only the cell-to-gap ratio matters. cols of 1 or less gets 100.
                val weightSize = if (cols > 1) (100 - ((cols - 1) * 4)) / cols else 100

                // Each group in dataList becomes one row, and the loop lays it out as up to cols
                // cells.
                for (children in dataList) {
                    // Each row has 15dp of padding above and below, so the contents of adjacent
                    // rows end up 30dp apart.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween // 两端对齐
                    ) {
                        // A gap spacer follows every cell except the one at position cols - 1, so
                        // a full row alternates cell, gap, cell, …, cell.
                        children.onEachIndexed { chIndex, it ->
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(weightSize.toFloat()), // 权计算，通过权重分配大小、间距分配比例
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The image fills the cell width and scales to it. Its click uses
                                // the same type/linkId/value rule as the header link but keeps the
                                // default click indication. The content slot is handed to
                                // CategoryBannerContent, built with the shared imageLoader.
                                SubcomposeAsyncImage(
                                    model = it.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(0.dp)
                                        .fillMaxWidth()
                                        .clickable(
                                            onClick = {
                                                if (it.type > 0) { // 允许有跳转内容才跳转
                                                    // 有跳转值并且没有 ID
                                                    if (it.linkId == 0 && it.value.isNotBlank()) {
                                                        // Navigates by value when this item has a positive
                                                        // type, linkId 0 and a non-blank value.
                                                        navPageRouteValue(it.type, it.value)
                                                    } else {
                                                        // Navigates by id, and this path is also taken when
                                                        // linkId is 0 and value is blank.
                                                        navPageRouteId(it.type, it.linkId)
                                                    }
                                                }
                                            }
                                        ),
                                    contentScale = ContentScale.FillWidth, // 拉伸填充至控件的宽
                                    content = { with(CategoryBannerContent(imageLoader)) { invoke() } },
                                )

                                // 子分类标题不为空时才显示
                                if (it.title.isNotBlank()) {
                                    // Titles longer than two lines are cut with an ellipsis. A
                                    // blank title skips both the text and its 10dp top padding.
                                    Text(
                                        text = it.title,
                                        modifier = Modifier
                                            .padding(top = 10.dp), // 与上方内容产生间隔（top）
                                        color = fontColor,
                                        fontSize = 12.sp,
                                        overflow = TextOverflow.Ellipsis, // 省略
                                        textAlign = TextAlign.Center,
                                        maxLines = 2,
                                    )
                                }
                            }

                            // 排除一行最后一个数据
                            if (chIndex + 1 < cols) {
                                // Gap weight 4 pairs with weightSize, so cell widths and gaps
                                // share one proportional scale.
                                Spacer(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(4F),
                                )
                            }
                        }

                        //  最后一行位数据不存足时需要补齐占位空白
                        if (children.size < cols) {
                            // Fills a short last row with blank cells so that real cells keep the
                            // same width as in full rows. Example: cols 3 with 2 children adds one
                            // blank cell. The gap after child index 1 already exists, since 1 + 1
                            // < 3.
                            for (i in 0..<(cols - children.count())) {
                                // An empty column with the same weight as a real cell, drawing
                                // nothing.
                                Column(modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(weightSize.toFloat())) {}
                                // 排除一行最后一个数据
                                if (children.count() + i + 1 < cols) {
                                    // Continues the gap count from the real cells. With cols 4 and
                                    // 2 children, i = 0 gives 2 + 0 + 1 = 3 < 4, so a gap is
                                    // added. i = 1 gives 4, so none is added and the row ends on a
                                    // blank cell.
                                    Spacer(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(4F),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
