/*
 * Builds the home screen: it inflates the layout, looks up its views into lateinit fields, and
 * wires taps to other activities, the browser, chat, the channel or a MainActivity tab. Three
 * recyclical lists each get their own data source, which lives on the fragment. LiveData observers
 * on the shared viewModel refill those sources with a short preview of lease items, videos and
 * bunyang items. Tapping a bunyang row asks the viewModel for detail info, and a separate observer
 * opens WebViewActivity with any HTML posted to chungYakDetailHtml.
 */
package com.beldemex.app.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldemex.app.BaseFragment
import com.beldemex.app.BunyangFragment
import com.beldemex.app.R
import com.beldemex.app.WebViewActivity
import com.beldemex.app.bunyang.NewBunyangItem
import com.beldemex.app.data.leaseitem.main.LeaseItem
import com.beldemex.app.data.yt.YtItems
import com.beldemex.app.extension.openCafeUrl
import com.beldemex.app.extension.openChat
import com.beldemex.app.extension.showChannel
import com.beldemex.app.view.floorplan.FloorPlanActivity

class HomeFragment : BaseFragment() {
    /**
     * These data sources are fields of the fragment, not of its view, and each is bound to one
     * RecyclerView in onViewCreated. The observers below replace their whole content on every
     * emission.
     */
    private val dataSource = dataSourceTypedOf<LeaseItem>()
    private val ytDataSource = dataSourceTypedOf<YtItems>()
    private val newBunyangDataSource = dataSourceTypedOf<NewBunyangItem>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All lookups run before any listener or observer below, because each lateinit field
        // throws if it is read before it is assigned.
        infoApplyImageView = view.findViewById(R.id.infoApplyImageView)
        infoCommunityImageView = view.findViewById(R.id.infoCommunityImageView)
        infoChannelImageView = view.findViewById(R.id.infoChannelImageView)
        infoFloorImageView = view.findViewById(R.id.infoFloorImageView)
        infoQualifyImageView = view.findViewById(R.id.infoQualifyImageView)
        infoCafeImageView = view.findViewById(R.id.infoCafeImageView)
        infoMapImageView = view.findViewById(R.id.infoMapImageView)

        leaseInfoRecyclerView = view.findViewById(R.id.lease_choice_recyclerView)
        ytRecyclerView = view.findViewById(R.id.ytRecyclerView)
        bunyangRecyclerView = view.findViewById(R.id.bunyangRecyclerView)

        leaseItemMoreView = view.findViewById(R.id.leaseItemMoreView)
        bunyangItemMoreView = view.findViewById(R.id.bunyangItemMoreView)
        videoItemMoreView = view.findViewById(R.id.videoItemMoreView)

        mapImageView = view.findViewById(R.id.mapImageView)

        evtBannerView = view.findViewById(R.id.evtBannerView)

        leaseEmptyView = view.findViewById(R.id.leaseEmptyView)

        infoCafeImageView.setOnClickListener {
            val context = it.context
            openCafeUrl(context)
        }

        mapImageView.setOnClickListener {
            val context = it.context
            MapActivity.startActivity(context)
        }

