/*
 * Hosts the app's main screen: five pages in a ViewPager2 that only the TabLayout moves, a header
 * of buttons that open dialogs or other activities, an adaptive banner, and a full-screen ad view.
 * onCreate binds every view, sets up ads and a messaging topic, builds the pages and tabs, and
 * asks the inherited viewModel to load main data and listings around today. The selected tab is
 * the shared state: the tab listener, the cafe button, onClickTab and the back handler all act on
 * tabLayout, and the mediator keeps the pager in step. The container fragment covers the screen
 * until notification permission is granted or an unlock event arrives.
 */
package com.beldemex.app.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.beldemex.app.BaseActivity
import com.beldemex.app.BunyangFragment
import com.beldemex.app.R
import com.beldemex.app.bunyang.DateUtils
import com.beldemex.app.extension.openCafeMetohdUrl
import com.beldemex.app.extension.openCafeUrl
import com.beldemex.app.extension.openChat
import com.beldemex.app.extension.sendEmail
import com.beldemex.app.extension.showChannel
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.InterstitialAdView
import com.beldemex.app.util.MultiAdapter
import com.beldemex.app.util.SharedPref
import com.beldemex.app.view.floorplan.FloorPlanActivity
import com.beldemex.app.view.news.NewsFragment
import com.beldemex.app.view.permission.PermissionFragment

class MainActivity : BaseActivity() {

    /**
     * Every lateinit view here is bound in onCreate, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adView: AdView
    lateinit var viewpager: ViewPager2
    lateinit var tabLayout: TabLayout
    lateinit var cafeImageView: ImageView
    lateinit var methodView: ImageView
    lateinit var interstitialAdView: InterstitialAdView
    lateinit var settingImageView: ImageView
    lateinit var searchImageView: ImageView
    lateinit var floorPlanImageView: ImageView
    lateinit var checkConditionImageView: ImageView
    lateinit var pushImageView: ImageView
    /**
     * Holds the banner. getAdSize reads its width, and the ad failure listener hides it.
     */
    lateinit var ad_view_container: FrameLayout
    lateinit var containerFragment: FragmentContainerView
    lateinit var katalkView: ImageView
    lateinit var searchBarLayout: LinearLayout

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press on the first tab always shows the toast rather than exiting.
     */
    var waitTime = 0L

    /**
     * Returns an anchored adaptive banner size for the container width in dp. Before layout the
     * container width is 0, so the real screen width is used instead: for example, 1080 px at
     * density 2.625 gives 411 dp after truncation.
     */
    private fun getAdSize(): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = ad_view_container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        searchBarLayout = findViewById(R.id.searchBarLayout)
        settingImageView = findViewById(R.id.settingImageView)
        katalkView = findViewById(R.id.katalkView)
        checkConditionImageView = findViewById(R.id.checkConditionImageView)
        floorPlanImageView = findViewById(R.id.floorPlanImageView)
        viewpager = findViewById(R.id.viewpager)
        searchImageView = findViewById(R.id.searchImageView)
        pushImageView = findViewById(R.id.pushImageView)
        tabLayout = findViewById(R.id.tabLayout)
        cafeImageView = findViewById(R.id.cafeImageView)
        methodView = findViewById(R.id.methodView)
        interstitialAdView = findViewById(R.id.interstitialAdView)


        /** 광고 요청 */
        ad_view_container = findViewById(R.id.ad_view_container)
		// Initialization and the request configuration below are set before loadBannerAds sends
		// its first request, so the listed device id applies to that request.
		MobileAds.initialize(this)
        //테스트 아이디 설정
        var testDeviceIds = listOf("62C37615D7818CB4BF134446A05C91AD")
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
        // loadBannerAds reads ad_view_container to size and attach the banner, so that view must
        // be bound above first.
        loadBannerAds()
        loadShowFrontAd()
        // This subscription runs on every creation of the activity.
        FirebaseMessaging.getInstance().subscribeToTopic("beldemex")


        // The add order fixes page positions 0 to 4. The tab mediator labels pages by these
        // positions, and the listeners use them too, with position 2 being the video page.
        val adapter = MultiAdapter(this)
        adapter.addFragment(HomeFragment(), tag = "tab1")
        adapter.addFragment(MainFragment(), tag = "tab2")
        adapter.addFragment(YtFragment(), tag = "tab3")
        adapter.addFragment(BunyangFragment(), tag = "tab4")
        adapter.addFragment(NewsFragment(), tag = "tab5")

