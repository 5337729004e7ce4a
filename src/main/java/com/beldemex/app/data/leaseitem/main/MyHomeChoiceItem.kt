/*
 * Holds one record of text fields and an integer id as an immutable value that Java serialization
 * can write and read whole, so it can be stored or passed as one object.
 */
package com.beldemex.app.data.leaseitem.main

import java.io.Serializable

/**
 * Equality, hashing and copy cover every constructor property; roomCount and totalCount alone are
 * nullable and default to empty text, so callers may omit them, while all other fields must be
 * given.
 */
data class MyHomeChoiceItem(
    val address:String,
    val applyQualification:String,
    val bathroomCount:String,
    val builtin:String,
    val contractFee:String,
    val danjiInfo:String,
    val danjiName:String,
    val dong:String,
    val exclusiveArea:String,
    val fee1:String,
    val fee2:String,
    val fee3:String,
    val fee4:String,
    val fee5:String,
    val fee6:String,
    val floor:String,
    val ho:String,
    val id:Int,
    val image1:String,
    val image2:String,
    val image3:String,
    val leaseDeposit:String,
    val leaseType:String,
    val montlyFee:String,
    val remainFee:String,
    val roomCount:String?="",
    val supplyArea:String,
    val totalCount:String?="",
    val transportationInfo:String,
    val target:String,
    val x:String,
    val y:String
) : Serializable
