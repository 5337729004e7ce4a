package com.beldemex.app.view

/**
 * Intent extra keys; the sender and the reader must use the same string.
 */
private const val KEY_MYCHOICE = "mychoiceitem"
private const val KEY_SELECTED_DANJI = "selecteddanji"
