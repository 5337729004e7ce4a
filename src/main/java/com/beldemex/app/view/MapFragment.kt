package com.beldemex.app.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.beldemex.app.util.InfoWindowAdapter
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.util.FusedLocationSource

/**
 * 지도 Fragment
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MapFragment : BaseFragment(), OnMapReadyCallback {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    data class DanjiInfoItem(
        val id: String, val name: String, val x: String, val y: String, val type: String
    )

    lateinit var contxt: Context

    private lateinit var mapLayout: FrameLayout //지도가 속한 레이아웃
    private lateinit var todayMapView: MapView  //네이버 지도
    private var naverMap: NaverMap? = null  // 네이버 지도 객체
    private var bannerCafeImageView: ImageView? = null  // naver cafe
    private lateinit var searchBarLayout: LinearLayout  // 검색바

    private val LOCATION_PERMISSION_REQUEST_CODE = 1000
    // 위치를 반환하는 구현체
    private lateinit var locationSource: FusedLocationSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // contxt is only set here, so the InfoWindowAdapter and click handlers must not run before
        // onViewCreated.
        contxt=view.context
        mapLayout = view.findViewById(R.id.mapLayout)
        todayMapView = view.findViewById(R.id.todayMapView)
        searchBarLayout = view.findViewById(R.id.searchBarLayout)
        // 1. onMapReady 메소드를 구현한 객체를 OnMapReadyCallback 객체의 인자로 해서 MapView 객체의 getMapAsync 메소드를 호출한다
        todayMapView.getMapAsync(this)

        // During a drag, the parent is told not to intercept, so panning the map isn't stolen by a
        // scrolling ancestor. On cancel, interception is allowed again.
        todayMapView.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    mapLayout.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_CANCEL -> {
                    mapLayout.requestDisallowInterceptTouchEvent(false)
                }
            }
            // The MapView always receives the event, and its result is returned as whether the
            // event was consumed.
            todayMapView.onTouchEvent(event)
        }
        searchBarLayout.setOnClickListener {
            SearchActivity.startActivity(it.context)
        }
        // FusedLocationSource is built with this fragment, so its permission result arrives in
        // onRequestPermissionsResult below. It is set here, after getMapAsync, and used in
        // onMapReady.
        locationSource = FusedLocationSource(this, LOCATION_PERMISSION_REQUEST_CODE)

    }

    // 지도 위도,경도 설정
    fun getPositionLatLng(x:String, y: String): LatLng {
        Log.e("test", "x $x y $y")
        // x is longitude and y is latitude, so the order is swapped here: x="127.0", y="37.5"
        // gives LatLng(37.5, 127.0). A non-numeric string throws NumberFormatException.
        return LatLng(
            y.toDouble(),   //latitude: 위도
            x.toDouble()    //longitude: 경도
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The location source returns true only for its own request code. Other results fall
        // through to super.
        if (locationSource.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // 위치 소스가 활성화되지 않았으면(권한 거부) 위치 추적을 해제
            if (!locationSource.isActivated) {
                // naverMap can still be null if the permission result arrives before onMapReady.
                this.naverMap?.locationTrackingMode = LocationTrackingMode.None
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Each lifecycle call is forwarded to the MapView, which needs them to manage its own
     * rendering and resources.
     */
    override fun onStart() {
        super.onStart()
        todayMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        todayMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        todayMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        todayMapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        todayMapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        todayMapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        todayMapView.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MapFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) = MapFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }

    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap // 맵객체 저장
        naverMap.locationSource = locationSource // 위치 추적

        naverMap.minZoom = 4.0 // 최소 줌 레벨 설정, 축소 가능한 최소 줌 레벨
        // The camera can only move within latitude 31.43–44.35 and longitude 122.37–132.0.
        naverMap.extent =
            LatLngBounds(
                LatLng(31.43, 122.37),
                LatLng(44.35, 132.0)
            ) // 한국 내에서만 지도를 이동하도록 설정: 한국을 감싸도록 영역 지정

        // 지도 UI 설정
        naverMap.uiSettings.apply {
            isZoomControlEnabled = false
            isLocationButtonEnabled = true  // 내 위치 버튼
        }

        viewModel.mainRes.observe(viewLifecycleOwner) {
            // Each entry is '#'-separated: index 0 is passed to LeaseDetailActivity, 1 is the
            // name, 2 is x (longitude), 3 is y (latitude). Entries without '#', or with an empty
            // field 1, 2 or 3, are dropped, as are entries with fewer than four fields.
            val danjiInfos = it.itemList.flatMap { item ->
                item.danjiInfos.filter { danjiInfo ->
                    danjiInfo.isNotEmpty() && danjiInfo.contains("#")
                }.filter { danjiInfo ->
                    danjiInfo.split("#")[1].isNotEmpty()
                }.filter { danjiInfo ->
                    !danjiInfo.split("#").getOrNull(2).isNullOrEmpty()
                }.filter { danjiInfo ->
                    !danjiInfo.split("#").getOrNull(3).isNullOrEmpty()
                }.map { danjiInfo ->
                    "$danjiInfo#${item.suplyTyNm}"
                }
            }.filter { it.isNotEmpty() }
            // The camera moves on every emission of mainRes, not only the first.
            moveCameraFirstItem(danjiInfos,naverMap)

            // 모든 마커들의 위도, 경도 정보가 있는 맵
            if(danjiInfos.isNotEmpty())
            danjiInfos.map { danji ->
                if(!danji.hasLocation()) return@map null
                  // The appended suplyTyNm becomes it[4] after splitting. For
                  // "id#name#127.0#37.5", the result is "id#name#127.0#37.5#type", so setId
                  // receives the supply type and not it[0].
                  danji.split("#").let{
                      val name=it[1]
                    InfoWindow().apply {
                        adapter = InfoWindowAdapter(contxt,mapLayout).apply {
                            id = it[4]
                            this.name = name
                        }

                        Log.e("test", "split $it")
                        position = getPositionLatLng(it[2],it[3])
                        setOnClickListener { o ->
                            LeaseDetailActivity.start(contxt, it[0],name)
                            true
                        }
                    }
                }
            }?.filterNotNull()
            ?.toList()?.let { infoMaps->
                showMarkers(infoMaps)
            }
        }
    }
    /**
     * The camera centres on the first entry that has coordinates, at zoom 8.0. If no entry has
     * them, the camera is left as it is.
     */
    private fun moveCameraFirstItem(danjiInfoList:List<String>,naverMap: NaverMap){
        danjiInfoList.firstOrNull {
            it.hasLocation()
        }?.let{ danji ->
            danji.split("#").let{
                val x=it[2]
                val y=it[3]
                // 초기 카메라 위치 설정
                val cameraPosition = CameraPosition(LatLng(y.toDouble(), x.toDouble()), 8.0)
                naverMap.cameraPosition = cameraPosition
            }
        }
    }

    /**
     * Setting map on an InfoWindow adds it to naverMap. If naverMap is null, the windows are not
     * shown.
     */
    private fun showMarkers(infoMaps: List<InfoWindow>) {
        infoMaps.forEach {
            it.map = this.naverMap
        }
    }

    private fun String.hasLocation(): Boolean{
        // More than three fields means indices 2 and 3 exist. Together with the earlier filters,
        // this keeps split("#")[2] and [3] in range.
        return this.isNotBlank() && this.split("#").size>3
    }
}
