/*
 * Where a progress bar can sit relative to the toolbar or web view.
 */
package com.beldemex.app.bunyang

enum class ProgressBarPosition {
    TOP_OF_TOOLBAR, BOTTOM_OF_TOOLBAR, TOP_OF_WEBVIEW, BOTTOM_OF_WEBVIEW
}
