/*
 * Top-level helpers shared across the app: lookup tables, money formatting, lenient string
 * parsing, fragment insertion and Intent launchers. Both region converters search totalCodeList
 * one entry at a time, one turning a numeric code string into a region name and the other a name
 * into a code string. changeUnit turns an amount given in units of 10,000 into a signed string
 * split into an 억 part and comma-grouped parts, using toSafeLong and withComma, which delegates to
 * convertWonToComma. The Intent helpers handle failure in different ways: some catch
 * ActivityNotFoundException and fall back or ignore it, while others let it reach the caller.
 */
package com.beldemex.app.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.beldemex.app.BeldeMexApp
import com.beldemex.app.R
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Digit-count thresholds for changeUnit: a digit string of 5 to 8 characters is split into two
 * parts, and one of 9 or more into three.
 */
private const val MANWON_COUNT = 5
private const val UK_COUNT = 9

/**
 * A mutable top-level list, so an add or remove by any caller is seen by every later reader.
 */
val leaseTypeList =
    mutableListOf<String>(
        "영구임대",
        "국민임대",
        "50년임대",
        "매입임대",
        "10년임대",
        "5년임대",
        "장기전세",
        "전세임대",
        "행복주택",
        "전세형 모집공고",
        "공공지원민간임대주택"
    )
/**
 * Pairs of region name and integer code, searched front to back by changeCodeToAddr and
 * changeAddrToCode, so when several entries match, the first one wins. A city and its districts
 * share a name prefix but carry different codes, so lookups must use the full name.
 */
