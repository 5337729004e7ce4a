package com.beldemex.app.util

/**
 * Where the loading progress bar is placed, relative to the toolbar or the web view.
 */
enum class ProgressBarPosition {
    TOP_OF_TOOLBAR,     // 툴바의 최상단
    BOTTOM_OF_TOOLBAR,  // 툴바의 최하단
    TOP_OF_WEBVIEW,     // 웹뷰의 최상단
    BOTTOM_OF_WEBVIEW   // 웹뷰의 최하단
}
