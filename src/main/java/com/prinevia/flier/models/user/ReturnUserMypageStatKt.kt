package com.prinevia.flier.models.user

import com.prinevia.flier.utils.LoggerHolder

fun ReturnUserMypageStat.getPaidBookCountRecentMonth(): Int {
    LoggerHolder.getLogger().log("result: $result, mypage: $mypage")
    if (mypage == null)
        return 0

    // Treats the last months entry as the current month, as MypageStatMapper does; throws if
    // months is empty.
    val statTheCurrentMonth = mypage.months.last()
    LoggerHolder.getLogger().log("hoge read: ${statTheCurrentMonth.read}, reading: ${statTheCurrentMonth.reading}")
    return statTheCurrentMonth.read.paid + statTheCurrentMonth.reading.paid
}
