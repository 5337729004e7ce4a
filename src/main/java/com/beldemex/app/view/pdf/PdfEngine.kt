/*
 * Two PDF engine choices, each carrying a fixed integer value: 100 or 200.
 */
package com.beldemex.app.view.pdf

enum class PdfEngine(val value: Int) {
    INTERNAL(100), GOOGLE(200)
}
