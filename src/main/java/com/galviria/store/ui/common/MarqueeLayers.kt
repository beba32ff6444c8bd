/*
 * Lists three marquee layers: main text, secondary text and edge gradient.
 */
package com.galviria.store.ui.common

enum class MarqueeLayers {
    MainText, SecondaryText, EdgesGradient
}
