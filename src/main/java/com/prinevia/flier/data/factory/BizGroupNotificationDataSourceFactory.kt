/*
 * Creates a fresh notification data source whenever the Paging library asks for one. It also
 * publishes that source so observers can reach its network state and loaded count.
 */
package com.prinevia.flier.data.factory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.data.billing.BizGroupNotificationDataSource
import com.prinevia.flier.models.notification.BizGroupNotificationDetail
import kotlinx.coroutines.CoroutineScope

class BizGroupNotificationDataSourceFactory (
    private val scope: CoroutineScope,
    private val userApi: UserApi.UserInterface
) : DataSource.Factory<Int, BizGroupNotificationDetail>() {

    val sourceLiveData = MutableLiveData<BizGroupNotificationDataSource>()

    override fun create(): DataSource<Int, BizGroupNotificationDetail> {
        val source = BizGroupNotificationDataSource(scope, userApi)
        // postValue lets create run off the main thread; observers see the newest source once the
        // main thread delivers it.
        sourceLiveData.postValue(source)
        return source
    }
}
