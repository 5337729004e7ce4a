/*
 * Shows one MyHomeChoiceItem that start() places in the Intent as a Serializable extra. It fills
 * text fields, an image slider of up to three images, a share button, a pyung/square-metre
 * calculator dialog, a map with a marker, and banner and native ads. onCreate reads the item and
 * fills the views, then asks the MapView for its map asynchronously. onMapReady stores the
 * NaverMap and then calls updateMap, which moves the camera and adds the marker. The MapView needs
 * every host lifecycle callback forwarded, which the overrides at the end do. If the extra is
 * missing, selectedDanjiInfo stays null and every ?.let block is skipped.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.SupplyInfo
import com.beldemex.app.data.leaseitem.main.MyHomeChoiceItem
import com.beldemex.app.extension.shareTextIntent
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.NativeLongView
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker

/**
 * start() writes the item under this key and onCreate reads it back, so both sides must use this
 * same constant.
 */
private const val KEY_MYCHOICE = "mychoiceitem"
private const val KEY_SELECTED_DANJI = "selecteddanji"

class MyChoiceDetailActivity : BaseActivity(), OnMapReadyCallback  {

    /**
     * Null when the extra is absent or has another type; every use of it is guarded with ?.let.
     */
    var selectedDanjiInfo : MyHomeChoiceItem? = null
    lateinit var adFrameLayout : FrameLayout
    lateinit var recBannerView : AdView
    lateinit var progressView: FrameLayout
    lateinit var nativeLongView: NativeLongView
    lateinit var backImageView: ImageView
    lateinit var scrollView: NestedScrollView
    private lateinit var adLoader: AdLoader
    val dataSource = dataSourceTypedOf(ArrayList<SupplyInfo>())
    private lateinit var myChoiceNameTextView : TextView
    private lateinit var conditionTextView : TextView
    private lateinit var infoTextView1 : TextView
    private lateinit var infoTextView2 : TextView
    private lateinit var infoTextView3 : TextView
    private lateinit var locationTextView : TextView
    private lateinit var leaseDepositTextView: TextView
    private lateinit var montlyFeeTextView : TextView
    private lateinit var contractFeeTextView : TextView
    private lateinit var remainFeeTextView : TextView
    private lateinit var applyQualificationTextView : TextView
    private lateinit var danjiInfoTextView : TextView
    private lateinit var transportationTextView: TextView
    private lateinit var shareBtn : ImageView
    private lateinit var mapView: MapView
    /**
     * Null until onMapReady runs; createMarker attaches markers to whatever this holds.
     */
    private var naverMap: NaverMap? = null
    var applyStartDate = ""
    var applyEndDate = ""


