/*
 * Shows a static information screen with an adaptive banner ad, a button that opens another store
 * listing, an area calculator dialog, and a set of topic labels that each open a fixed web page in
 * an in-app browser. onCreate binds every view first and then calls loadAds, because getAdSize and
 * loadAds read ad_view_container2. The calculator dialog is built fresh on each tap, and its two
 * TextWatchers recompute a result on every keystroke. Each watcher reads only its own input field
 * and writes only its own result field.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.extension.openOtherPlayStore
import com.beldemex.app.util.AdKey
import com.thefinestartist.finestwebview.FinestWebView
import kotlin.math.round

class InfoActivity : BaseActivity() {

    companion object {
        /**
         * Opens the screen with FLAG_ACTIVITY_NO_ANIMATION, so no transition animation plays when
         * it appears.
         */
        fun startActivity(context: Context) {
            Intent(context, InfoActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                context.startActivity(it)
            }
        }
    }

    /**
     * Created and attached inside loadAds; because it is lateinit, reading it before onCreate has
     * run loadAds throws UninitializedPropertyAccessException.
     */
    private lateinit var adView: AdView

    // 포트랜디드 배너를 표시하려는 경우 적응형배너광고
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        // getRealMetrics fills in the full physical display size, and the fallback below uses that
        // size when the container has no width yet.
        display.getRealMetrics(outMetrics)

        val density = outMetrics.density

        // The container's width in pixels; it reads zero if this runs before the first layout pass
        // has measured the view.
        var adWidthPixels = ad_view_container2.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // The adaptive size API expects the width in dp, so pixels are divided by density and
        // truncated, e.g. 1080 px at density 2.625 gives 411.43, which becomes 411 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Builds the banner in code rather than in the layout so its size can be computed from the
     * container width at run time, then adds it to the container and starts the request.
     */
    private fun loadAds() {
        adView = AdView(this)
        adView.adUnitId = this.getString(R.string.ad_activity_banner_key)
        adView.adSize = getAdSize()
        adView.adListener = object: AdListener(){
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Collapses the container when no ad can be loaded, so the layout keeps no empty
                // banner area.
                ad_view_container2.visibility = View.GONE
            }
        }
        // The view is attached before loadAd is called, so a successful ad appears in the
        // container as soon as it arrives.
        ad_view_container2.addView(adView)
        adView.loadAd(AdKey.adRequest)
    }

    /**
     * These fields are bound from the layout in onCreate, and every click listener set below
     * relies on them already being set.
     */
    lateinit var ad_view_container2: FrameLayout
    lateinit var backImageView: ImageView
    lateinit var thirdCityView: ImageView
    lateinit var calculatorImageView: TextView
    lateinit var happyTextView: TextView
    lateinit var publicTextView: TextView
    lateinit var nationTextView: TextView
    lateinit var longLeaseTextView: TextView
    lateinit var leaseTextView: TextView
    lateinit var foreverTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        ad_view_container2 = findViewById(R.id.ad_view_container2)
        backImageView = findViewById(R.id.backImageView)
        thirdCityView = findViewById(R.id.thirdCityView)
        calculatorImageView = findViewById(R.id.calculatorImageView)

        happyTextView = findViewById(R.id.happyTextView)
        publicTextView = findViewById(R.id.publicTextView)
        nationTextView = findViewById(R.id.nationTextView)
        longLeaseTextView = findViewById(R.id.longLeaseTextView)
        leaseTextView = findViewById(R.id.leaseTextView)
        foreverTextView = findViewById(R.id.foreverTextView)


        // Runs only after ad_view_container2 has been bound above, because getAdSize reads its
        // width and loadAds adds the banner to it.
        loadAds()
        backImageView.setOnClickListener {
            onBackPressed()
        }
        thirdCityView.setOnClickListener {
            openOtherPlayStore(it.context)
        }
        calculatorImageView.setOnClickListener {
            // A new dialog and new watchers are created on every tap, so no calculator input or
            // result carries over from one opening to the next.
            val dialog = MaterialDialog(this)
            dialog.customView(R.layout.calculator_dialog)
            val closeImageView = dialog.findViewById<ImageView>(R.id.closeImageView)
            val PyungtoMsqureEditTextView = dialog.findViewById<EditText>(R.id.PyungtoMsqureEditTextView)
            val PyungtoMsqureTextView = dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView)
            val MsquretoPyungEditTextView = dialog.findViewById<EditText>(R.id.MsquretoPyungEditTextView)
            val MsquretoPyungTextView = dialog.findViewById<TextView>(R.id.MsquretoPyungTextView)

            closeImageView.setOnClickListener {
                dialog.dismiss()
            }
            // Multiplies the typed number by 3.3058 and keeps three decimals, e.g. 10 becomes
            // 33.058 (33058 after rounding, then divided by 1000.0), shown with the ㎡ suffix.
            PyungtoMsqureEditTextView.addTextChangedListener(object: TextWatcher{
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val area = try { s.toString().toDouble() } catch (e: Exception) {
                        PyungtoMsqureTextView.text = "계산할 수 없습니다."
                        return
                    }
                    area.let {
                        // Rounding to three decimals works by scaling by 1000, rounding to the
                        // nearest whole number and dividing by 1000.0, e.g. 33.0581 becomes 33058
                        // and then 33.058.
                        val result = try { round((it*3.3058)*1000)/1000.0 } catch (e: Exception) {
                            PyungtoMsqureTextView.text = "계산할 수 없습니다."
                            return
                        }

                        try { PyungtoMsqureTextView.text = "= 약 ${result}㎡" } catch (e: Exception) {
                            PyungtoMsqureTextView.text = "계산할 수 없습니다."
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
            // Reverse direction: multiplies by 0.3025 and keeps three decimals, e.g. 100 becomes
            // 30.25, shown with the 평 suffix.
            MsquretoPyungEditTextView.addTextChangedListener(object: TextWatcher{
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val area = try { s.toString().toDouble() } catch (e: Exception) {
                        MsquretoPyungTextView.text = "계산할 수 없습니다."
                        return
                    }
                    area.let {
                        val result = try { round((it*0.3025)*1000)/1000.0 } catch (e: Exception) {
                            MsquretoPyungTextView.text = "계산할 수 없습니다."
                            return
                        }

                        try { MsquretoPyungTextView.text = "= 약 ${result}평" } catch (e: Exception) {
                            MsquretoPyungTextView.text = "계산할 수 없습니다."
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
            // The dialog is shown only after both watchers and the close button are wired up.
            dialog.show()
        }

        // Each topic label opens its own fixed page in FinestWebView, using the tapped view's
        // context.
        happyTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/happy.html")
        }

        publicTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/public_imde.html")
        }

        nationTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/kukmin_imde.html")
        }

        longLeaseTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/longterm_junse.html")
        }

        leaseTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/junse_imde.html")
        }

        foreverTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/09_imde.html")
        }
    }
}
