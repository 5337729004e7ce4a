/*
 * Bundles the YtItems list with an untyped errors list; both are non-null.
 */
package com.beldemex.app.data.yt

data class YtRes(
    val errors: List<Any>,
    val itemsList: List<YtItems>
)
