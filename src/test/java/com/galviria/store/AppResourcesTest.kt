package com.galviria.store

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's resource step: aapt's R keeps the first commit's ids, and Robolectric reads the compiled table. */
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    @Test
    fun compiledResourcesKeepTheGivenIds() {
        assertEquals(0x7f0c0115, R.string.network_error)
        val context = RuntimeEnvironment.getApplication()
        assertEquals("network_error", context.resources.getResourceEntryName(0x7f0c0115))
        assertEquals("Network error. Please try again.", context.getString(0x7f0c0115))
    }
}