        // Opens the event page in whatever app handles ACTION_VIEW. Any exception from
        // startActivity, such as having no matching app, is caught, and the tap then does nothing.
        evtBannerView.setOnClickListener {
            try {
                val browserIntent =
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://event.example/cafe")
                        )
                it.context.startActivity(browserIntent)
            } catch (e: Exception) {

            }
        }

        // Each more link passes its own tab index (lease 1, video 2, bunyang 3) to goToTabPostion.
        leaseItemMoreView.setOnClickListener {
            goToTabPostion(1)
        }

        videoItemMoreView.setOnClickListener {
            goToTabPostion(2)
        }

        bunyangItemMoreView.setOnClickListener {
            goToTabPostion(3)
        }

        // These five listeners are attached only if the fragment has a context at this point.
        // mContext is captured once and reused by openChat and showChannel.
        context?.let { mContext ->
            infoApplyImageView.setOnClickListener {
                val params =
                  Bundle().apply {
                      putString(FirebaseAnalytics.Param.ITEM_NAME, "methodImageClick")
                  }
                // firebaseAnalytics may be null; the event is then skipped, but the activity still
                // opens.
                firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)
                ApplyMethodActivity.startActivity(it.context)
            }
            infoMapImageView.setOnClickListener {
                // activity?.run makes the tap a no-op while the fragment is detached. Here view is
                // the root view from onViewCreated, not the tapped image.
                activity?.run {
                    openOtherActivity(view.context, 2)
                }
            }
            infoCommunityImageView.setOnClickListener {
                openChat(mContext)
            }
            infoChannelImageView.setOnClickListener {
                showChannel(mContext)
            }
            infoFloorImageView.setOnClickListener {
                activity?.run {
                    openOtherActivity(view.context, 4)
                }
            }

            infoQualifyImageView.setOnClickListener {
                activity?.run {
                    openOtherActivity(view.context, 3)
                }
            }
        }

        // Nested scrolling is turned off on all three lists, so they do not handle nested-scroll
        // gestures themselves.
        leaseInfoRecyclerView.isNestedScrollingEnabled = false
        leaseInfoRecyclerView.setup {
            withDataSource(dataSource)
            withItem<LeaseItem, HomeLeaseItemViewHolder>(R.layout.item_home_new) {
                // Each bound lease row opens LeaseDetailActivity for its pblancId. The listener is
                // reset on every bind, so a recycled row never keeps an old item.
                onBind(::HomeLeaseItemViewHolder) { index, item ->
                    bind(item)
                    itemView.setOnClickListener {
                        LeaseDetailActivity.start(it.context, item.pblancId)
                    }
                }
            }
        }

        ytRecyclerView.isNestedScrollingEnabled = false
        ytRecyclerView.setup {
            withDataSource(ytDataSource)
            // With two columns, the four-item video preview fills two rows.
            withLayoutManager(GridLayoutManager(context, 2))
            withItem<YtItems, HomeYtViewHolder>(R.layout.item_home_yt) {
                onBind(::HomeYtViewHolder) { index, item ->
                    bind(item)
                    itemView.setOnClickListener {
                        val params =
                          Bundle().apply {
                              // The video URL doubles as the analytics item name, so clicks are
                              // told apart per video.
                              putString(FirebaseAnalytics.Param.ITEM_NAME, item.url)
                          }
                        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)

                        // Only ActivityNotFoundException is caught here, so a video whose URL no
                        // app can view does nothing when tapped.
                        try {
                            val browserIntent =
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(item.url)
                                    )
                            it.context.startActivity(browserIntent)
                        } catch (e: ActivityNotFoundException) {

                        }
                    }
                }
            }
        }

        bunyangRecyclerView.isNestedScrollingEnabled = false
        bunyangRecyclerView.setup {
            withDataSource(newBunyangDataSource)
            withItem<NewBunyangItem, HomeBunyangViewHolder>(R.layout.item_home_bunyang) {
                onBind(::HomeBunyangViewHolder) { index, item ->
                    bind(item, BunyangFragment.IS_APT)

                    itemView.setOnClickListener {
                        // A null houseManageNo or pblancNo falls back to 0, and a null houseSecd
                        // falls back to "02". The type is always IS_APT for home items.
                        viewModel.getBunyangDetailInfo(
                                houseManageNo = item.houseManageNo ?: 0,
                                pblancNo = item.pblancNo ?: 0,
                                type = BunyangFragment.IS_APT,
                                houseSecd = item.houseSecd ?: "02"
                        )
                    }
                }
            }
        }


        viewModel.ytItemList.observe(viewLifecycleOwner) {
            try {
                it.run {
                    ytDataSource.clear()
                    // Because the test is size > 3, subList(0, 4) keeps four items: 6 videos give
                    // indices 0 to 3, while 3 videos are used as they are. The order clear,
                    // addAll, then invalidateAll makes the grid redraw from the new list only.
                    val newItemList = if (size > 3) subList(0, 4) else this
                    ytDataSource.addAll(newItemList)
                    ytDataSource.invalidateAll()
                }
            } catch (e: Exception) {

            }
        }

        viewModel.mainRes.observe(viewLifecycleOwner) {
            try {
                // The lease preview keeps at most five items: size > 4 takes subList(0, 5), so 7
                // items give 5, and 4 items are passed whole to updateDataSource.
                if (it.itemList.size > 4)
                    updateDataSource(it.itemList.subList(0, 5))
                else updateDataSource(it.itemList)
            } catch (e: Exception) {

            }
        }

        viewModel.homeBunyangList.observe(viewLifecycleOwner) {
            it.run {
                // setIsEnded(0) runs on every item before the filters below read isEnded, so the
                // split depends on this pass coming first.
                forEach {
                    it.setIsEnded(0)
                }

                // Ongoing items first, ended ones after
                val currentItemList = filter { !it.isEnded }
                val beforeItemList = filter { it.isEnded }
                // Joining the two filtered lists keeps each group's own order. The result is then
                // cut to four: for example, 2 ongoing and 5 ended items give both ongoing items
                // plus the first 2 ended ones.
                listOf(currentItemList, beforeItemList).flatten().run {
                    try {
                        val finalItemList = if (size > 3) subList(0, 4) else this
                        newBunyangDataSource.clear()
                        newBunyangDataSource.addAll(finalItemList)
                        newBunyangDataSource.invalidateAll()
                    } catch (e: Exception) {

                    }
                }
            }
        }

        viewModel.chungYakDetailHtml.observe(viewLifecycleOwner) {
            // Every HTML string posted here opens WebViewActivity with the applyhome site as its
            // base URL. Nothing happens if the fragment has no context.
            context?.let { context ->
                Log.e("html", it)
                WebViewActivity.startWithBaseUrl(context, "https://www.applyhome.co.kr", it)
            }
        }
    }

    /**
     * Maps an index to a screen: 2 is the map, 3 is info and 4 is the floor plan; any other value
     * also falls back to the map.
     */
    private fun openOtherActivity(mContext: Context, imageIndex: Int) {
        when (imageIndex) {
            2 -> MapActivity.startActivity(mContext)
            3 -> InfoActivity.startActivity(mContext)
            4 -> FloorPlanActivity.startActivity(mContext)
            else -> MapActivity.startActivity(mContext)
        }
    }

    /**
     * Only a MainActivity host can switch tabs. Under any other activity, or when detached, the
     * call does nothing.
     */
    private fun goToTabPostion(index: Int) {
        activity?.run {
            if (this is MainActivity)
                onClickTab(index)
        }
    }

    private fun updateDataSource(itemList: List<LeaseItem>) {
        // An empty list shows leaseEmptyView and hides the list; a non-empty one does the reverse.
        // The data source is refilled in both cases, so an empty emission also clears old rows.
        leaseEmptyView.visibility = if (itemList.isNullOrEmpty()) View.VISIBLE else View.GONE
        leaseInfoRecyclerView.visibility = if (itemList.isNullOrEmpty()) View.GONE else View.VISIBLE
        dataSource.clear()
        dataSource.addAll(itemList)
        dataSource.invalidateAll()
    }

    /**
     * These view references are assigned in onViewCreated, and they are reassigned each time the
     * view is recreated.
     */
    lateinit var mapImageView: ImageView
    lateinit var evtBannerView: ImageView
    lateinit var infoCafeImageView: ImageView
    lateinit var infoMapImageView: ImageView
    lateinit var infoApplyImageView: ImageView
    lateinit var infoCommunityImageView: ImageView
    lateinit var infoChannelImageView: ImageView
    lateinit var infoFloorImageView: ImageView
    lateinit var infoQualifyImageView: ImageView

    lateinit var leaseEmptyView: TextView
    lateinit var leaseItemMoreView: TextView
    lateinit var bunyangItemMoreView: TextView
    lateinit var videoItemMoreView: TextView

    lateinit var leaseInfoRecyclerView: RecyclerView
    lateinit var ytRecyclerView: RecyclerView
    lateinit var bunyangRecyclerView: RecyclerView
}
