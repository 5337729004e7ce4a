package com.beldemex.app.util

import com.thefinestartist.finestwebview.FinestWebView

/** The guide screens' name for FinestWebView's builder: `FinestWebView2(context).show(url)`. */
typealias FinestWebView2 = FinestWebView.Builder
