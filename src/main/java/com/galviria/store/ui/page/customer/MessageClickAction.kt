/*
 * Wraps one message as a no-argument callback that passes its messageId to showDetail.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.customer.Message

class MessageClickAction(private val showDetail: (messageId: Int) -> Unit, private val list: Message) :
    () -> Unit {
    override fun invoke() {
        showDetail(list.messageId)
    }
}