        searchBarLayout.setOnClickListener {
            SearchActivity.startActivity(this)
        }

        // Labels are matched by index in the when below, so reordering this list requires
        // reordering the branches.
        val settingArray = listOf("LH임대 네이버카페", "카카오톡 채널 문의하기", "제휴 / 메일 문의", "설정")
        //더보기 메뉴
        settingImageView.setOnClickListener {
            MaterialDialog(it.context).show {
                title(text = "더보기")
                cornerRadius(15f)
                listItems(items = settingArray) { dialog, index, text ->
                    when (index) {
                        0 -> openCafeUrl(this@MainActivity)
                        1 -> showChannel(this@MainActivity)
                        2 -> sendEmail(this@MainActivity)
                        3 ->{
                            SettingActivity.startActivity(this@MainActivity)
                        }
                    }
                }
            }
        }



        //카카오톡 메뉴
        katalkView.setOnClickListener {
            val katalkArray = listOf("카톡 채널추가", "카톡 정보공유 채팅방 참여")
            MaterialDialog(it.context).show {
                title(text = "더보기")
                cornerRadius(15f)
                // The list has only two entries, so indexes 0 and 1 cover every choice.
                listItems(items = katalkArray) { dialog, index, text ->
                    when (index) {
                        0 -> showChannel(this@MainActivity)
                        1 -> openChat(this@MainActivity)
                    }
                }
            }
        }
        //공고문
        checkConditionImageView.setOnClickListener {  }
        //도면 더보기
        floorPlanImageView.setOnClickListener {
            FloorPlanActivity.startActivity(this)
        }
        //viewpager
        viewpager.adapter = adapter
        // With five pages, a limit of 4 keeps every page attached once created, so switching tabs
        // does not rebuild fragment views.
        viewpager.offscreenPageLimit = 4
        // Swiping is off, so pages change only through tab selection.
        viewpager.isUserInputEnabled = false
        containerFragment = findViewById(R.id.container_fragment)

        // Any unlock event hides the overlay container, regardless of the permission check in
        // onStart.
        viewModel.unlockApp.observe(this) {
            containerFragment.isVisible = false
        }

        //search 이미지 클릭
        searchImageView.setOnClickListener {
            SearchActivity.startActivity(this@MainActivity)
        }
        //push setting 이미지 클릭
        pushImageView.setOnClickListener {
            PushSettingActivity.startActivity(this)
        }

        viewModel.loadMain()
        // Load new property based on startDate and endDate
        val endDate = DateUtils.getYyyy_MmDdFromToday(14)
        val startDate = DateUtils.getYyyy_MmDdFromToday(-14)

        viewModel.getNewAPTBunyangInfo(endDate, startDate)


