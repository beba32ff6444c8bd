/*
 * The two screens MicAppUI switches between: Splash first, then Home.
 */
package com.galviria.store

enum class AppState {
    Splash,
    Home
}