val totalCodeList =
    mutableListOf<Pair<String, Int>>(
        "서울특별시 강남구" to 11680,
        "서울특별시 강동구" to 11740,
        "서울특별시 강북구" to 11305,
        "서울특별시 강서구" to 11500,
        "서울특별시 관악구" to 11620,
        "서울특별시 광진구" to 11215,
        "서울특별시 구로구" to 11530,
        "서울특별시 금천구" to 11545,
        "서울특별시 노원구" to 11350,
        "서울특별시 도봉구" to 11320,
        "서울특별시 동대문구" to 11230,
        "서울특별시 동작구" to 11590,
        "서울특별시 마포구" to 11440,
        "서울특별시 서대문구" to 11410,
        "서울특별시 서초구" to 11650,
        "서울특별시 성동구" to 11200,
        "서울특별시 성북구" to 11290,
        "서울특별시 송파구" to 11710,
        "서울특별시 양천구" to 11470,
        "서울특별시 영등포구" to 11560,
        "서울특별시 용산구" to 11170,
        "서울특별시 은평구" to 11380,
        "서울특별시 종로구" to 11110,
        "서울특별시 중구" to 11140,
        "서울특별시 중랑구" to 11260,
        "강원도 강릉시" to 42150,
        "강원도 고성군" to 42820,
        "강원도 동해시" to 42170,
        "강원도 삼척시" to 42230,
        "강원도 속초시" to 42210,
        "강원도 양구군" to 42800,
        "강원도 양양군" to 42830,
        "강원도 영월군" to 42750,
        "강원도 원주시" to 42130,
        "강원도 인제군" to 42810,
        "강원도 정선군" to 42770,
        "강원도 철원군" to 42780,
        "강원도 춘천시" to 42110,
        "강원도 태백시" to 42190,
        "강원도 평창군" to 42760,
        "강원도 홍천군" to 42720,
        "강원도 화천군" to 42790,
        "강원도 횡성군" to 42730,
        "경기도 가평군" to 41820,
        "경기도 고양시" to 41280,
        "경기도 고양시 덕양구" to 41281,
        "경기도 고양시 일산동구" to 41285,
        "경기도 고양시 일산서구" to 41287,
        "경기도 과천시" to 41290,
        "경기도 광명시" to 41210,
        "경기도 광주시" to 41610,
        "경기도 구리시" to 41310,
        "경기도 군포시" to 41410,
        "경기도 김포시" to 41570,
        "경기도 남양주시" to 41360,
        "경기도 동두천시" to 41250,
        "경기도 부천시" to 41190,
        "경기도 성남시" to 41130,
        "경기도 성남시 분당구" to 41135,
        "경기도 성남시 수정구" to 41131,
        "경기도 성남시 중원구" to 41133,
        "경기도 수원시" to 41110,
        "경기도 수원시 권선구" to 41113,
        "경기도 수원시 영통구" to 41117,
        "경기도 수원시 장안구" to 41111,
        "경기도 수원시 팔달구" to 41115,
        "경기도 시흥시" to 41390,
        "경기도 안산시" to 41270,
        "경기도 안산시 단원구" to 41273,
        "경기도 안산시 상록구" to 41271,
        "경기도 안성시" to 41550,
        "경기도 안양시" to 41170,
        "경기도 안양시 동안구" to 41173,
        "경기도 안양시 만안구" to 41171,
        "경기도 양주시" to 41630,
        "경기도 양평군" to 41830,
        "경기도 여주시" to 41670,
        "경기도 연천군" to 41800,
        "경기도 오산시" to 41370,
        "경기도 용인시" to 41460,
        "경기도 용인시 기흥구" to 41463,
        "경기도 용인시 수지구" to 41465,
        "경기도 용인시 처인구" to 41461,
        "경기도 의왕시" to 41430,
        "경기도 의정부시" to 41150,
        "경기도 이천시" to 41500,
        "경기도 파주시" to 41480,
        "경기도 평택시" to 41220,
        "경기도 포천시" to 41650,
        "경기도 하남시" to 41450,
        "경기도 화성시" to 41590,
        "경상남도 거제시" to 48310,
        "경상남도 거창군" to 48880,
        "경상남도 고성군" to 48820,
        "경상남도 김해시" to 48250,
        "경상남도 남해군" to 48840,
        "경상남도 밀양시" to 48270,
        "경상남도 사천시" to 48240,
        "경상남도 산청군" to 48860,
        "경상남도 양산시" to 48330,
        "경상남도 의령군" to 48720,
        "경상남도 진주시" to 48170,
        "경상남도 창녕군" to 48740,
        "경상남도 창원시" to 48120,
        "경상남도 창원시 마산합포구" to 48125,
        "경상남도 창원시 마산회원구" to 48127,
        "경상남도 창원시 성산구" to 48123,
        "경상남도 창원시 의창구" to 48121,
        "경상남도 창원시 진해구" to 48129,
        "경상남도 통영시" to 48220,
        "경상남도 하동군" to 48850,
        "경상남도 함안구" to 48730,
        "경상남도 함양군" to 48870,
        "경상남도 합천군" to 48890,
        "경상북도 경산시" to 47290,
        "경상북도 경주시" to 47130,
        "경상북도 고령군" to 47830,
        "경상북도 구미시" to 47190,
        "경상북도 군위군" to 47720,
        "경상북도 김천시" to 47150,
        "경상북도 문경시" to 47280,
        "경상북도 봉화군" to 47920,
        "경상북도 상주시" to 47250,
        "경상북도 성주군" to 47840,
        "경상북도 안동시" to 47170,
        "경상북도 영덕군" to 47770,
        "경상북도 영양군" to 47760,
        "경상북도 영주시" to 47210,
        "경상북도 영천시" to 47230,
        "경상북도 예천군" to 47900,
        "경상북도 울릉군" to 47940,
        "경상북도 울진군" to 47930,
        "경상북도 의성군" to 47730,
        "경상북도 청도군" to 47820,
        "경상북도 청송군" to 47750,
        "경상북도 칠곡군" to 47850,
        "경상북도 포항시" to 47110,
        "경상북도 포항시 남구" to 47111,
        "경상북도 포항시 북구" to 47113,
        "광주광역시 광산구" to 29200,
        "광주광역시 남구" to 29155,
        "광주광역시 동구" to 29110,
        "광주광역시 북구" to 29170,
        "광주광역시 서구" to 29140,
        "대구광역시 남구" to 27200,
        "대구광역시 달서구" to 27290,
        "대구광역시 달성군" to 27710,
        "대구광역시 동구" to 27140,
        "대구광역시 북구" to 27230,
        "대구광역시 서구" to 27170,
        "대구광역시 수성구" to 27260,
        "대구광역시 중구" to 27110,
        "대전광역시 대덕구" to 30230,
        "대전광역시 동구" to 30110,
        "대전광역시 서구" to 30170,
        "대전광역시 유성구" to 30200,
        "대전광역시 중구" to 30140,
        "부산광역시 강서구" to 26440,
        "부산광역시 금정구" to 26410,
        "부산광역시 기장군" to 26710,
        "부산광역시 남구" to 26290,
        "부산광역시 동구" to 26170,
        "부산광역시 동래구" to 26260,
        "부산광역시 부산진구" to 26230,
        "부산광역시 북구" to 26320,
        "부산광역시 사상구" to 26530,
        "부산광역시 사하구" to 26380,
        "부산광역시 서구" to 26140,
        "부산광역시 수영구" to 26500,
        "부산광역시 연제구" to 26470,
        "부산광역시 영도구" to 26200,
        "부산광역시 중구" to 26110,
        "부산광역시 해운대구" to 26350,
        "울산광역시 남구" to 31140,
        "울산광역시 동구" to 31170,
        "울산광역시 북구" to 31200,
        "울산광역시 울주군" to 31710,
        "울산광역시 중구" to 31110,
        "인천광역시 강화군" to 28710,
        "인천광역시 계양구" to 28245,
        "인천광역시 남동구" to 28200,
        "인천광역시 동구" to 28140,
        "인천광역시 미추홀구" to 28177,
        "인천광역시 부평구" to 28237,
        "인천광역시 서구" to 28260,
        "인천광역시 연수구" to 28185,
        "인천광역시 옹진군" to 28720,
        "인천광역시 중구" to 28110,
        "전라남도 강진군" to 46810,
        "전라남도 고흥군" to 46770,
        "전라남도 곡성군" to 46720,
        "전라남도 광양시" to 46230,
        "전라남도 구례군" to 46730,
        "전라남도 나주시" to 46170,
        "전라남도 담양군" to 46710,
        "전라남도 목포시" to 46110,
        "전라남도 무안군" to 46840,
        "전라남도 보성군" to 46780,
        "전라남도 순천시" to 46150,
        "전라남도 신안군" to 46910,
        "전라남도 여수시" to 46130,
        "전라남도 영광군" to 46870,
        "전라남도 영암군" to 46830,
        "전라남도 완도군" to 46890,
        "전라남도 장성군" to 46880,
        "전라남도 장흥군" to 46800,
        "전라남도 진도군" to 46900,
        "전라남도 함평군" to 46860,
        "전라남도 해남군" to 46820,
        "전라남도 화순군" to 46790,
        "전라북도 고창군" to 45790,
        "전라북도 군산시" to 45130,
        "전라북도 김제시" to 45210,
        "전라북도 남원시" to 45190,
        "전라북도 무주군" to 45730,
        "전라북도 부안군" to 45800,
        "전라북도 순창군" to 45770,
        "전라북도 완주군" to 45710,
        "전라북도 익산시" to 45140,
        "전라북도 임실군" to 45750,
        "전라북도 장수군" to 45740,
        "전라북도 전주시" to 45110,
        "전라북도 전주시 덕진구" to 45113,
        "전라북도 전주시 완산구" to 45111,
        "전라북도 정읍시" to 45180,
        "전라북도 진안군" to 45720,
        "제주특별자치도 서귀포시" to 50130,
        "제주특별자치도 제주시" to 50110,
        "충청북도 괴산군" to 43760,
        "충청북도 단양군" to 43800,
        "충청북도 보은군" to 43720,
        "충청북도 영동군" to 43740,
        "충청북도 옥천군" to 43730,
        "충청북도 음성군" to 43770,
        "충청북도 제천시" to 43150,
        "충청북도 증평군" to 43745,
        "충청북도 진천군" to 43750,
        "충청북도 청주시" to 43110,
        "충청북도 청주시 상당구" to 43111,
        "충청북도 청주시 서원구" to 43112,
        "충청북도 청주시 청원구" to 43114,
        "충청북도 청주시 흥덕구" to 43113,
        "충청북도 충주시" to 43130,
        "충청남도 계룡시" to 44250,
        "충청남도 공주시" to 44150,
        "충청남도 금산군" to 44710,
        "충청남도 논산시" to 44230,
        "충청남도 당진시" to 44270,
        "충청남도 보령시" to 44180,
        "충청남도 부여군" to 44760,
        "충청남도 서산시" to 44210,
        "충청남도 서천군" to 44770,
        "충청남도 아산시" to 44200,
        "충청남도 예산군" to 44810,
        "충청남도 천안시" to 44130,
        "충청남도 천안시 동남구" to 44131,
        "충청남도 천안시 서북구" to 44133,
        "충청남도 청양군" to 44790,
        "충청남도 태안군" to 44825,
        "충청남도 홍성군" to 44800,
        "세종특별자치시 세종특별자치시" to 36110
    )

