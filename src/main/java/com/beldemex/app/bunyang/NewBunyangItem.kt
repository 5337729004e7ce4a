/*
 * Holds one housing-sale record parsed from JSON and marks whether its application window has
 * closed. Gson fills the annotated properties by their wire keys. The caller must call setIsEnded
 * with the listing type before reading isEnded, because parsing alone does not compute it. The
 * end-date string is turned into a number and compared with today's number from DateUtils.
 */
package com.beldemex.app.bunyang

import com.beldemex.app.BunyangFragment
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has a default, so a key missing from the JSON leaves null, or 0
 * for the three Int fields, instead of failing the parse. isEnded has no wire name and is only
 * meant to be filled by setIsEnded.
 */
data class NewBunyangItem (

    @SerializedName("BSNS_MBY_NM"                   ) var bsnsMbyNm                   : String? = null,
    @SerializedName("CNSTRCT_ENTRPS_NM"             ) var cnstrctEntrpsNm             : String? = null,
    @SerializedName("CNTRCT_CNCLS_BGNDE"            ) var cntrctCnclsBgnde            : String? = null,
    @SerializedName("CNTRCT_CNCLS_ENDDE"            ) var cntrctCnclsEndde            : String? = null,
    @SerializedName("GNRL_RNK1_CRSPAREA_RCEPT_PD"   ) var gnrlRnk1CrspareaRceptPd     : String? = null,
    @SerializedName("GNRL_RNK1_ETC_AREA_RCPTDE_PD"  ) var gnrlRnk1EtcAreaRcptdePd     : String? = null,
    @SerializedName("GNRL_RNK1_ETC_GG_RCPTDE_PD"    ) var gnrlRnk1EtcGgRcptdePd       : String? = null,
    @SerializedName("GNRL_RNK2_CRSPAREA_RCEPT_PD"   ) var gnrlRnk2CrspareaRceptPd     : String? = null,
    @SerializedName("GNRL_RNK2_ETC_AREA_RCPTDE_PD"  ) var gnrlRnk2EtcAreaRcptdePd     : String? = null,
    @SerializedName("GNRL_RNK2_ETC_GG_RCPTDE_PD"    ) var gnrlRnk2EtcGgRcptdePd       : String? = null,
    @SerializedName("HMPG_ADRES"                    ) var hmpgAdres                   : String? = null,
    @SerializedName("HOUSE_DTL_SECD"                ) var houseDtlSecd                : String? = null,
    @SerializedName("HOUSE_DTL_SECD_NM"             ) var houseDtlSecdNm              : String? = null,
    @SerializedName("HOUSE_MANAGE_NO"               ) var houseManageNo               : Int?     = 0,
    @SerializedName("HOUSE_NM"                      ) var houseNm                     : String? = null,
    @SerializedName("HOUSE_SECD"                    ) var houseSecd                   : String? = null,
    @SerializedName("HOUSE_SECD_NM"                 ) var houseSecdNm                 : String? = null,
    @SerializedName("HSSPLY_ADRES"                  ) var hssplyAdres                 : String? = null,
    @SerializedName("HSSPLY_ZIP"                    ) var hssplyZip                   : String? = null,
    @SerializedName("IMPRMN_BSNS_AT"                ) var imprmnBsnsAt                : String? = null,
    @SerializedName("LRSCL_BLDLND_AT"               ) var lrsclBldlndAt               : String? = null,
    @SerializedName("MDAT_TRGET_AREA_SECD"          ) var mdatTrgetAreaSecd           : String? = null,
    @SerializedName("MDHS_TELNO"                    ) var mdhsTelno                   : String? = null,
    @SerializedName("MVN_PREARNGE_YM"               ) var mvnPrearngeYm               : String? = null,
    @SerializedName("NPLN_PRVOPR_PUBLIC_HOUSE_AT"   ) var nplnPrvoprPublicHouseAt     : String? = null,
    @SerializedName("PARCPRC_ULS_AT"                ) var parcprcUlsAt                : String? = null,
    @SerializedName("PBLANC_NO"                     ) var pblancNo                    : Int?     = 0,
    @SerializedName("PRZWNER_PRESNATN_DE"           ) var przwnerPresnatnDe           : String? = null,
    @SerializedName("PUBLIC_HOUSE_EARTH_AT"         ) var publicHouseEarthAt          : String? = null,
    @SerializedName("RCEPT_BGNDE"                   ) var rceptBgnde                  : String? = null,
    @SerializedName("RCEPT_ENDDE"                   ) var rceptEndde                  : String? = null,
    @SerializedName("RCRIT_PBLANC_DE"               ) var rcritPblancDe               : String? = null,
    @SerializedName("RENT_SECD"                     ) var rentSecd                    : String? = null,
    @SerializedName("RENT_SECD_NM"                  ) var rentSecdNm                  : String? = null,
    @SerializedName("SPECLT_RDN_EARTH_AT"           ) var specltRdnEarthAt            : String? = null,
    @SerializedName("SPSPLY_RCEPT_BGNDE"            ) var spsplyRceptBgnde            : String? = null,
    @SerializedName("SPSPLY_RCEPT_ENDDE"            ) var spsplyRceptEndde            : String? = null,
    @SerializedName("SUBSCRPT_AREA_CODE"            ) var subscrptAreaCode            : String? = null,
    @SerializedName("SUBSCRPT_AREA_CODE_NM"         ) var subscrptAreaCodeNm          : String? = null,
    @SerializedName("TOT_SUPLY_HSHLDCO"             ) var totSuplyHshldco             : Int?     = 0,
    @SerializedName("SUBSCRPT_RCEPT_BGNDE"          ) var subscrptRceptBgnde          : String? = null,
    @SerializedName("SUBSCRPT_RCEPT_ENDDE"          ) var subscrptRceptEndde          : String? = null,
    @SerializedName("GNRL_RCEPT_BGNDE"              ) var grnlRceptBgnde              : String? = null,
    @SerializedName("GNRL_RCEPT_ENDDE"              ) var grnlRceptEndde              : String? = null,
    var isEnded :Boolean = false
){
    // Ended when today is past the end date (type 0: rceptEndde, otherwise subscrptRceptEndde)
    fun setIsEnded(type: Int){
        // This starts at 0 so that a missing end date still leaves a number to compare against.
        var endDay : Int = 0
        // The type decides which end-date field counts: the IS_APT constant from BunyangFragment
        // picks rceptEndde, and any other value picks subscrptRceptEndde.
        if (type == BunyangFragment.IS_APT){
            // Removing the dashes turns a YYYY-MM-DD string into the digits YYYYMMDD, which toInt
            // reads as one number. A null field becomes 0 through the elvis operator. Any text
            // that is still not numeric after the dashes are removed makes toInt throw
            // NumberFormatException, which this method does not catch.
            endDay = rceptEndde?.replace("-","")?.toInt()?: 0
        }else{
            // This follows the same rule as the IS_APT branch but reads the subscription end date.
            // A null value gives 0, so the listing counts as ended.
            endDay = subscrptRceptEndde?.replace("-","")?.toInt()?: 0
        }
        // The comparison is strict, so on the end day itself the two numbers are equal and the
        // listing still counts as open. It is a numeric comparison, so it orders days correctly
        // only when both sides are digit strings in the same year-month-day layout.
        isEnded = DateUtils.getYyyyMmDdFromToday(0).toInt() > endDay
    }
}
