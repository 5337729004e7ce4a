/*
 * Shows lease notices in a list that two bottom-sheet pickers filter, one by region and one by
 * lease type. Rows come only from updateDataSource, which swaps the contents of dataSource; it is
 * fed by the view model's mainRes and filterLocationGroupByList streams and by region picks. A
 * region pick filters locally from the last sidoMap snapshot. A type pick is handed to
 * viewModel.selectedLocationAndType together with the current region label. captureAndShareImage
 * draws capturedLayout into a bitmap, saves it, uploads it through the Kakao LinkClient and builds
 * a feed message around the uploaded image URL.
 */
package com.beldemex.app.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.model.ImageInfo
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.LeaseItem
import com.beldemex.app.util.FileUtils
import java.text.SimpleDateFormat

class MainFragment : BaseFragment() {

    /**
     * These views are assigned in onViewCreated, so reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainRecyclerView: RecyclerView
    lateinit var emptyTextView: TextView
    lateinit var locationLayout: LinearLayout
    lateinit var leaseTypeLayout: LinearLayout
    lateinit var filterEmptyView: TextView
    lateinit var lease_choice_recyclerView: RecyclerView
    lateinit var capturedLayout: LinearLayout
    lateinit var shareButton: ImageView
    lateinit var loadingLayout: FrameLayout
    lateinit var shareLoadingLayout: LinearLayout
    lateinit var selectedAreaView: TextView
    lateinit var selectedTypeView: TextView

    /**
     * One adapter is shared by every opening of the type sheet; each opening calls setData again
     * and replaces its click listener, so only the latest listener fires.
     */
    val typeAdapter = TypeAdapter()
    val locationList = arrayListOf<String>()

    /**
     * Backing store for the notice list; updateDataSource replaces its whole contents rather than
     * merging.
     */
    private val dataSource = dataSourceTypedOf(arrayListOf<LeaseItem>())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationLayout = view.findViewById(R.id.locationLayout)
        leaseTypeLayout = view.findViewById(R.id.leaseTypeLayout)
        filterEmptyView = view.findViewById(R.id.filterEmptyView)
        lease_choice_recyclerView = view.findViewById(R.id.lease_choice_recyclerView)
        capturedLayout = view.findViewById(R.id.capturedLayout)
        shareButton = view.findViewById(R.id.shareButton)
        shareLoadingLayout = view.findViewById(R.id.shareLoadingLayout)
        selectedTypeView = view.findViewById(R.id.leaseTypeTextView)
        // Looks up the same id as lease_choice_recyclerView, so both fields point at one
        // RecyclerView: setup goes through this name and visibility toggling goes through the
        // other.
        mainRecyclerView = view.findViewById(R.id.lease_choice_recyclerView)
        selectedAreaView=view.findViewById(R.id.selectedAreaTextView)


        // Each LeaseItem is bound to an item_lease row by LeaseNoticeItemViewHolder, and tapping a
        // row opens the detail screen keyed by the item's pblancId.
        mainRecyclerView.setup {
            withDataSource(dataSource)
            withItem<LeaseItem, LeaseNoticeItemViewHolder>(R.layout.item_lease) {
                onBind(::LeaseNoticeItemViewHolder) { _, item ->
                    bind(item)
                    this.itemView.setOnClickListener {
                        // 상세화면
                        LeaseDetailActivity.start(it.context, item.pblancId)
                    }
                }
            }
        }