/**
 * Casts the application to the app class and forwards the call; a different Application subclass
 * would throw ClassCastException here.
 */
fun Activity.activityResumed() {
    (application as BeldeMexApp).activityResumed()
}

@Suppress("DEPRECATION")
fun TextView.html(htmlText: String) {
    // Build.VERSION_CODES.N is the first level with the flags overload; older devices use the
    // one-argument call, whose deprecation warning is suppressed above.
    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(htmlText)
    }
    text = result
}

fun emptyToDash(text: String): String {
    // Only a zero-length string is replaced, so a string of spaces is returned unchanged.
    return if (text.isEmpty()) " - " else text
}

fun String.changeCodeToAddr(): String {
    // this.toInt() throws NumberFormatException for a non-numeric receiver, for example "abc",
    // before any entry is compared; an unmatched number returns the fixed fallback label.
    return totalCodeList.firstOrNull {
        it.second == this.toInt()
    }?.first?.trim() ?: "기타"
}

fun String.changeAddrToCode(): String {
    // When no name matches, second?.toString() is null and the outer toString() turns it into the
    // four-letter text "null", so callers get a string rather than a Kotlin null.
    return totalCodeList.firstOrNull {
        it.first == this
    }?.second?.toString().toString()
}

fun Activity.activityPaused() {
    (application as BeldeMexApp).activityPaused()
}

