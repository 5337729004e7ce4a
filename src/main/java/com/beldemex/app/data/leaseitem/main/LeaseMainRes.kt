/*
 * Wraps a response that carries the list of lease announcement items.
 */
package com.beldemex.app.data.leaseitem.main

data class LeaseMainRes(
    val itemList: List<LeaseItem>
)
