/*
 * Holds one record read from XML by TikXml. Each property is bound to the child element of exactly
 * that name, so camelCase and all-lowercase spellings such as houseNm and housenm fill separate
 * properties. Elements missing from the input leave String properties null and Int properties 0.
 */
package com.beldemex.app.bunyang

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * Element names are matched exactly, case included, so a value that arrives under only one
 * spelling leaves its twin at the default. Code that reads this class has to check both properties
 * when it does not know which spelling the source used.
 */
@Xml
data class BunyangItem(
    @PropertyElement(name = "bsnsMbyNm")
    var bsnsMbyNm: String? = null,
    @PropertyElement(name = "bsnsmbynm")
    var bsnsmbynm: String? = null,
    @PropertyElement(name = "houseDtlSecdNm")
    var houseDtlSecdNm: String? = null,
    @PropertyElement(name = "houseManageNo")
    var houseManageNo: Int = 0,
    @PropertyElement(name = "houseNm")
    var houseNm: String? = null,
    @PropertyElement(name = "housenm")
    var housenm: String? = null,
    @PropertyElement(name = "pblancNo")
    var pblancNo: Int = 0,
    @PropertyElement(name = "pblancno")
    var pblancno: Int = 0,
    @PropertyElement(name = "przwnerPresnatnDe")
    var przwnerPresnatnDe: String? = null,
    @PropertyElement(name = "przwnerpresnatnde")
    var przwnerpresnatnde: String? = null,
    @PropertyElement(name = "rceptBgnde")
    var rceptBgnde: String? = null,
    @PropertyElement(name = "rceptbgnde")
    var rceptbgnde: String? = null,
    @PropertyElement(name = "rceptEndde")
    var rceptEndde: String? = null,
    @PropertyElement(name = "rceptendde")
    var rceptendde: String? = null,
    @PropertyElement(name = "rcritPblancDe")
    var rcritPblancDe: Int = 0,
    @PropertyElement(name = "rcritpblancde")
    var rcritpblancde: Int = 0,
    @PropertyElement(name = "rentSecdNm")
    var rentSecdNm: String? = null,
    @PropertyElement(name = "sido")
    var sido: String? = null,
    @PropertyElement(name = "housedetailsecdnm")
    var housedetailsecdnm: String? = null,
    @PropertyElement(name = "subscrptRceptBgnde")
    var subscrptRceptBgnde: String? = null,
    @PropertyElement(name = "subscrptRceptEndde")
    var subscrptRceptEndde: String? = null,
    @PropertyElement(name = "housemanageno")
    var housemanageno: Int = 0,
)