@Synchronized
fun Activity?.addFragment(
    @IdRes id: Int = R.id.container,
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = true,
) {

    // Adding a fragment that is already attached would throw, so a repeated call simply does
    // nothing.
    if (fragment.isAdded) {
        return
    }

    // A null receiver, or an activity that is not an AppCompatActivity, ends the function silently
    // through the return in the elvis branch.
    with((this as? AppCompatActivity)?.supportFragmentManager?.beginTransaction() ?: return) {
        add(id, fragment, tag)
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (addToBackStack) {
            // A null back-stack name means Back pops this one transaction.
            addToBackStack(null)
        }
        // This commits even after the activity has saved its state instead of throwing, but the
        // change can be lost if that state is later restored.
        commitAllowingStateLoss()
    }
}

fun Double.round(scale: Int): Double {
    // BigDecimal(Double) keeps the exact binary value, so 2.675.round(2) gives 2.67 because the
    // stored value is slightly below 2.675. 0.125 is exact and HALF_EVEN rounds it to 0.12.
    return BigDecimal(this).setScale(scale, RoundingMode.HALF_EVEN)
        .toDouble()
}

fun Double.floor(scale: Int): BigDecimal {
    // valueOf uses the shortest decimal string of the double, so 2.675.floor(2) is 2.67. FLOOR
    // moves toward negative infinity, so (-1.231).floor(2) is -1.24.
    return BigDecimal.valueOf(this).setScale(scale, RoundingMode.FLOOR)
}

