/*
 * Bundles a paged list's LiveData with its network state and loaded item count.
 */
package com.prinevia.flier.network2

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class ResultPagedList<T: Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val loadedTotal: LiveData<Int>)
