/*
 * Holds the screen state for a BLE Modbus device: the worker that sends requests, flows for
 * connection state, live event level and a 500 ms ticker, a tab tree built once from AppManager
 * config, and two paged flows of device history. Each pager's first load reads a header holding an
 * event count and a list head, builds its list of register requests from them, and each page then
 * sends one request from that list on the IO dispatcher and decodes the reply. Both paged flows
 * are lazy and cached in viewModelScope, and onCleared releases the worker and stops the ticker.
 */
package com.garlador.hvr.worker

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.garlador.hvr.helper.ByteHelper
import com.garlador.hvr.helper.ModbusRequest
import com.garlador.hvr.helper.Request03
import com.garlador.hvr.helper.addZeroIfAbsent
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.model.HistoryEvent
import com.garlador.hvr.model.HistoryEventAnalysis
import com.garlador.hvr.model.Section
import com.garlador.hvr.model.Tabs
import java.util.ArrayList
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {

    /**
     * The worker gets this view model, so it can reach the flows declared below.
     */
    val bleWorker = BleWorker(this)
    val bleState = MutableStateFlow<BleState>(BleState.Disconnected)
    /**
     * Starts at 0 until some code writes a level.
     */
    val liveEventLevel = MutableStateFlow<Int>(0)
    /**
     * Starts at 0 and is overwritten with SystemClock.uptimeMillis() every 500 ms, so collectors
     * get a steady tick. The value grows each time, so the StateFlow never drops it as a
     * duplicate.
     */
    val liveInterval = MutableStateFlow<Long>(0)
    /**
     * A single thread runs the ticker, so ticks never overlap each other.
     */
    val intervalExecutor = ScheduledThreadPoolExecutor(1)

    init {
        // The first tick comes 500 ms after construction, then every 500 ms.
        intervalExecutor.scheduleAtFixedRate({
            while(true){
                val before = liveInterval.value
                // compareAndSet fails only if another writer changed the value after it was read;
                // the loop then rereads and tries again until this tick's time is stored.
                if(liveInterval.compareAndSet(before, SystemClock.uptimeMillis())){
                    break
                }
            }
        },500, 500, TimeUnit.MILLISECONDS)
    }

    // Stops the polling loop and the ticker with the activity, so they no longer write or hold it.
    override fun onCleared() {
        bleWorker.release()
        intervalExecutor.shutdownNow()
    }

    /**
     * Declared without a value and assigned in the init block below. Property initializers and
     * init blocks run in source order, so tabs is unset while the first init block runs.
     */
    val tabs: MutableStateFlow<Tabs>

    init {
        // Wall-clock time at construction, used as the id of this Tabs value.
        val id = System.currentTimeMillis()
        // Each config entry keeps its key, and its items are grouped first by Section of class1,
        // then by class2. A null class falls back to an empty key, so those items are grouped
        // together and not dropped.
        val structure = AppManager.rt.config.mapValues {
            val items = it.value.values.toList()
            items.groupBy { Section(it.class1 ?: "") }.mapValues {
                it.value.groupBy { it.class2 ?: "" }
            }
        }
        tabs = MutableStateFlow(
            Tabs(
                id,
                structure
            )
        )
    }

    /**
     * Built on first access. cachedIn keeps loaded pages for the life of the view model, so new
     * collectors reuse them.
     */
    val historyEventAnalysis: Flow<PagingData<HistoryEventAnalysis>> by lazy {
        // With pageSize and initialLoadSize both 1, each load asks for exactly one page, and each
        // page matches one request.
        Pager(
            PagingConfig(pageSize = 1, initialLoadSize = 1),
        ) {
            object : PagingSource<Int, HistoryEventAnalysis>() {

                /**
                 * Filled only by the page 0 load. Later pages index into it, so they depend on
                 * page 0 having loaded first in this same PagingSource.
                 */
                var requests = listOf<ModbusRequest>()

                /**
                 * A null refresh key makes every refresh start again at page 0, which reads the
                 * header again and rebuilds the request list.
                 */
                override fun getRefreshKey(state: PagingState<Int, HistoryEventAnalysis>): Int? {
                    return null
                }

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HistoryEventAnalysis> {
                    try {
                        // The first load has no key and maps to page 0.
                        val page = params.key ?: 0

                        // Page 0 first reads the event count (bytes 0-1) and the head of the
                        // list (bytes 2-3). If that read fails, the request list becomes empty
                        // and paging ends with an empty page, not an error.
                        if (page == 0) {
                            withContext(Dispatchers.IO) {
                                try {
                                    // A null reply is turned into an exception, so it ends in the
                                    // empty-list case below.
                                    val array = bleWorker.sendRequest03(makeRequestOfAnalysisMeta())
                                        ?: throw RuntimeException()
                                    val numberOfEvent =
                                        ByteHelper.UINT16_AB(array.copyOfRange(0, 2))// number of event
                                    val headOfEvent = ByteHelper.UINT16_AB(
                                        array.copyOfRange(
                                            2,
                                            4
                                        )
                                    )// head of the list
                                    requests =
                                        makeRequestOfAnalysisList(numberOfEvent, headOfEvent)
                                } catch (e: Exception) {
                                    requests = emptyList()
                                }
                            }
                        }

                        // One page per request, so the page number is the index into requests.
                        val pageCount = requests.size

                        // An empty request list, from a failed header read or from a list builder
                        // that returned nothing, gives one empty page with no keys, which ends
                        // paging.
                        if (pageCount == 0) {
                            return LoadResult.Page(
                                emptyList(),
                                prevKey = null,
                                nextKey = null
                            )
                        }

                        val result = ArrayList<HistoryEventAnalysis>()
                        withContext(Dispatchers.IO) {
                            try {
                                // A request that is not a Request03 throws ClassCastException
                                // here; the outer catch turns it into LoadResult.Error.
                                val request = requests[page] as Request03
                                val array = bleWorker.sendRequest03(request)
                                    ?: throw RuntimeException()
                                // The reply holds two 16-bit values in bytes 0-3, then an 8-byte
                                // record in bytes 4-11.
                                val meta = array.copyOfRange(4, 12)
                                // Masking with 0xff reads the byte as unsigned: byte 0x90 becomes
                                // 144 and not -112.
                                val eventLevel = meta[0].toInt() and 0xff
                                val eventItem = meta[1].toInt() and 0xff
                                // Bytes 2 to 7 of the record are joined, each through
                                // addZeroIfAbsent, in the order 20a/b/c d:e:f.
                                val time =
                                    "20" + addZeroIfAbsent(meta[2]) + "/" + addZeroIfAbsent(
                                        meta[3]
                                    ) + "/" + addZeroIfAbsent(meta[4]) + " " + addZeroIfAbsent(
                                        meta[5]
                                    ) + ":" + addZeroIfAbsent(meta[6]) + ":" + addZeroIfAbsent(
                                        meta[7]
                                    )
                                val before =
                                    ByteHelper.UINT16_AB(array.copyOfRange(0, 2))
                                val after =
                                    ByteHelper.UINT16_AB(array.copyOfRange(2, 4))
                                // Offset plus register count is stored with the item. For example,
                                // offset 100 with 6 registers gives 106.
                                val offset = request.offset
                                val size = request.numberOfRegisters
                                result.add(
                                    HistoryEventAnalysis(
                                        eventLevel,
                                        eventItem,
                                        time,
                                        before,
                                        after,
                                        offset + size
                                    )
                                )
                            }catch (e: Exception) {
                                // a failed read becomes a paging error, so the footer offers retry
                                throw e
                            }
                        }

                        val prevKey = if (page > 1) page - 1 else null

                        // With 5 requests, pages 0 to 3 point to the next page, and page 4 gets
                        // null, which ends appends.
                        val nextKey = if (page < pageCount - 1) page + 1 else null

                        return LoadResult.Page(
                            result,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: Exception) {
                        // Any exception from this load, including the rethrown read failure,
                        // becomes LoadResult.Error and not a crash.
                        return LoadResult.Error(e)
                    }
                }
            }
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * Works like the analysis pager, but one reply here holds several 12-byte event records, and
     * each one becomes a HistoryEvent.
     */
    val historyEventsRemote: Flow<PagingData<HistoryEvent>> by lazy {
        Pager(
            PagingConfig(pageSize = 1, initialLoadSize = 1),
        ) {
            object : PagingSource<Int, HistoryEvent>() {

                var requests = listOf<ModbusRequest>()
                /**
                 * The event count from the header is copied into every HistoryEvent that this
                 * source builds.
                 */
                var sizeOfEvent = 0

                override fun getRefreshKey(state: PagingState<Int, HistoryEvent>): Int? {
                    return null
                }

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HistoryEvent> {
                    try {
                        val page = params.key ?: 0

                        if (page == 0) {
                            withContext(Dispatchers.IO) {
                                try {
                                    val array = bleWorker.sendRequest03(makeRequestOfEventMeta())
                                        ?: throw RuntimeException()
                                    val numberOfEvent =
                                        ByteHelper.UINT16_AB(array.copyOfRange(0, 2))// number of event
                                    sizeOfEvent = numberOfEvent
                                    val headOfEvent = ByteHelper.UINT16_AB(
                                        array.copyOfRange(
                                            2,
                                            4
                                        )
                                    )// head of the list
                                    requests = makeRequestOfEventList(numberOfEvent, headOfEvent)
                                } catch (e: Exception) {
                                    requests = emptyList()
                                }
                            }
                        }

                        val pageCount = requests.size

                        // An empty request list, for example after a failed header read, gives a
                        // final empty page.
                        if (pageCount == 0) {
                            return LoadResult.Page(
                                emptyList(),
                                prevKey = null,
                                nextKey = null
                            )
                        }

                        // A failed request becomes a paging error (retry in the footer).
                        val result = withContext(Dispatchers.IO) {
                            try {
                                val array = bleWorker.sendRequest03(requests[page])
                                    ?: throw RuntimeException()
                                // Splits the reply into 12-byte records and drops any trailing
                                // partial chunk, so 30 bytes give 2 records. The records are then
                                // reversed: 36 bytes give records 2, 1, 0 in that order.
                                val list = array.toList().windowed(12, 12).map { it.toByteArray() }.reversed()
                                list.map {
                                    // Byte 0 and byte 1 are read unsigned, and bytes 2 to 7 form
                                    // the time string as in the analysis pager. Bytes 8-11 of each
                                    // record are not read.
                                    HistoryEvent(
                                        sizeOfEvent,
                                        it[0].toInt() and 0xff,
                                        it[1].toInt() and 0xff,
                                        "20" + addZeroIfAbsent(it[2]) + "/" + addZeroIfAbsent(
                                            it[3]
                                        ) + "/" + addZeroIfAbsent(it[4]) + " " + addZeroIfAbsent(
                                            it[5]
                                        ) + ":" + addZeroIfAbsent(it[6]) + ":" + addZeroIfAbsent(
                                            it[7]
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                throw e
                            }
                        }

                        val prevKey = if (page > 1) page - 1 else null

                        // The next key stops at the last request, so the number of pages never
                        // exceeds requests.size.
                        val nextKey = if (page < pageCount - 1) page + 1 else null

                        return LoadResult.Page(
                            result,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    } catch (e: Exception) {
                        return LoadResult.Error(e)
                    }
                }
            }
        }.flow.cachedIn(viewModelScope)
    }

}