// The receiver is an amount in units of 10,000 won
fun String.changeUnit(): String {
    // Appending four zeros multiplies by 10,000 as text. For example "12345" becomes "123450000"
    // and "-5" becomes "-50000". A non-numeric receiver makes BigDecimal throw
    // NumberFormatException below.
    val input = this + "0000"
    return if (input.isEmpty()) {
        "0원"
    } else {
        // toBigInteger drops any fraction, so "1.5" becomes "1.50000" and then "1". An empty
        // receiver gives "0000", which becomes "0".
        var tmpStr = BigDecimal(input).toBigInteger().toString()
        var retStr = ""
        val isNegativeValue = tmpStr.contains("-")
        // The sign is removed so the substring offsets count digits only, then it is put back at
        // the front of retStr.
        if (isNegativeValue) tmpStr = tmpStr.replace("-","")
        if(tmpStr.isEmpty()) return "0원"
        retStr = if(isNegativeValue) "-" else ""

        // Trace for "123450000" (9 digits): eok is "1", giving "1억 ", man is "2345", giving
        // "2,345", and won is "0000", giving nothing, so the result is "1억 2,345".
        if (tmpStr.length >= UK_COUNT) {
            var eok = tmpStr.substring(0, tmpStr.length - 8).toSafeLong()
            var eokStr = if(eok != 0L) "${withComma(eok)}억 " else ""

            var man = tmpStr.substring(tmpStr.length - 8, tmpStr.length - 4).toSafeLong()
            var manStr = if(man != 0L) "${withComma(man)}" else ""

            var won = tmpStr.substring(tmpStr.length - 4, tmpStr.length).toSafeLong()
            var wonStr = if(won != 0L) "${withComma(won)}" else ""

            retStr += (eokStr + manStr + wonStr).trim()
            retStr
        } else if(tmpStr.length >= MANWON_COUNT){
            var man = tmpStr.substring(0, tmpStr.length - 4).toSafeLong()
            var manStr = if(man != 0L) "${withComma(man)}" else ""

            var won = tmpStr.substring(tmpStr.length - 4, tmpStr.length).toSafeLong()
            var wonStr = if(won != 0L) "${withComma(won)}" else ""

            retStr += (manStr + wonStr).trim()
            retStr
        }else {
            // Reached only for 1 to 4 digits, in practice "0", which comes out as "0".
            val won = tmpStr.toSafeLong()
            retStr += withComma(won)
            retStr
        }

    }
}

/**
 * The String receiver is ignored and only input is formatted. A null input becomes the text
 * "null", which parses to 0 and formats as "0".
 */
fun String.withComma(input: Long?): String? {
    return input.toString().convertWonToComma(false)
}

fun String.convertWonToComma(useWonString: Boolean): String? {
    // An empty receiver returns null. Text that cannot be parsed is formatted as 0 and does not
    // throw.
    return if (isEmpty()) {
        null
    } else {
        val num = try {
            BigDecimal(this)
        } catch (e: NumberFormatException){
            BigDecimal("0")
        }
        // The US-locale instance groups with commas and keeps at most three fraction digits, so
        // "1234567" becomes "1,234,567", or "1,234,567원" when useWonString is true.
        var formattedStr = NumberFormat.getInstance(Locale.US).format(num)
        if (useWonString) {
            formattedStr += "원"
        }
        formattedStr
    }
}

/**
 * Any parse failure returns 0, so "abc", "1.5" and "0" all give 0L and a caller cannot tell them
 * apart.
 */
fun String.toSafeLong(): Long {
    var returnValue = 0L
    try {
        returnValue = this.toLong()
    } catch (e: Exception) {

    }
    return returnValue
}

/**
 * Same rule as toSafeLong: "abc" and values outside the Int range, such as "3000000000", give 0.
 */
fun String.toSafeInt(): Int {
    var returnValue = 0
    try {
        returnValue = this.toInt()
    } catch (e: Exception) {

    }
    return returnValue
}

fun String.toSafeDouble(): Double {
    var returnValue = 0.0
    try {
        returnValue = this.toDouble()
    } catch (e: Exception) {

    }
    return returnValue
}

/**
 * A new mutable list holding the same element references, returned as a read-only List. Changing
 * the copy's contents does not change the source list, but the elements themselves are shared.
 */
fun <T> List<T>.copyOf(): List<T> {
    return mutableListOf<T>().apply {
        addAll(this@copyOf)
    }
}

/**
 * Like copyOf, but it returns the MutableList type and keeps null elements.
 */
fun <T> List<T?>.mutableCopyOf(): MutableList<T?> {
    return mutableListOf<T?>().apply {
        addAll(this@mutableCopyOf)
    }
}

fun shareImageIntent(context: Context, uri: Uri) {
    // Sends the image Uri as EXTRA_STREAM with a fixed message through a chooser. A failure to
    // start is not caught here.
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "image/*"
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        "Hey please check this application "
    )
    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(Intent.createChooser(shareIntent, "Share"))
}
fun openPlayStore(context: Context) {
    try {
        // The market scheme opens the store app. If no app handles it, ActivityNotFoundException
        // switches to the web page. That second start is not caught, so it can still throw.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${context.packageName}")
            )
        )
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            )
        )
    }
}
fun openOtherPlayStore(context: Context) {
    try {
        // Same fallback pattern as openPlayStore, but for a fixed other package instead of this
        // app's own.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.third.newcity")
            )
        )
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://apps.example/other")
            )
        )
    }
}
fun shareTextIntent(context: Context, text: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    shareIntent.type = "text/plain"
    // A null chooser title lets the system use its default title.
    context.startActivity(Intent.createChooser(shareIntent, null))
}

