/*
 * A Unit collector whose emit ignores each value, so collecting only runs the flow.
 */
package com.galviria.store.viewmodel.mall

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow Collector 实现
 */
private object MallViewNoOpCollector4 : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {}
}
