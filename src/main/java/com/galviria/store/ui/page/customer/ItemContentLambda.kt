/*
 * Renders one row of an orders list from its index. The item at that index is cast to
 * OrdersListItem and drawn in a full-width Surface with 16dp horizontal padding, whose content is
 * an OrderCardContent built from the navigation controller, countdown map and cancel and confirm
 * callbacks, followed by a 10dp spacer filled with Gray210. A remembered LoadMoreEffect is then
 * launched, keyed on the current size of ordersList. Change flags gathered in dirty decide whether
 * the body runs or the composer skips to the group end. Two replace groups open before the Surface
 * and the remember block, and they close in reverse order.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.galviria.store.data.model.order.OrdersListItem
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.viewmodel.customer.MyOrdersViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Rows read from items, while the load-more effect takes ordersList and is keyed on its size.
 */
class ItemContentLambda(
    private val items: List<*>,
    private val ordersList: List<*>,
    private val listPageInfo: MyOrdersViewModel.SingleOrdersListPageInfo,
    private val loadMore: (Int) -> Unit,
    private val status: Int,
    private val navController: NavController,
    private val countDownMap: Map<Long?, Long?>,
    private val cancelClick: (Long?) -> Unit,
    private val confirmClick: (Long?) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, i: Int, composer: Composer, i2: Int) {
        val composer2 = composer
        sourceInformation(composer2, "C214@10657L26:LazyDsl.kt#428nma")
        var dirty = i2
        // When the caller left bits 6 unset, the scope's change state is added here: 4 if it
        // changed, 2 if not.
        if ((i2 and 6) == 0) {
            dirty = i2 or (if (composer2.changed(lazyItemScope)) 4 else 2)
        }
        // The same applies to the index under bits 48: 32 if it changed, 16 if not.
        if ((i2 and 48) == 0) {
            dirty = dirty or if (composer2.changed(i)) 32 else 16
        }
        // With i2 = 146, both checks above are skipped, and 146 and 147 equals 146, so the body is
        // skipped.
        if (!composer2.shouldExecute(
                (dirty and 147) != 146,
                dirty and 1
            )
        ) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
            )
        }
        // An index outside items throws, and so does an element that is not an OrdersListItem.
        val ordersListItem = this.items.get(i) as OrdersListItem
        composer2.startReplaceGroup(-1535890742)
        Surface(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            content = rememberComposableLambda(
                -1103489479,
                true,
                OrderCardContent(
                    this.navController,
                    ordersListItem,
                    this.countDownMap,
                    this.cancelClick,
                    this.confirmClick
                ),
                composer2,
                54
            ) as Function2<Composer?, Int?, Unit?>
        )
        Spacer(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        val size: Int = this.ordersList.size
        composer2.startReplaceGroup(-326613363)
        // The load-more effect is only recreated when one of its inputs changed.
        val changedInstance: Boolean = (composer2.changedInstance(this.ordersList) or ((dirty and 112 xor 48) > 32 && composer2.changed(
            i
        ) || (dirty and 48) == 32) or composer2.changed(
            this.listPageInfo
        ) or composer2.changed(
            this.loadMore
        ) or composer2.changed(this.status))
        var rememberedValue: Any? = composer.rememberedValue()
        // Composer.Companion.Empty means nothing was remembered yet, as on the first composition.
        if (changedInstance || rememberedValue == Composer.Companion.Empty) {
            rememberedValue =
                LoadMoreEffect(this.ordersList, i, this.listPageInfo, this.loadMore, this.status, null)
            composer2.updateRememberedValue(rememberedValue)
        }
        val function2 = rememberedValue as Function2<*, *, *>
        composer.endReplaceGroup()
        // The effect restarts whenever the list size changes or a new effect instance was
        // remembered.
        LaunchedEffect(size, function2, composer2, 0)
        // This closes the replace group opened before the Surface.
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