fun Activity.showOpenChat() {
    val intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(""))

    startActivity(intent)
}

fun showChannel(context: Context) {
    val channelIntent =
        Intent(Intent.ACTION_VIEW, Uri.parse("http://channel.example/chat"))

    // Not wrapped in a try, so a device with no handler throws ActivityNotFoundException to the
    // caller.
    context.startActivity(channelIntent)
}
fun openChat(context: Context) {
    val channelIntent =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/room"))

    // Like showChannel, a missing handler throws to the caller.
    context.startActivity(channelIntent)
}

fun sendEmail(context: Context) {
    Intent(Intent.ACTION_SEND).apply {
        // This MIME type limits the chooser to apps that accept mail messages. The subject is the
        // app name joined to a fixed suffix with no space between them.
        type = "message/rfc822" //원하는 형식으로 입력 가능
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        putExtra(Intent.EXTRA_SUBJECT, "${context.getString(R.string.app_name)}제휴 / 메일 문의")
    }.also { intent ->
        context.startActivity(Intent.createChooser(intent, "문의 하기"))
    }
}

fun openCafeUrl(context: Context) {
    // A missing browser is caught and ignored, so the call does nothing and gives the user no
    // feedback. The two functions below behave the same way.
    try {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.example/intro"))
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

fun openCafeMetohdUrl(context: Context) {
    try {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.example/qna"))
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

fun Context.openWebCafeUrl(path: String) {
    try {
        // path is added to the URL as it is, with no encoding, so characters such as spaces or '?'
        // change how the URL is parsed.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.example/board/$path"))
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

@Throws(FileNotFoundException::class)
fun saveImage(context: Context) {
    // The name comes from the current time in milliseconds, so two calls in the same millisecond
    // produce the same name.
    val fileName = "${System.currentTimeMillis()}.jpg"
    var fos: OutputStream? = null

    // RELATIVE_PATH exists only from Android Q, so newer devices go through MediaStore and older
    // ones write into the public Pictures folder directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val imageUri =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        fos = imageUri?.let { resolver.openOutputStream(it) }
        fos?.use {
        }
    } else {
        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, fileName)
        // The stream is closed at once, as above, and the Uri built below is discarded.
        fos = image.outputStream()
        fos.use {
        }
        Uri.fromFile(image)
    }
}

fun getUriFromPath(displayName: String, context: Context): Uri {
    val projection = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.MediaColumns.MIME_TYPE
    )
    val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    // The name is bound as a LIKE argument, so '%' and '_' in it act as wildcards, and only the
    // first matching row is read below.
    val cursor = context.contentResolver.query(
        mImageUri,
        projection,
        "${MediaStore.Images.Media.DISPLAY_NAME} LIKE ?",
        arrayOf(displayName),
        null
    )
    val found = cursor?.moveToFirst() == true
    // This reads the _id column. If the cursor is null or no image matches, the id is null, and
    // the Uri ends in "/null".
    val id: Long? = cursor?.getColumnIndex(projection[0])?.takeIf { found }?.let { cursor.getLong(it) }
    cursor?.close()
    return Uri.parse("$mImageUri/$id")
}

fun toDate(time: String): String {
    val inputFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US)
    // Removes the first five and the last six characters and expects what remains to match the
    // input pattern with English month abbreviations. A string shorter than 11 characters throws
    // StringIndexOutOfBoundsException, and text that does not fit the pattern throws
    // ParseException.
    val inputText = time.substring(5, time.length - 6)
    val date = inputFormat.parse(inputText)

    // HH gives hours 0 to 23. parse returns the instant in the device time zone.
    val outputFormat = SimpleDateFormat("MM월 dd일 HH시 mm분", Locale.US)
    return outputFormat.format(date)
}

fun Long.toSafeDouble(): Double {
    // Values above 2^53 lose precision: 9007199254740993 becomes 9007199254740992.0.
    return this.toDouble()
}
