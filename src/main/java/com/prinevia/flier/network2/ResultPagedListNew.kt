/*
 * Like ResultPagedList, but reports state as NetworkResult and carries a retry callback.
 */
package com.prinevia.flier.network2

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class ResultPagedListNew<T: Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkResult>,
    val loadedTotal: LiveData<Int>,
    val retry: () -> Unit)