        // The two false flags turn off tab rebuilding on adapter changes and smooth scrolling, so
        // selecting a tab jumps straight to its page. Each position inflates tab_main and sets a
        // label plus a selector drawable whose state follows tab selection.
        TabLayoutMediator(tabLayout,viewpager,false,false) { tab, position ->
            when (position) {
                0 -> {
                    tab.setCustomView(R.layout.tab_main)
                    tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.let { imageView ->
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@MainActivity,
                                R.drawable.selector_tab_map_color // 선택자 XML 파일
                            )
                        )
                    }
                    tab.customView?.findViewById<TextView>(R.id.tabText)?.text = "지도"
                }
                1 -> {
                    tab.setCustomView(R.layout.tab_main)
                    // Change icon for the second tab
                    tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.let { imageView ->
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@MainActivity,
                                R.drawable.selector_tab_list_color // 선택자 XML 파일
                            )
                        )
                    }
                    tab.customView?.findViewById<TextView>(R.id.tabText)?.text = "목록"
                }
                2 -> {
                    tab.setCustomView(R.layout.tab_main)
                    tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.let { imageView ->
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@MainActivity,
                                R.drawable.selector_tab_play_color // 선택자 XML 파일
                            )
                        )
                    }
                    tab.customView?.findViewById<TextView>(R.id.tabText)?.text = "영상"
                }
                3 -> {
                    tab.setCustomView(R.layout.tab_main)
                    tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.let { imageView ->
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@MainActivity,
                                R.drawable.selector_tab_plan_color // 선택자 XML 파일
                            )
                        )
                    }
                    tab.customView?.findViewById<TextView>(R.id.tabText)?.text = "청약"
                }
                4 -> {
                    tab.setCustomView(R.layout.tab_main)
                    tab.customView?.findViewById<ImageView>(R.id.tabIcon)?.let { imageView ->
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@MainActivity,
                                R.drawable.selector_tab_recent_color // 선택자 XML 파일
                            )
                        )
                    }
                    tab.customView?.findViewById<TextView>(R.id.tabText)?.text = "뉴스"
                }

            }
        }.attach()


        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The video tab hides the three buttons; every other tab shows them.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab yields a null position, which is not 2, so it falls into the branch
                // that shows the buttons.
                val position = tab?.position

                // Handle tab selection
                if (position == 2) {
                    cafeImageView.isVisible = false
                    methodView.isVisible = false
                    katalkView.isVisible = false
                } else {
                    cafeImageView.isVisible = true
                    methodView.isVisible = true
                    katalkView.isVisible = true

                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Handle tab unselection (optional)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Handle tab reselection (optional)
            }
        })

        cafeImageView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "cafeImageClick")
            // The safe call skips logging when firebaseAnalytics is null; the tab switch below
            // still happens.
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
            // Selecting tab 2 moves the pager to the video page and, through the listener above,
            // hides this button itself.
            tabLayout.getTabAt(2)?.select()
        }

        methodView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "methodImageClick")
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
            openCafeMetohdUrl(this)
        }

    }

    private fun openOtherActivity(index: Int) {
        when (index) {
            2 -> MapActivity.startActivity(this)
            3 -> InfoActivity.startActivity(this)
            4 -> FloorPlanActivity.startActivity(this)
            else -> MapActivity.startActivity(this)
        }
    }

    /**
     * Lets other code switch pages by position. An index outside 0 to 4 gives a null tab and does
     * nothing.
     */
    fun onClickTab(index: Int) {
        tabLayout.getTabAt(index)?.select()
    }

    override fun onStart() {
        super.onStart()
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. On older versions this
        // block is skipped and the container keeps whatever visibility it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                // This runs on every start, so returning after granting the permission hides the
                // overlay. Without the permission, a new PermissionFragment replaces the
                // container's content each time.
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    containerFragment.isVisible = false
                }
                else -> {
                    val fragment = PermissionFragment()
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container_fragment, fragment).commit()
                }
            }
        }
    }

    override fun onBackPressed() {
        // On any tab other than the first, Back returns to the first tab instead of leaving.
        if (tabLayout.selectedTabPosition != 0) {
            tabLayout.getTabAt(0)?.select()
        } else {
            // Two presses within 1500 ms exit. A press at 10,000 ms stores that time and shows the
            // toast; a second press at 11,200 ms (1,200 ms elapsed) finishes, while one at 11,600
            // ms restarts the window.
            if (System.currentTimeMillis() - waitTime >= 1500) {
                waitTime = System.currentTimeMillis();
                Toast.makeText(this, "뒤로가기 버튼을 한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
            } else {
                finish(); //액티비티 종료
            }
        }
    }

    /**
     * Decides on each creation whether to show the full-screen ad, based on the time stored with
     * saveBannerTime. A stored 0 means no time has been saved yet, so the ad shows at once.
     */
    private fun loadShowFrontAd() {
        if (SharedPref.getBannerAdTime() == 0L) {
            Log.e("loadShowFrontAd", "first show ads")

            SharedPref.saveBannerTime(System.currentTimeMillis())

            interstitialAdView.isVisible = true
            interstitialAdView.showSplashAndAd(this)

        } else if ((System.currentTimeMillis() - SharedPref.getBannerAdTime()) / 1000 / 60 > 10) {
            Log.e("loadShowFrontAd", "one min later show ads")

            // The time is saved before showing, so the interval restarts even if the ad itself
            // never appears.
            SharedPref.saveBannerTime(System.currentTimeMillis())

            interstitialAdView.isVisible = true
            interstitialAdView.showSplashAndAd(this)

        } else {
            // Inside the 10-minute interval the ad view is dismissed instead of shown.
            interstitialAdView.disappear()
        }
    }


    /**
     * The banner is built in code rather than in the layout so its size can come from the
     * container at run time.
     */
    private fun loadBannerAds() {
        // Start loading ads here...
        adView = AdView(this@MainActivity)
        adView.adUnitId = getString(R.string.ad_banner_key)
        adView.setAdSize(getAdSize())

        // On a load failure the whole container is hidden so no empty band remains. Successful
        // loads change nothing here.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                ad_view_container.isVisible = false
            }
        }

        ad_view_container.addView(adView)
        // The request is sent only after the banner has been added to the container.
        adView.loadAd(AdKey.adRequest)
    }
}
