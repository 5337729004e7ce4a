/*
 * Shows the user's chosen-home items in a RecyclerView, along with a native ad. onCreate binds the
 * views, ties the list to dataSource, starts the ad load, then observes viewModel.myChoiceRes and
 * calls loadMyChoice. Each result goes through updateDataSource, which replaces the whole list.
 * Tapping a row opens MyChoiceDetailActivity for that item. Entering and leaving the screen both
 * skip the transition animation.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.MyHomeChoiceItem
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.NativeSmallView

class MyChoiceActivity : BaseActivity() {

	companion object {
		/**
		 * FLAG_ACTIVITY_NO_ANIMATION here, together with overridePendingTransition(0, 0) in
		 * onBackPressed, means the screen appears and disappears without a transition.
		 */
		fun startActivity(context: Context) {
			val intent = Intent(context, MyChoiceActivity::class.java)
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
			context.startActivity(intent)
		}
	}

	/**
	 * Backs the RecyclerView; in this class only updateDataSource changes its contents.
	 */
	val dataSource: DataSource<MyHomeChoiceItem> = dataSourceTypedOf(ArrayList())

	private lateinit var adLoader: AdLoader
	lateinit var nativeLongView: NativeSmallView
	lateinit var progressView: FrameLayout
	lateinit var adFrameLayout: FrameLayout
	lateinit var emptyResultView2: TextView

	lateinit var backImageView: ImageView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_mychoice)

		nativeLongView = findViewById(R.id.nativeLongView)
		progressView = findViewById(R.id.progressView)
		adFrameLayout = findViewById(R.id.adFrameLayout)
		emptyResultView2 = findViewById(R.id.emptyResultView2)

		backImageView = findViewById(R.id.backImageView)
		backImageView.setOnClickListener { onBackPressed() }

		val myChoiceRecyclerView = findViewById<RecyclerView>(R.id.myChoiceRecyclerView)
		myChoiceRecyclerView.setup {
			withDataSource(dataSource)
			withItem<MyHomeChoiceItem, LeaseMyChoiceItemViewHolder>(R.layout.item_my_choice_home) {
				// The click listener is set again on every bind so it captures the item now shown,
				// because recycled rows get new items.
				onBind(::LeaseMyChoiceItemViewHolder) { _, item ->
					bind(item)
					itemView.setOnClickListener {
						MyChoiceDetailActivity.start(it.context, item)
					}
				}
			}
		}

		loadAds()

		// The empty-result text starts hidden and only appears once updateDataSource receives an
		// empty list.
		adFrameLayout.visibility = View.VISIBLE
		myChoiceRecyclerView.visibility = View.VISIBLE
		emptyResultView2.visibility = View.GONE

		// The list fills when the load answers; a failed load (null) gives an empty list.
		viewModel.myChoiceRes.observe(this) { res: List<MyHomeChoiceItem>? -> updateDataSource(res ?: emptyList()) }
		// Starts the load whose result arrives through the observer registered above.
		viewModel.loadMyChoice()
	}

	/**
	 * Replaces the whole list; an empty input shows the empty-result text.
	 */
	private fun updateDataSource(items: List<MyHomeChoiceItem>) {
		emptyResultView2.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
		dataSource.clear()
		dataSource.addAll(items)
		// Forces every row to rebind after the clear-and-add, so no row keeps showing old data.
		dataSource.invalidateAll()
	}

	private fun loadAds() {
		// On success the ad fills nativeLongView and the spinner goes away. On failure the frame,
		// spinner and ad view are all hidden so no blank space is left.
		adLoader = AdLoader.Builder(this, getString(R.string.ad_native_key))
			.forNativeAd { ad: NativeAd ->
				nativeLongView.setNativeAd(ad)
				progressView.visibility = View.GONE
			}
			.withAdListener(object : AdListener() {
				override fun onAdFailedToLoad(loadAdError: LoadAdError) {
					adFrameLayout.visibility = View.GONE
					progressView.visibility = View.GONE
					nativeLongView.visibility = View.GONE
				}
			})
			.build()
		adLoader.loadAd(AdKey.adRequest)
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// Passing 0, 0 cancels the exit animation to match the animation-free start.
		overridePendingTransition(0, 0)
	}
}
