/*
 * Shared in-memory state for the summary list, kept in one companion instance. It tracks which
 * book ids are being read or already read, and holds the list's sort, layout and paging settings,
 * popup flags and a reload flag. Progress updates go through updateSummaryReading, which uses
 * markBookRead and markBookReading so that a read book leaves the reading list. These marking
 * rules keep an id in at most one list. Many fields also have extra JVM-named accessors that read
 * or write the same backing values.
 */
package com.prinevia.flier

import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.logger

class SummaryReadingState {

    @get:JvmName("readingBookIdsProperty")
    val readingBookIds = ArrayList<Int>()
    @get:JvmName("readBookIdsProperty")
    val readBookIds = ArrayList<Int>()
    /**
     * Backing field for showLaunchCountPopup. resetShowLaunchCountPopup writes it directly, so a
     * reset is not logged.
     */
    private var showLaunchCountPopupValue = true
    var showLaunchCountPopup: Boolean
        get() = showLaunchCountPopupValue
        set(value) {
            showLaunchCountPopupValue = value
            logger.log("isShowPopupDependenceLaunchCount set $value")
        }

    var showPopup = true
    @get:JvmName("summaryFlagProperty") @set:JvmName("summaryFlagProperty")
    var summaryFlag = false
    var premiumFlag = false
    @set:JvmName("pageSizeProperty")
    var pageSize = 0
    var sortOffset = 0
    var summaryList: List<SummaryLight> = ArrayList()
    @get:JvmName("listLoadedProperty")
    var listLoaded = false
    var orderType = OrderType.OrderTitle
    var orderKey = "OrderCreated"
    var sortOrder = SortOrder.SortNormal
    var listLayout = ListLayout.ListColumn1
    @set:JvmName("readTypeProperty")
    var readType = MarkType.READ.type
    var firstTimeRead = false

    var enableSync = true
    var enableNotifications = true

    fun readingBookIds(): ArrayList<Int> {
        return readingBookIds
    }

    fun readBookIds(): ArrayList<Int> {
        return readBookIds
    }

    // The accessor forms the callers use for the same fields.
    fun getReadingBookIds(): ArrayList<Int> = readingBookIds
    fun getReadBookIds(): ArrayList<Int> = readBookIds
    fun getSummaryFlag(): Boolean = summaryFlag
    fun setSummaryFlag(value: Boolean) { summaryFlag = value }
    fun setPageSize(value: Int) { pageSize = value }
    fun setReadType(value: String) { readType = value }
    @get:JvmName("isListLoadedProperty")
    val isListLoaded: Boolean get() = listLoaded
    fun isListLoaded(): Boolean = listLoaded
    fun getListLoaded(): Boolean = listLoaded
    @JvmName("showLaunchCountPopupValue")
    fun getShowLaunchCountPopup(): Boolean = showLaunchCountPopup
    fun isRead(bookId: Int): Boolean = readBookIds.contains(bookId)

    // Set when a follow changes, read by the profile tab to reload its counts.
    private var reloadRequired = false
    fun setFollowChanged(value: Boolean) { reloadRequired = value }
    fun setReloadRequired(value: Boolean) { reloadRequired = value }
    fun isReloadRequired(): Boolean = reloadRequired

    /**
     * Works on the shared instance, not on this receiver, and is skipped once listLoaded is set;
     * it never sets listLoaded itself. Example: percent 40 marks a book as reading, and a later
     * 100 moves it to read. Values outside 0..100 are ignored.
     */
    fun updateSummaryReading(list: List<SummaryLight>) {
        if (instance.listLoaded) {
            return
        }
        for (summaryLight in list) {
            when {
                summaryLight.percent == 100 -> {
                    instance.markBookRead(summaryLight.id)
                }
                summaryLight.percent in 0..99 -> {
                    instance.markBookReading(summaryLight.id)
                }
            }
        }
    }

    /**
     * Read wins over reading: the id is removed from the reading list. Marking an already read
     * book again changes nothing and is not logged.
     */
    fun markBookRead(bookId: Int) {
        if (readingBookIds.contains(bookId)) {
            readingBookIds.remove(bookId)
        }
        if (! readBookIds.contains(bookId)) {
            readBookIds.add(bookId)
            logger.log("setSummaryReading applied")
        }
    }

    /**
     * A book already in either list is left as it is, so a read book never goes back to reading.
     */
    fun markBookReading(bookId: Int) {
        if (readingBookIds.contains(bookId)) {
            return
        }
        if (readBookIds.contains(bookId)) {
            return
        }
        readingBookIds.add(bookId)
        logger.log("setSummaryReading applied")
    }

    fun isBookReadingOrRead(bookId: Int): Boolean {
        logger.log("readingBookIds: $readingBookIds")
        return readingBookIds.contains(bookId) || readBookIds.contains(bookId)
    }


    /**
     * Clears only the two id lists. Flags such as listLoaded keep their values.
     */
    fun clearReadingBooks() {
        readingBookIds.clear()
        readBookIds.clear()
    }

    fun resetShowLaunchCountPopup() {
        showLaunchCountPopupValue = true
    }

    // 1 = reading, 2 = read, 0 = neither
    fun getBookState(bookId: Int): Int {
        // Both lookups use the shared instance. The reading list is checked first, but the marking
        // methods keep an id out of both lists at once.
        return if (instance.readingBookIds.contains(bookId)) {
            1
        } else if (instance.readBookIds.contains(bookId)) {
            2
        } else {
            0
        }
    }

    fun updateFirstTimeRead(bookId: Int) {
        // True for any book not yet in the read list, including a book that is currently being
        // read.
        firstTimeRead = ! readBookIds.contains(bookId)
        logger.log("setFlagFirstTimeRead:$firstTimeRead")
    }

    companion object {

        @get:JvmName("instanceProperty")
        val instance = SummaryReadingState()

        fun getInstance(): SummaryReadingState {
            return instance
        }
    }

    enum class OrderType(val type: String) {
        OrderTitle("OrderTitle"),
        OrderCreated("OrderCreated")
    }

    enum class SortOrder(val type: String) {
        SortNormal("asc"),
        SortDate("desc")
    }

    enum class MarkType(val type: String) {
        NON(""),
        BOOKMARK("bookmark"),
        READING("reading"),
        READ("read"),
        FAVORITE("favorite")
    }

    enum class ReadStatus(val type: Int) {
        Reading(1),
        Read(2)
    }

    enum class SummaryFilter(val type: Int) {
        SummaryFree(1),
        SummaryPaid(2),
        SummaryAll(3)
    }

    enum class ListLayout(val type: Int) {
        ListColumn1(1),
        ListColumn3(2)
    }
}
