/*
 * Three quality levels whose ratio rises by one per level, from 1 to 3.
 */
package com.beldemex.app.view.pdf

enum class PdfQuality(val ratio: Int) {
    FAST(1), NORMAL(2), ENHANCED(3)
}
