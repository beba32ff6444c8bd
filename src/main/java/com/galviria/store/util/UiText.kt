package com.galviria.store.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text to show: a string resource, looked up in the given context.
 */
sealed class UiText {
    class StringResource(@StringRes val resId: Int, vararg val args: Any) : UiText()

    fun asString(context: Context): String = when (this) {
        is StringResource -> context.getString(resId, *args)
    }
}
