/*
 * Holds the screen state for lease notices, news, yearly supply plans, pre-sale listings and video
 * items, filling observable holders from suspend calls on the repository. Each load method
 * launches a coroutine in viewModelScope and writes its results when the call returns. Failures go
 * to defaultExceptionHandler, which posts the error message to toast; loadMyChoice is the
 * exception, since its handler posts null instead. selectedLocationAndType reads mainRes and
 * sidoMap synchronously, so it is only useful after loadMain has finished. The three pre-sale
 * loaders share newBunyangList, so whichever finishes last decides its contents.
 */
package com.beldemex.app

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beldemex.app.bunyang.NewBunyangItem
import com.beldemex.app.data.leaseitem.detail.LeaseDetailRes
import com.beldemex.app.data.leaseitem.main.LeaseItem
import com.beldemex.app.data.leaseitem.main.LeaseMainRes
import com.beldemex.app.data.leaseitem.main.MyHomeChoice
import com.beldemex.app.data.news.NewsItem
import com.beldemex.app.data.repository.LeaseRepository
import com.beldemex.app.data.supply.YearSupplyResult
import com.beldemex.app.data.yt.YtItems
import com.beldemex.app.data.yt.YtRes
import com.beldemex.app.util.ListLiveData
import com.beldemex.app.util.SingleLiveEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class LeaseViewModel(private val repository: LeaseRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val unlockApp = SingleLiveEvent<String>()
    val toast = SingleLiveEvent<String>()
    var newItemList = ListLiveData<NewsItem>()

    var yearSupplyList = ListLiveData<YearSupplyResult>()

    fun loadNews() {
        viewModelScope.launch(defaultExceptionHandler) {
            val data = repository.loadNews()
            newItemList.value = data.items.toMutableList()
        }
    }

    fun loadYearSupply() {
        viewModelScope.launch(defaultExceptionHandler) {

            val yearList = mutableListOf<YearSupplyResult>()
            // The plan list is walked in reverse, so yearSupplyList holds it last-to-first. Each
            // item gets a searchTitle that joins supply type, province, optional district and
            // complex name with single spaces.
            repository.loadYearlySupplyPlan().resultList.reversed().forEach{
                // A null or empty signguCodeNm is left out rather than joined, so no double space
                // appears; with parts "A", "B", "" and "C" the title is "A B C".
                it.searchTitle =  if(it.signguCodeNm.isNullOrEmpty()){
                    it.suplyTyNm + " " +it.brtcCodeNm + " " + it.hsmpNm
                }else {
                    it.suplyTyNm + " " + it.brtcCodeNm + " " + it.signguCodeNm + " " + it.hsmpNm
                }
                yearList.add(it)
            }
            yearSupplyList.value = yearList.toMutableList()
        }
    }

    val mainRes = MutableLiveData<LeaseMainRes>()
    val detailRes = MutableLiveData<LeaseDetailRes>()
    val myChoiceRes = SingleLiveEvent<MyHomeChoice>()
    val sidoMap = SingleLiveEvent<Map<String,List<LeaseItem>?>>()
    val typeListMap = SingleLiveEvent<Map<String,List<LeaseItem>?>>()
    val filterLocationGroupByList = ListLiveData<LeaseItem>()


    fun loadMain() {
        viewModelScope.launch(defaultExceptionHandler) {
            val res = repository.loadMain()
            mainRes.value = res
            // This map is grouped by brtcCodeNm, and selectedLocationAndType reads it when a
            // single region is picked under the show-all type.
            sidoMap.value = res.itemList.groupBy { it.brtcCodeNm }

            typeListMap.value = res.itemList.groupBy { it.suplyTyNm }
            // The video request runs only after the main result is published, so a failure here
            // still leaves mainRes, sidoMap and typeListMap set.
            val yt = repository.loadYt()
            ytItemList.value = yt.itemsList.toMutableList()
        }
    }

    var newBunyangList = ListLiveData<NewBunyangItem>()
    var homeBunyangList = ListLiveData<NewBunyangItem>()
    fun getNewAPTBunyangInfo(startMonth : String, endMonth : String) {
        viewModelScope.launch(defaultExceptionHandler) {
            var res = repository.getNewAPTBunyangInfo(startMonth,endMonth)
            Log.e("hhh",res.toString())
            newBunyangList.clear(false)
            // Items are ordered by bsnsMbyNm, and a null data field gives an empty list instead of
            // failing.
            newBunyangList.addAll(res.data?.sortedBy { it.bsnsMbyNm }?:ArrayList())
            homeBunyangList.clear(false)
            // homeBunyangList gets its own sorted copy of the same data, and only this loader
            // fills it.
            homeBunyangList.addAll(res.data?.sortedBy { it.bsnsMbyNm } ?: ArrayList())

        }
    }

    fun getNewOfficetelBunyangInfo(startMonth : String, endMonth : String) {
        viewModelScope.launch(defaultExceptionHandler) {
            var res = repository.getNewOfficetelBunyangInfo(startMonth,endMonth)
            Log.e("hhh",res.toString())
            Log.e("hhh", "$startMonth + $endMonth")
            newBunyangList.clear(false)
            // Unlike the apartment loader, these items keep the order the repository returned, and
            // homeBunyangList is left as it was.
            newBunyangList.addAll(res.data ?: ArrayList())

        }
    }

    fun getNewNoRankingBunyangInfo(startMonth : String, endMonth : String) {
        viewModelScope.launch(defaultExceptionHandler) {
            var res = repository.getNewNoRankingBunyangInfo(startMonth,endMonth)
            Log.e("hhh",res.toString())
            Log.e("hhh", "$startMonth + $endMonth")
            newBunyangList.clear(false)
            newBunyangList.addAll(res.data ?: ArrayList())

        }
    }

    /**
     * This is declared after the methods that use it, but those methods only run after
     * construction, so it is initialised by then. A null exception message becomes the text "null"
     * through toString.
     */
    private val defaultExceptionHandler = CoroutineExceptionHandler { _, exception ->
        val msg = exception.message.toString()
        Log.e("test", exception.toString())
        toast.value = msg
    }

    fun loadDetail(pblancNo: String) {
        viewModelScope.launch(defaultExceptionHandler) {
            // Clearing first lets observers drop the previous notice while the new one loads. If
            // the request fails, the value stays null.
            detailRes.value = null
            val res = repository.loadDetail(pblancNo)
            detailRes.value = res
        }
    }

    fun loadMyChoice() {
        viewModelScope.launch(myChoiceExceptionHandler) {
            val choice = repository.loadMyChoice()
            myChoiceRes.value = choice
        }
    }

    /**
     * A failure posts null to myChoiceRes instead of a toast, so the observer must treat null as a
     * failed load.
     */
    private val myChoiceExceptionHandler = CoroutineExceptionHandler { _, _ ->
        myChoiceRes.value = null
    }

    /**
     * Region "전체" means all regions. "전체 보기" as the type shows every item of the region from
     * sidoMap (every item for "전체"); otherwise the region's items are filtered by the type. An
     * unknown type gives an empty list, while an unknown region under "전체 보기" gives null.
     */
    fun selectedLocationAndType(region: String, selectedType: String) {
        val list = mainRes.value
        if (selectedType=="전체 보기"){
            filterLocationGroupByList.value = (if (region == "전체") list?.itemList else sidoMap.value?.get(region))?.toMutableList()
        }else{
            val results = (if (region == "전체") {
                list?.itemList?.groupBy { it.suplyTyNm }
            } else {
                // Filtering on brtcCodeNm matches the key sidoMap uses, so a region picks the same
                // items here as in the show-all branch.
                list?.itemList?.filter { it.brtcCodeNm == region }?.groupBy { it.suplyTyNm }
            })
            // If mainRes has not been loaded yet, this branch posts an empty list, whereas the
            // show-all branch posts null.
            filterLocationGroupByList.value = results?.get(selectedType)?.toMutableList() ?: mutableListOf()
        }
    }


    val chungYakDetailHtml = SingleLiveEvent<String>()
    fun getBunyangDetailInfo(houseManageNo : Int, pblancNo : Int, type :Int,houseSecd:String) {
        viewModelScope.launch(defaultExceptionHandler){
            val result = when(type){
                // Any type other than the three known constants falls back to the apartment
                // request. houseSecd is sent only for officetel notices.
                BunyangFragment.IS_APT ->{
                    repository.getChungYakAPTDetailInfo(houseManageNo, pblancNo)
                }
                BunyangFragment.IS_NO_RANKING -> {
                    repository.getChungYakNoRankingDetailInfo(houseManageNo, pblancNo)
                }
                BunyangFragment.IS_OFFICETEL -> {
                    repository.getChungYakOfficetelDetailInfo(houseManageNo, pblancNo,houseSecd)
                }
                else -> {
                    repository.getChungYakAPTDetailInfo(houseManageNo, pblancNo)
                }
            }
            chungYakDetailHtml.value = result
        }
    }

    val ytRes = MutableLiveData<YtRes>()

    var ytItemList = ListLiveData<YtItems>()

    fun loadYt() {
    }

}
