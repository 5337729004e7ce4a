/*
 * Models one housing announcement record as a serializable value type. Every field has a default,
 * so an empty or partly filled record can still be built and compared.
 */
package com.beldemex.app.data.leaseitem.main

import java.io.Serializable

/**
 * Equality and hashCode include danjiInfos, which is mutable. Adding to that list after the item
 * is stored in a hash-based set or map changes its hash.
 */
data class LeaseItem(
    val applyEndDate: String = "",                // 분양/청약 모집공고 신청마감일자
    val applyStartDate: String = "",              // 분양/청약 모집공고 신청시작일자
    val brtcCodeNm: String = "",                // 광역시도코드명
    val danjiInfos: MutableList<String> = mutableListOf(),
    val houseTyNm: String = "",                // 주택형
    val pblancId: String = "",                    // 분양/청약 모집공고 아이디
    val pblancNm: String = "",
    val przwnerPresnatnDe: String = "",           // 분양/청약 당첨자 발표일자
    val rcritPblancDe: String = "",               // 모집공고일자
    val sttusNm: String = "",
    val suplyInsttNm: String = "",                // 분양/청약 공급기관명
    val suplyInsttUrl: String = "",
    val suplyTyNm: String = "매입임대",           // 분양/청약 공급유형명
    val url: String = "",
) : Serializable {
    override fun toString(): String {
        // Replaces the generated toString with the same field order. It single-quotes each String
        // field and prints danjiInfos through the list's own toString.
        return "LeaseItem(applyEndDate='$applyEndDate', applyStartDate='$applyStartDate', brtcCodeNm='$brtcCodeNm', " +
                "danjiInfos=$danjiInfos, houseTyNm='$houseTyNm', pblancId='$pblancId', pblancNm='$pblancNm', " +
                "przwnerPresnatnDe='$przwnerPresnatnDe', rcritPblancDe='$rcritPblancDe', sttusNm='$sttusNm', " +
                "suplyInsttNm='$suplyInsttNm', suplyInsttUrl='$suplyInsttUrl', suplyTyNm='$suplyTyNm', url='$url')"
    }
}
