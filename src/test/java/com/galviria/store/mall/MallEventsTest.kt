package com.galviria.store.mall

import coil3.SingletonImageLoader
import org.junit.Assert.assertTrue
import org.junit.Test

/** The search tab's specials, one after another: pre-orders with their tabs, then weekly deals. */
class MallEventsTest : MallScreens() {
    @Test
    fun preordersAndWeeklyDeals() {
        start()
        tab(1)
        tapAbove("Pre-orders")
        see("Order now, ships after release."); see("Winter Flannel Pajama Set"); see("Coming soon")
        // Coil 3 fetches the tabs' art from the store over http (its network module).
        assertTrue(d.waitUntil { SingletonImageLoader.get(d.activity).memoryCache!!.keys.any { "banner/preorders" in it.key } })
        tap("Onesies >")
        see("Unicorn Onesie"); see("On pre-order"); see("Pre-order now"); see("Pajama Sets >")
        back(); see("Specials")

        tapAbove("Weekly Deals")
        see("Pajama deals"); see("Cozy Cat Pajama Set")
        tap("Little extras")
        see("Silk Sleep Mask")
        click(below("Silk Sleep Mask", "Get this deal"))
        see("AC-MASK")
        repeat(3) { if (d.find("Specials") == null) back() }
        see("Specials")
    }
}
