/*
 * Carries one supply record as a Kotlin data class, so equality, hashing, copy and destructuring
 * come from its constructor fields.
 */
package com.beldemex.app.data.supply

/**
 * All fields are non-null except signguCodeNm; searchTitle alone is mutable, and changing it
 * alters equals and hashCode.
 */
data class YearSupplyResult(
    val brtcCode: String,
    val brtcCodeNm: String,
    val hshldCo: Int,
    val hsmpNm: String,
    val inqryTelno: Any,
    val insttId: String,
    val insttNm: String,
    val insttSortOrdr: Int,
    val insttTy: String,
    val insttUrl: String,
    val mvnPrearngeMt: Any,
    val mvnPrearngeYear: Any,
    val rm: Any,
    val rn: Int,
    val rtsNm: Any,
    val signguCode: String,
    val signguCodeNm: String?,
    val sj: String,
    val suplyBassId: String,
    val suplyCmnuseAr: Any,
    val suplyDetailId: String,
    val suplyMt: String,
    val suplyPrvuseAr: Any,
    val suplyTy: String,
    val suplyTyNm: String,
    val suplyYear: String,
    var searchTitle:String
)
