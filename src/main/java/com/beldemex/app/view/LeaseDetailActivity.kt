package com.beldemex.app.view

/**
 * Intent extra keys; the sender and receiver have to use the same strings.
 */
private const val KEY_LEASENOTICE = "leasenoticeitem"
private const val KEY_SELECTED_DANJI = "selecteddanji"
