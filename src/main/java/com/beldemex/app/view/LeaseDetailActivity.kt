/*
 * Shows one lease notice in detail: summary text, schedule dates, target and condition sections, a
 * supply table for the chosen complex, a map marker, and banner, native and interstitial ads.
 * onCreate binds the views, wires the buttons and starts viewModel.loadDetail, and the detailRes
 * observer then fills the screen and picks selectedDanjiInfo. updateDanjiInfo redraws everything
 * that depends on the chosen complex; both the first load and the bottom-sheet picker call it. The
 * map can become ready before or after the data arrives, so onMapReady and updateDanjiInfo both
 * call updateMap, and whichever runs last places the camera and marker. The back press shows a
 * loaded interstitial before the screen finishes.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.DanjiInfo
import com.beldemex.app.data.leaseitem.detail.LeaseDetailRes
import com.beldemex.app.data.leaseitem.detail.SupplyInfo
import com.beldemex.app.extension.emptyToDash
import com.beldemex.app.extension.shareTextIntent
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.DateUtils
import com.beldemex.app.util.NativeLongView
import com.beldemex.app.util.SharedPref
import com.beldemex.app.view.adapter.SelectDanjiAdapter
import com.beldemex.app.view.detail.TodayDetailViewHolder
import com.beldemex.app.view.floorplan.FloorPlanActivity
import com.beldemex.app.view.pdf.PdfViewerActivity
import com.beldemex.app.view.schedule.LeaseScheduleDetailActivity
import com.beldemex.app.view.target.LeaseConditionInfoItemView
import com.beldemex.app.view.target.SupplyInfoItemView
import com.beldemex.app.view.target.TargetConditionItemView
import com.beldemex.app.view.target.TargetItemView
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.thefinestartist.finestwebview.FinestWebView
import kotlin.math.round

/**
 * Intent extra keys written by the start overloads and read in onCreate: the notice id, plus an
 * optional complex name to select first.
 */
private const val KEY_LEASENOTICE = "leasenoticeitem"
private const val KEY_SELECTED_DANJI = "selecteddanji"

class LeaseDetailActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Request code matched in onRequestPermissionsResult; a result with any other code is ignored.
     */
    private val PERMISSION_CODE = 4040

    private lateinit var backImageView: ImageView
    private lateinit var progressView: FrameLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var mapView: MapView
    private lateinit var questionTitleTextView: TextView
    private lateinit var supplyTitleTextView: TextView
    private lateinit var nativeLongView: NativeLongView
    private lateinit var recBannerView: AdView
    private lateinit var adFrameLayout: FrameLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var mapFrameLayout: FrameLayout
    private lateinit var addressTextView: TextView
    private lateinit var infoTextView: TextView
    private lateinit var tableColumnsLayout: LinearLayout
    private lateinit var shareBtnTextView: TextView
    private lateinit var shareBtn: TextView
    private lateinit var eventBtn: TextView
    /**
     * Backs the supply table in recyclerView; updateDanjiInfo replaces its whole contents each
     * time the chosen complex changes.
     */
    val dataSource = dataSourceTypedOf<SupplyInfo>(arrayListOf())
    /**
     * One adapter is kept for the activity and reused every time the bottom sheet opens; its data
     * and click listener are reset on each opening.
     */
    val selectAreaAdapter = SelectDanjiAdapter()
    private lateinit var danjiSelectorTextView: TextView
    private lateinit var targetLinearLayout: LinearLayout
    private lateinit var questionTextView: TextView
    /**
     * The last response received from detailRes; it stays null until the first response arrives,
     * so button handlers that read it do nothing before then.
     */
    var leaseDetailRes: LeaseDetailRes? = null
    /**
     * The complex the page currently shows; null hides every section that depends on a complex.
     */
    var selectedDanjiInfo: DanjiInfo? = null
    /**
     * Filled from schedule conditions in the observer: the start date keeps the first match and
     * the end date takes the last match.
     */
    var applyStartDate = ""
    var applyEndDate = ""
    /**
     * Complex name passed in through the intent; empty when the single-argument start overload was
     * used.
     */
    var selectedDanjiName = ""
    /**
     * Source link for the notice, copied from the response and opened by seeSrcButton.
     */
    var articleDetailLink: String? = null


    private lateinit var adLoader: AdLoader
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE) {
            // Only the first two grant results are read, and both must be granted for the PDF to
            // open; an empty result array, as for an interrupted request, is ignored.
            if (grantResults.isNotEmpty()) {
                val readExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val writeExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED

                if (readExternalStorage && writeExternalStorage) {
                    launchPdf()
                } else {
                    Toast.makeText(this, " Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lease_detail)
        backImageView = findViewById(R.id.backImageView)
        recyclerView = findViewById(R.id.recyclerView)
        scrollView = findViewById(R.id.scrollView)
        questionTitleTextView = findViewById(R.id.questionTitleTextView)
        supplyTitleTextView = findViewById(R.id.supplyTitleTextView)
        adFrameLayout = findViewById(R.id.adFrameLayout)
        recBannerView = findViewById(R.id.recBannerView)
        nativeLongView = findViewById(R.id.nativeLongView)
        progressView = findViewById(R.id.progressView)
        val noticeNameTextView = findViewById<TextView>(R.id.noticeNameTextView)

        val supplyTypeTextView = findViewById<TextView>(R.id.supplyTypeTextView)
        val floorPlanTextView = findViewById<TextView>(R.id.floorPlanTextView)
        mapFrameLayout = findViewById(R.id.mapFrameLayout)
        addressTextView = findViewById(R.id.addressTextView)
        infoTextView = findViewById(R.id.infoTextView)
        tableColumnsLayout = findViewById(R.id.tableColumnsLayout)
        targetLinearLayout = findViewById(R.id.targetLinearLayout)

        shareBtnTextView = findViewById(R.id.shareBtnTextView)
        shareBtn = findViewById(R.id.shareBtn)

        eventBtn = findViewById(R.id.eventBtn)

        // Opens the floor plan screen without passing it any notice data.
        floorPlanTextView.setOnClickListener {
            FloorPlanActivity.startActivity(it.context)
        }


        // If no app can handle the view intent, the exception is caught and the tap does nothing.
        eventBtn.setOnClickListener {
            try {
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://event.example/cafe")))
            } catch (e: Exception) {

            }
        }




        // Starts fetching the interstitial early so it can be ready by the time onBackPressed
        // checks for it.
        loadInterstitialAd()


        val calculatorImageView = findViewById<TextView>(R.id.calculatorImageView)
        calculatorImageView.setOnClickListener {
            // A new dialog is made on each tap; these watchers are written as one try block per
            // field instead of the separate steps used on the info screen.
            val dialog = MaterialDialog(this).customView(R.layout.calculator_dialog)
            val PyungtoMsqureEditTextView = dialog.findViewById<EditText>(R.id.PyungtoMsqureEditTextView)
            val PyungtoMsqureTextView = dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView)

            val MsquretoPyungTextView = dialog.findViewById<TextView>(R.id.MsquretoPyungTextView)

            val closeImageView = dialog.findViewById<ImageView>(R.id.closeImageView)
            closeImageView.setOnClickListener {
                dialog.dismiss()
            }
            // Example: typing 10 gives 10 × 3.3058 × 1000 = 33058, which rounds and divides back
            // to 33.058 and is shown with ㎡.
            PyungtoMsqureEditTextView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        val area = s.toString().toDouble()

                    val msqure = round(area * 3.3058 * (1000)) / 1000
                    try {
                        PyungtoMsqureTextView.text = "= 약 ${msqure}㎡"
                    } catch (e: Exception) {
                        PyungtoMsqureTextView.text = "계산할 수 없습니다."
                    }

                    } catch (e: Exception) {
                        PyungtoMsqureTextView.text = "계산할 수 없습니다."
                    }

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            val MsquretoPyungEditTextView = dialog.findViewById<EditText>(R.id.MsquretoPyungEditTextView)
            // Example: typing 100 gives 100 × 0.3025 × 1000 = 30250, which becomes 30.25 and is
            // shown with 평.
            MsquretoPyungEditTextView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        val area = s.toString().toDouble()

                        val msqure = round(area * 0.3025 * (1000)) / 1000

                        try {
                            MsquretoPyungTextView.text = "= 약 ${msqure}평"
                        } catch (e: Exception) {
                            MsquretoPyungTextView.text = "계산할 수 없습니다."
                        }


                    } catch (e: Exception) {
                        MsquretoPyungTextView.text = "계산할 수 없습니다."
                    }


                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            dialog.show()

        }



        val noticeDateTextView = findViewById<TextView>(R.id.noticeDateTextView)
        val lotteryDateTextView = findViewById<TextView>(R.id.lotteryDateTextView)
        // Starts the rectangle banner request and the native ad request; progressView stays
        // visible until the native ad either arrives or fails.
        loadAds()


        val targetTextView = findViewById<TextView>(R.id.targetTextView)
        danjiSelectorTextView = findViewById(R.id.danjiSelectorTextView)
        questionTextView = findViewById(R.id.questionTextView)
        // Opens the complex picker; the chosen complex updates the table, the info line and the
        // map.
        danjiSelectorTextView.setOnClickListener {
            showDanjiBottomSheet()
        }
        val showLeaseDetailScheduleButton = findViewById<TextView>(R.id.showLeaseDetailScheduleButton)
        // Opens the schedule screen only once the detail has loaded and it has plan info.
        showLeaseDetailScheduleButton.setOnClickListener {
            leaseDetailRes?.run {
                if (planInfo != null) {
                    LeaseScheduleDetailActivity.start(it.context, planInfo, articleTitle, applyStartDate)
                }
            }
        }

        val mapLayout = findViewById<LinearLayout>(R.id.mapLayout)




        // A missing extra becomes an empty id, and the request is still made with it.
        val noticeId = intent.getStringExtra(KEY_LEASENOTICE) ?: ""
        val debugTextView = findViewById<TextView>(R.id.debugTextView)
        selectedDanjiName = intent.getStringExtra(KEY_SELECTED_DANJI) ?: ""

        mapView = findViewById(R.id.map_view)

        // onMapReady may fire before or after the detail arrives; updateMap handles both orders.
        mapView.getMapAsync(this)
        // Keep the scroll view from taking over drags on the map
        mapView.setOnTouchListener { v, event ->

            val touchAction = event?.action
            // While the finger moves on the map, the parent scroll view is told not to take over
            // the gesture; a cancel gives control back to it.
            if (touchAction != null) {
                when (touchAction) {
                    MotionEvent.ACTION_MOVE -> {
                        scrollView.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        scrollView.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            // The listener's return value is the map's own result from onTouchEvent, so the map
            // still receives and handles the gesture.
            mapView.onTouchEvent(event)
        }
        val seePdfButton = findViewById<TextView>(R.id.seePdfButton)
        val seeSrcButton = findViewById<TextView>(R.id.seeSrcButton)

        // Opens the PDF for the selected complex if it has a download link, and otherwise the
        // notice's own download link.
        seePdfButton.setOnClickListener {
            launchPdf()
        }

        // Opens the source link only if URLUtil accepts it and some app can handle it; a null
        // link, an invalid link or a failed launch each post the same message to viewModel.toast.
        seeSrcButton.setOnClickListener {
            articleDetailLink?.run {
                if (URLUtil.isValidUrl(this)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
                    } catch (e: Exception) {
                        viewModel.toast.value = "해당 공고는 모집요강을 현 서비스에서 확인 할 수 없습니다."
                    }
                } else {
                    viewModel.toast.value = "해당 공고는 모집요강을 현 서비스에서 확인 할 수 없습니다."
                }
            } ?: run {
            viewModel.toast.value = "해당 공고는 모집요강을 현 서비스에서 확인 할 수 없습니다."
        }

        }

        backImageView.setOnClickListener {
            onBackPressed()
        }

        // Each SupplyInfo in dataSource is shown in an item_detail row bound by
        // TodayDetailViewHolder.
        recyclerView.setup {
            withDataSource(dataSource)
            withItem<SupplyInfo, TodayDetailViewHolder>(R.layout.item_detail) {
                onBind(::TodayDetailViewHolder) { _, supplyInfo ->
                    bind(supplyInfo)
                }
            }
        }

        // The request starts before the observer is registered; LiveData still delivers the
        // current or later value once observe is called.
        viewModel.loadDetail(noticeId)
        viewModel.detailRes.observe(this, Observer {
            // Null emissions are skipped, so the fields from the last good response stay on
            // screen.
            it ?: return@Observer

            leaseDetailRes = it
            noticeNameTextView.text = it.articleTitle
            supplyTypeTextView.text = "${it.basicInfo.corporation} / ${it.basicInfo.leaseType}"
            // Example: targets ["A", "B"] become "#A #B"; an empty list shows just "#".
            targetTextView.text = it.basicInfo.target.joinToString(prefix = "#", separator = " #")


            //존재하는 일정 중에 시작일과 마감일의 날짜를 담고 있는 일정을 찾는다.
            val conditionList = it.planInfo.supplyInfos.flatMap { it.conditions }
            articleDetailLink = it.articleDetailLink
            // Only conditions whose title is the schedule label and whose description contains 년
            // are parsed; with matches giving (A, B) and then (C, D), the range shown is A ~ D.
            conditionList.forEach {
                if (it.title == "일정" && it.description.contains("년")) {

                    val pair = DateUtils.parseStartDateAndEndDate(it.description)

                    if (applyStartDate.isEmpty()) {
                        applyStartDate = pair.first
                    }

                    applyEndDate = pair.second
                }
            }


            // The range is shown only when both dates were found; otherwise a fixed prompt to
            // check the notice is shown instead.
            val noticeDateStr = if (applyStartDate.isNotEmpty() && applyEndDate.isNotEmpty()) {
                "$applyStartDate ~ $applyEndDate"
            } else {
                "모집공고문 확인"
            }

            noticeDateTextView.text = noticeDateStr
            // The share text includes the lease type, title, date range and a store listing link
            // built from this app's packageName.
            shareBtnTextView.setOnClickListener { cView ->
                val shareText = "[${it.basicInfo.corporation} / ${it.basicInfo.leaseType}] \n${it.articleTitle} (${noticeDateStr}) \n\n자세한 정보는 앱을 통해 확인이 가능합니다.\nhttps://play.google.com/store/apps/details?id=${packageName}"
                shareTextIntent(this, shareText)
            }




            val lotteryDate = it.planInfo.lotteryDate
            // When the lottery date text contains all three words, it is replaced by the same
            // fixed prompt used for a missing date range.
            if (lotteryDate.contains("모집") && lotteryDate.contains("공고문") && lotteryDate.contains("확인")) {
                lotteryDateTextView.text = "모집공고문 확인"
            } else {
                lotteryDateTextView.text = lotteryDate
            }

            // The map block is shown only if at least one complex has a non-empty name.
            mapLayout.visibility = if (it.danjiInfos.firstOrNull { !it.name.isNullOrEmpty() } != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            //진짜 중요한 정보가 다 담겨있다
            it.leaseSupplyInfo?.run {
                // Each non-null section adds its own view in a fixed order: region, target
                // conditions, lease conditions, then supply info.
                if (targetRegion != null) {
                    val targetItemView = TargetItemView(this@LeaseDetailActivity)
                    targetItemView.bind(targetRegion)
                    targetLinearLayout.addView(targetItemView)
                }
                if (targetConditionInfo != null) {
                    val targetItemView = TargetConditionItemView(this@LeaseDetailActivity)
                    targetItemView.bind(targetConditionInfo)
                    targetLinearLayout.addView(targetItemView)
                }
                if (leaseConditionInfo != null) {
                    val targetItemView = LeaseConditionInfoItemView(this@LeaseDetailActivity)
                    targetItemView.bind(leaseConditionInfo)
                    targetLinearLayout.addView(targetItemView)
                }
                if (supplyInfo != null) {
                    val targetItemView = SupplyInfoItemView(this@LeaseDetailActivity)
                    targetItemView.bind(supplyInfo)
                    targetLinearLayout.addView(targetItemView)
                }


                // The question block and its title are shown or hidden together, and emptyToDash
                // formats the title and the value.
                if (question != null) {
                    questionTextView.visibility = View.VISIBLE
                    questionTitleTextView.visibility = View.VISIBLE
                    questionTextView.text = "${emptyToDash(question.title)}\n${emptyToDash(question.value)}"
                } else {
                    questionTextView.visibility = View.GONE
                    questionTitleTextView.visibility = View.GONE
                }



            } ?: run {
                // With no leaseSupplyInfo at all, the question block is hidden as well.
                questionTextView.visibility = View.GONE
                questionTitleTextView.visibility = View.GONE
            }


            if (it.danjiInfos.firstOrNull { !it.name.isNullOrEmpty() } != null) {
                // The complex named in the intent is chosen if present; otherwise the first entry
                // is used even when it has no name, e.g. names [null, "A"] with an empty
                // selectedDanjiName pick the null-named entry.
                selectedDanjiInfo = it.danjiInfos.firstOrNull { it.name == selectedDanjiName } ?: it.danjiInfos[0]
            }





            // Runs after every emission, whether or not a complex was chosen; a null
            // selectedDanjiInfo hides the complex-related sections.
            updateDanjiInfo()

        })

    }

    /**
     * Prefers the selected complex's download over the notice-level one, and takes the file name
     * from the same source as the link.
     */
    private fun launchPdf() {
        val danjiInfoFileName = selectedDanjiInfo?.download?.filename
        val danjiInfoUrl = selectedDanjiInfo?.download?.link
        val leaseSupplyInfoFileName = leaseDetailRes?.leaseSupplyInfo?.download?.filename
        val leaseSupplyInfoUrl = leaseDetailRes?.leaseSupplyInfo?.download?.link
        val hasDanjiInfoUrl = !danjiInfoUrl.isNullOrEmpty()
        val hasLeaseSupplyInfoUrl = !leaseSupplyInfoUrl.isNullOrEmpty()

        if (hasDanjiInfoUrl || hasLeaseSupplyInfoUrl) {
            val url = if (hasDanjiInfoUrl) danjiInfoUrl else leaseSupplyInfoUrl
            val fileName = if (hasDanjiInfoUrl) danjiInfoFileName else leaseSupplyInfoFileName
            try {
                // If the PDF screen cannot be started, a fixed web page opens in FinestWebView
                // instead.
                startActivity(PdfViewerActivity.launchPdfFromUrl(this, url, fileName, "dir", true))
            } catch (e: Exception) {
                FinestWebView.Builder(this).show("https://community.example/board")
            }
        } else {
            // Shown when neither source has a non-empty link.
            viewModel.toast.value = "해당 공고는 PDF를 불러올 수 없습니다. 모집 요강을 확인해주세요."
        }
    }

    /**
     * Builds a new scrollable dialog each time, with a two-column grid of complex names and the
     * current one marked through selectedArea.
     */
    private fun showDanjiBottomSheet() {
        val bottomSheetDialog = MaterialDialog(this).customView(R.layout.bottom_sheet_area, scrollable = true)
        val selectAreaRecyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.selectAreaRecyclerView)
        selectAreaRecyclerView.adapter = selectAreaAdapter
        selectedDanjiInfo?.run {
            selectAreaAdapter.selectedArea = name ?: ""
        }
        selectAreaRecyclerView.layoutManager = GridLayoutManager(this, 2)
        val closeImageView = bottomSheetDialog.findViewById<ImageView>(R.id.closeImageView)
        closeImageView.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        selectAreaAdapter.setItemClickListener {
            // Looks the tapped name up in the latest response; if no entry matches, the current
            // selection is kept before the page is redrawn.
            selectedDanjiInfo = viewModel.detailRes.value?.danjiInfos?.find { infos -> infos.name == it } ?: selectedDanjiInfo
            updateDanjiInfo()
            bottomSheetDialog.dismiss()
        }
        // Null names are dropped, so only named complexes can be picked.
        selectAreaAdapter.setData(viewModel.detailRes.value?.danjiInfos?.mapNotNull { it.name }?.toMutableList() ?: mutableListOf())
        bottomSheetDialog.show()
    }


    /**
     * Redraws every complex-specific part of the page from selectedDanjiInfo, and also moves the
     * map.
     */
    private fun updateDanjiInfo() {
        selectedDanjiInfo?.run {
            supplyTitleTextView.visibility = View.VISIBLE
            tableColumnsLayout.visibility = View.VISIBLE
            danjiSelectorTextView.visibility = View.VISIBLE
            mapFrameLayout.visibility = View.VISIBLE
            infoTextView.visibility = View.VISIBLE
            // With both year and month null this is " ", which trims to empty, so the entrance
            // part is left out.
            val entranceDate = "${entranceYear ?: ""} ${entranceMonth ?: ""}"
            var tmpString = ""
            // Parts are appended only when present, e.g. totalUnit "300" and supplyUnit "40" with
            // no entrance date give "총 300 | 모집 40 "; a missing total leaves the string starting
            // with "| 모집".
            if (!totalUnit.isNullOrEmpty()) {
                tmpString += "총 $totalUnit "
            }
            if (!supplyUnit.isNullOrEmpty()) {
                tmpString += "| 모집 $supplyUnit "
            }
            if (entranceDate.trim().isNotEmpty()) {
                tmpString += "| 최초입주 $entranceDate"
            }
            infoTextView.text = tmpString
            danjiSelectorTextView.text = name
            addressTextView.text = address
            // The table contents are replaced rather than added to, and a null supplyInfos gives
            // an empty table.
            dataSource.clear()
            dataSource.addAll(supplyInfos ?: arrayListOf())
            dataSource.invalidateAll()

            // Does nothing to the map until onMapReady has set naverMap, and onMapReady runs
            // updateMap again once it does.
            updateMap()
        } ?: run {
            supplyTitleTextView.visibility = View.GONE
            tableColumnsLayout.visibility = View.GONE
            danjiSelectorTextView.visibility = View.GONE
            mapFrameLayout.visibility = View.GONE
            infoTextView.visibility = View.GONE
        }
    }


    private fun loadAds() {
        // The rectangle banner comes from the layout and uses the shared request from AdKey.
        recBannerView.loadAd(AdKey.adRequest)

        adLoader = AdLoader.Builder(this, getString(R.string.ad_native_key))
            .forNativeAd {
                // A loaded native ad goes into nativeLongView and the loading indicator is
                // removed.
                nativeLongView.setNativeAd(it)
                progressView.visibility = View.GONE
            }.withAdListener(object : AdListener() {
                // On failure the whole ad block and its loading indicator are hidden, so no empty
                // space remains.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adFrameLayout.visibility = View.GONE
                    progressView.visibility = View.GONE
                    nativeLongView.visibility = View.GONE
                }
            }).build()

        adLoader.loadAd(AdKey.adRequest)

    }

    /**
     * Null until onMapReady; updateMap and createMarker read it with a null-safe call or a plain
     * assignment.
     */
    private var naverMap: NaverMap? = null

    override fun onMapReady(readyMap: NaverMap) {
        naverMap = readyMap
        updateMap()
    }

    private fun updateMap() {
        selectedDanjiInfo?.run {
            addressDetail?.run {
                // y is taken as latitude and x as longitude, both parsed from text in
                // addressDetail.
                val latLng = LatLng(y.toDouble(), x.toDouble())
                val cameraUpdate = CameraUpdate.scrollTo(latLng)
                naverMap?.moveCamera(cameraUpdate)
                // Each call adds a new marker at the given position.
                createMarker(latLng)
            }
        }
    }

    private fun createMarker(locationLatLng: LatLng) {
        val marker = Marker()
        marker.position = locationLatLng
        // Assigning the map shows the marker; if naverMap is still null, the marker is not placed
        // on any map.
        marker.map = naverMap
    }

    /**
     * MapView needs every activity lifecycle callback passed on to it; these overrides forward
     * onStart, onResume, onPause, onSaveInstanceState, onStop, onDestroy and onLowMemory.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()

    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Holds a loaded interstitial until it is shown; null means onBackPressed finishes the screen
     * straight away.
     */
    private var mInterstitialAd: InterstitialAd? = null

    fun loadInterstitialAd() {
        // The ad is requested only when SharedPref.canShowAd(2) returns true; otherwise
        // mInterstitialAd stays null.
        if (SharedPref.canShowAd(2)) {
            InterstitialAd.load(this, getString(R.string.ad_back_front_key), AdKey.adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
        }
    }

    /**
     * super is not called here; the screen always closes through closeDetailActivity, either right
     * away or from the ad callback.
     */
    override fun onBackPressed() {
        if (mInterstitialAd != null) {
            // The screen finishes as soon as the ad is shown or fails to show; dismissing the ad
            // only clears the reference.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mInterstitialAd = null
                    closeDetailActivity()
                }

                override fun onAdShowedFullScreenContent() {
                    closeDetailActivity()
                }
            }
            mInterstitialAd?.show(this)

        } else {
            closeDetailActivity()
        }
    }

    private fun closeDetailActivity() {
        finish()
    }

    companion object {
        /**
         * Opens the detail for one notice with no complex preselected, so the observer falls back
         * to the first complex.
         */
        fun start(context: Context, pblancId: String) {
            val intent = Intent(context, LeaseDetailActivity::class.java)
            intent.putExtra(KEY_LEASENOTICE, pblancId)
            context.startActivity(intent)
        }
        /**
         * Also passes a complex name, which the observer selects if a complex with exactly that
         * name exists.
         */
        fun start(context: Context, pblancId: String, selectedDanjiName: String) {
            val intent = Intent(context, LeaseDetailActivity::class.java)
            intent.putExtra(KEY_LEASENOTICE, pblancId)
            intent.putExtra(KEY_SELECTED_DANJI, selectedDanjiName)
            context.startActivity(intent)
        }
    }

}
