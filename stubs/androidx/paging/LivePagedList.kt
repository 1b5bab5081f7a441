// Stand-in for the toLiveData extension of androidx.paging:paging-runtime-ktx 2.1.2, which is not
// served here; it builds the LiveData<PagedList> with paging-runtime's own LivePagedListBuilder.
package androidx.paging

import androidx.lifecycle.LiveData

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(pageSize: Int): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, pageSize).build()
