/*
 * Paged response wrapper holding counts, page info and the NewBunyangItem entries.
 */
package com.beldemex.app.bunyang

data class NewBunyangItemRes(
    var currentCount: Int? = 0,
    var matchCount: Int? = 0,
    var page: Int? = 0,
    var perPage: Int? = 0,
    var totalCount: Int? = 0,
    var data: List<NewBunyangItem>? = null
)