        // Registered before mainRes: the list's initial empty value must not replace loaded notices.
        viewModel.filterLocationGroupByList.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so the current rows stay on screen.
            it?.run {
                updateDataSource(it)
            }
        })

        // The full unfiltered list; the region sheet also reads its current value when "전체 보기" is
        // picked.
        viewModel.mainRes.observe(viewLifecycleOwner) {
            updateDataSource(it.itemList)
        }

        val locationNames = arrayListOf<String>()
        // locationNames and selectedLocations are captured by the region sheet's handler, so it
        // sees whatever sidoMap delivered last; before the first emission both are empty.
        var selectedLocations = mapOf<String, List<LeaseItem>?>()
        viewModel.sidoMap.observe(viewLifecycleOwner, Observer {
            locationNames.clear()
            locationNames.add(0, "전체 보기")
            // Keys are sorted in natural String order after the fixed first entry, so {"서울", "부산"}
            // becomes ["전체 보기", "부산", "서울"].
            locationNames.addAll(it.keys.sortedBy { it }.toMutableList())
            selectedLocations = it
        })

        locationLayout.setOnClickListener {
            val dialog = MaterialDialog(it.context).apply {
                customView(R.layout.bottom_sheet_date).apply {
                    // 바텀시트 구현
                    val dateRecyclerView = findViewById<RecyclerView>(R.id.dateRecyclerView)
                    val titleTextView = findViewById<TextView>(R.id.titleTextView)
                    val closeImageView = findViewById<ImageView>(R.id.closeImageView)

                    closeImageView.setOnClickListener {
                        dismiss()
                    }

                    // Unlike the type sheet, the region sheet builds a fresh adapter each time it
                    // opens, so no listener carries over between openings.
                    val adapter = TypeAdapter().apply {
                        dateRecyclerView?.adapter = this
                    }
                    titleTextView?.text = "지역 선택"

                    adapter.apply {
                        setData(locationNames)
                        setItemClickListener(object : OnSelectTypeClickListener {
                            override fun onItemClick(region: String) {
                                // The show-all entry restores the mainRes list, or an empty list
                                // when mainRes has not loaded; any other region uses its map
                                // entry, and a missing key or a null value both give an empty
                                // list.
                                if (region == "전체 보기") {
                                    updateDataSource(viewModel.mainRes.value?.itemList ?: arrayListOf())
                                } else {
                                    updateDataSource(selectedLocations[region] ?: arrayListOf())
                                }
                                selectedAreaView.text = if (region == "전체 보기") "전체" else region
                                // A region pick replaces the rows with that region's unfiltered
                                // list, so the type label is reset to match.
                                selectedTypeView.text = "전체 보기"
                                dismiss()
                            }
                        })
                    }
                }
            }
            dialog.show()
        }

        val typeList = arrayListOf<String>()
        viewModel.typeListMap.observe(viewLifecycleOwner, Observer {
            typeList.clear()
            typeList.add(0, "전체 보기")
            // Built the same way as the region names, with "전체 보기" always at index 0.
            typeList.addAll(it.keys.sortedBy { it }.toMutableList())
        })

        leaseTypeLayout.setOnClickListener {
            val dialog = MaterialDialog(it.context).apply {
                customView(R.layout.bottom_sheet_date).apply {
                    // 바텀시트 구현
                    val dateRecyclerView = findViewById<RecyclerView>(R.id.dateRecyclerView)
                    val titleTextView = findViewById<TextView>(R.id.titleTextView)
                    val closeImageView = findViewById<ImageView>(R.id.closeImageView)

                    dateRecyclerView?.adapter = typeAdapter
                    titleTextView?.text = "임대종류 선택"

                    typeAdapter.setData(typeList)

                    closeImageView.setOnClickListener {
                        dismiss()
                    }

                    typeAdapter.setItemClickListener(object : OnSelectTypeClickListener {
                        override fun onItemClick(selectedFilter: String) {
                            // Passes the area label as displayed, either "전체" or a region name,
                            // plus the chosen type; this handler does not update the rows itself.
                            viewModel.selectedLocationAndType(selectedAreaView.text.toString(), selectedFilter)
                            selectedTypeView.text = selectedFilter
                            dismiss()
                        }
                    })
                }
            }
            dialog.show()
        }
    }

    fun updateDataSource(it: List<LeaseItem>) {
        // emptyview 처리
        filterEmptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        lease_choice_recyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        // 리사이클러뷰 구성
        dataSource.clear()
        dataSource.addAll(it)
        dataSource.invalidateAll()
    }

    private fun updateDateLabel(date: String) {
        // Resets both filter labels to "전체".
        selectedTypeView.text="전체"
        selectedAreaView.text="전체"
    }

    private fun getBitmapFromView(view: View): Bitmap {
        // Sized from the view's current width and height, so the view must already be laid out; a
        // zero size makes createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun captureAndShareImage() {
        val bitmap = getBitmapFromView(capturedLayout)
        // A millisecond timestamp in the name gives repeated captures distinct file names.
        val fileName = "${System.currentTimeMillis()}.jpg" // 파일 이름 설정
        val imageFile = FileUtils.getImageGalleryFile(requireContext(), bitmap, fileName)
        shareButton.visibility = View.VISIBLE
        val currentDate = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("MM월 dd일")
        val formattedDate = dateFormat.format(currentDate)

// 이미지 업로드
        shareLoadingLayout.visibility = View.VISIBLE
        imageFile?.run {
            // The callback receives either an upload result or an error; the when checks the error
            // first.
            LinkClient.instance.uploadImage(this) { imageUploadResult, error ->
                when {

                    error != null -> {
                        // The message is posted through the view model's toast LiveData, and the
                        // overlay is hidden so the user can retry.
                        viewModel.toast.value = "인터넷 연결 확인 후 다시 시도해주세요."
                        shareLoadingLayout.visibility = View.GONE
                    }

                    imageUploadResult != null -> {
                        // 이미지 업로드 성공
                        val original: ImageInfo = imageUploadResult.infos.original
                        Log.i("hhh", "이미지 업로드 성공 \n${original}")

                        // 업로드 이후 유효한 url로 보낼수 있는 message 생성
                        val defaultFeed = FeedTemplate(
                            content = Content(
                                title = "<오늘의 실거래 무료로 확인하기>",
                                imageUrl = original.url,
                                link = Link(
                                    mobileWebUrl = original.url,
                                    webUrl = original.url
                                )
                            ),
                            buttons = listOf(
                                Button(
                                    title = "앱으로 보기",
                                    link = Link(
                                        androidExecutionParams = mapOf("key1" to "value1", "key2" to "value2"),
                                        iosExecutionParams = mapOf("key1" to "value1", "key2" to "value2")
                                    )
                                )
                            )
                        )

                    }
                }
            }
        }
    }
}