    companion object {

        fun start(context: Context, item: MyHomeChoiceItem) {
            val intent = Intent(context, MyChoiceDetailActivity::class.java).apply {
                // The item is read back with getSerializableExtra, so it has to travel as a
                // Serializable extra.
                putExtra(KEY_MYCHOICE, item)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_choice)

        recBannerView = findViewById(R.id.recBannerView)
        nativeLongView = findViewById(R.id.nativeLongView)
        progressView = findViewById(R.id.progressView)
        adFrameLayout =  findViewById(R.id.adFrameLayout)
        scrollView = findViewById(R.id.scrollView)
        backImageView = findViewById(R.id.backImageView)

        // The safe cast gives null instead of throwing when the extra is missing or has a
        // different type.
        selectedDanjiInfo = intent.getSerializableExtra(KEY_MYCHOICE) as? MyHomeChoiceItem

        val supplyTypeTextView = findViewById<TextView>(R.id.supplyTypeTextView)
        val typeTextView2 = findViewById<TextView>(R.id.typeTextView2)
        myChoiceNameTextView = findViewById(R.id.myChoiceNameTextView)
        conditionTextView = findViewById(R.id.conditionTextView)
        infoTextView1 = findViewById(R.id.infoTextView1)
        infoTextView2 = findViewById(R.id.infoTextView2)
        infoTextView3 = findViewById(R.id.infoTextView3)
        locationTextView = findViewById(R.id.locationTextView)
        leaseDepositTextView = findViewById(R.id.leaseDepositTextView)
        montlyFeeTextView = findViewById(R.id.montlyFeeTextView)
        contractFeeTextView = findViewById(R.id.contractFeeTextView)
        remainFeeTextView = findViewById(R.id.remainFeeTextView)
        applyQualificationTextView = findViewById(R.id.applyQualificationTextView)
        danjiInfoTextView = findViewById(R.id.danjiInfoTextView)
        transportationTextView = findViewById(R.id.transportationTextView)
        shareBtn = findViewById(R.id.shareBtn)

        // Only attaches the click listener; the dialog itself is built fresh on each click.
        showCalculator()

        loadAds()

        val imageSlider = findViewById<ImageSlider>(R.id.imageSlider)
        val imageList = ArrayList<SlideModel>()

        val mapLayout = findViewById<LinearLayout>(R.id.mapLayout2)
        mapView = findViewById(R.id.map_view)
        // The map arrives later through onMapReady, with this activity as the callback.
        mapView.getMapAsync (this)

        // Keep the scroll view from taking over drag gestures on the map
        mapView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    // While the finger drags, the scroll view is told not to intercept, so the
                    // drag pans the map instead of scrolling the page.
                    scrollView.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_CANCEL -> {
                    // Interception is allowed again only when the gesture is cancelled.
                    scrollView.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Passes the event on to the map's own handling; its return value becomes the
            // listener's result.
            mapView.onTouchEvent(event)
        }

        backImageView.setOnClickListener {
            onBackPressed()
        }

        selectedDanjiInfo?.let {

            myChoiceNameTextView.text = it.danjiName

            conditionTextView.text = "내가고른집 미계약 #임대조건 #${it.target}"

            // For example, dong "101" and ho "1203" produce "101동 1203호 | 공급면적 " followed by
            // supplyArea.
            infoTextView1.text = "${it.dong}동 ${it.ho}호 | 공급면적 ${it.supplyArea}"

            infoTextView2.text = "총 ${it.totalCount} | 방 ${it.roomCount} | 화장실 ${it.bathroomCount}"

            infoTextView3.text = "빌트인 내역 : ${it.builtin}"

            locationTextView.text = it.address

            leaseDepositTextView.text = it.leaseDeposit

            montlyFeeTextView.text = it.montlyFee

            contractFeeTextView.text = it.contractFee

            remainFeeTextView.text = it.remainFee

            applyQualificationTextView.text = it.applyQualification

            transportationTextView.text = it.transportationInfo

            danjiInfoTextView.text = it.danjiInfo

            supplyTypeTextView.text = it.leaseType

            typeTextView2.text = it.leaseType

            // Only non-blank image strings are added, so the slider gets 0 to 3 slides in image1,
            // image2, image3 order.
            if(it.image1.isNotBlank()){
                imageList.add(SlideModel(it.image1))
            }

            if(it.image2.isNotBlank()){
                imageList.add(SlideModel(it.image2))
            }

            if(it.image3.isNotBlank()){
                imageList.add(SlideModel(it.image3))
            }

            imageSlider.setImageList(imageList)

            // The slider is hidden when all three images are blank, so an empty slider is never
            // shown.
            imageSlider.visibility = if(it.image1.isBlank() && it.image2.isBlank() && it.image3.isBlank()) View.GONE else View.VISIBLE

            shareBtn.setOnClickListener(View.OnClickListener { _ ->

                val sharingText = "[내가 고른 집]\n" +
                        it.danjiName + " " + it.dong + "동 " + it.ho + "호를 계약해보세요. \n\n" +
                        "자세한 정보는 앱을 통해 확인이 가능합니다.\n" +
                        "https://play.google.com/store/apps/details?id=${packageName}"
                shareTextIntent(this, sharingText)
            })

            // This checks only that both strings are non-empty; turning them into numbers happens
            // later in updateMap.
            if (it.x.isNotEmpty() && it.y.isNotEmpty()) {
                mapLayout.visibility = View.VISIBLE
            } else {
                mapLayout.visibility = View.GONE
            }
        }
    }

    private fun showCalculator() {
        findViewById<TextView>(R.id.calculatorImageView).setOnClickListener {

            // A new dialog is created on every click, and its fields are looked up inside its
            // custom view.
            val dialog = MaterialDialog(this).customView(R.layout.calculator_dialog)
            val PyungtoMsque = dialog.findViewById<EditText>(R.id.PyungtoMsqureEditTextView)
            val PyungtoMsqureText = dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView)
            val MsquretoPyung = dialog.findViewById<EditText>(R.id.MsquretoPyungEditTextView)
            val MsquretoPyungText = dialog.findViewById<TextView>(R.id.MsquretoPyungTextView)
            val closeImaeView = dialog.findViewById<ImageView>(R.id.closeImageView)

            closeImaeView.setOnClickListener {
                dialog.dismiss()
            }

            PyungtoMsque.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    val input : Double
                    try {
                        input = s.toString().toDouble()
                    }
                    catch (e: Exception) {
                        PyungtoMsqureText.setText("계산할 수 없습니다.")
                        return
                    }

                    val output : Double

                    try {
                        // rint rounds to the nearest whole number (ties go to even), so scaling by
                        // 1000 before and after keeps three decimals: 10 × 3.3058 × 1000 = 33058,
                        // and 33058 / 1000 = 33.058.
                        output = Math.rint(input * 3.3058 * 1000) / 1000
                    }
                    catch (e: Exception) {
                        PyungtoMsqureText.setText("계산할 수 없습니다.")
                        return
                    }

                    try {
                        PyungtoMsqureText.setText("= 약 ${output}㎡")
                    }
                    catch (e: Exception) {
                        PyungtoMsqureText.setText("계산할 수 없습니다.")
                    }

                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            MsquretoPyung.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Same parse-and-error handling as the other field. For example, 100 gives 100
                    // × 0.3025 = 30.25, shown as "= 약 30.25평".
                    val input : Double
                    try {
                        input = s.toString().toDouble()
                    }
                    catch (e: Exception) {
                        MsquretoPyungText.setText("계산할 수 없습니다.")
                        return
                    }

                    val output : Double

                    try {
                        // The same three-decimal rounding as the pyung-to-square-metre field,
                        // using the reverse factor.
                        output = Math.rint(input * 0.3025 * 1000) / 1000
                    }
                    catch (e: Exception) {
                        MsquretoPyungText.setText("계산할 수 없습니다.")
                        return
                    }

                    try {
                        MsquretoPyungText.setText("= 약 ${output}평")
                    }
                    catch (e: Exception) {
                        MsquretoPyungText.setText("계산할 수 없습니다.")
                    }

                }

                override fun afterTextChanged(s: Editable?) {
                }
            })


            dialog.show()
        }
    }

    private fun updateMap() {
        selectedDanjiInfo?.let {
            // Items without usable coordinates keep the map hidden
            val latitude = it.y.toDoubleOrNull() ?: return
            val longitude = it.x.toDoubleOrNull() ?: return
            val latLng = LatLng(latitude, longitude)

            val cameraUpdate = CameraUpdate.scrollTo(latLng)
            // Moves the camera without animation so the location sits in view before the marker is
            // added.
            naverMap?.moveCamera(cameraUpdate)

            createMarker(latLng)

        }
    }

    private fun createMarker(latLng: LatLng) {
        // Each call creates a new Marker; assigning map is what makes it appear.
        Marker().run {
            position = latLng
            map = naverMap
        }
    }

    override fun onMapReady(readyMap: NaverMap) {
        // The map must be stored before updateMap, because updateMap reads this field to move the
        // camera and place the marker.
        naverMap = readyMap
        updateMap()
    }

    private fun loadAds() {
        // The banner loads on its own; the failure listener below covers only the native ad.
        recBannerView.loadAd(AdKey.adRequest)

        val adLoader = AdLoader.Builder(this, getString(R.string.ad_native_key))
            .forNativeAd {
                nativeLongView.setNativeAd(it)
                progressView.visibility = View.GONE
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adFrameLayout.visibility = View.GONE
                    progressView.visibility = View.GONE
                    nativeLongView.visibility = View.GONE
                }
            }).build()

        // The local value shadows the field, so it is copied into the field here to keep the
        // loader referenced.
        this.adLoader = adLoader
        adLoader.loadAd(AdKey.adRequest)
    }

    override fun onStart() {
        super.onStart()
        // MapView needs the host's lifecycle passed on; each override calls the matching MapView
        // method right after super.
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
        // Lets the MapView save its own state into the same bundle as the activity.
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
        // Passes low-memory notices to the map so it can release what it holds.
        mapView.onLowMemory()
    }
}
