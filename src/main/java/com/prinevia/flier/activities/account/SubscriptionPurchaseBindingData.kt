/*
 * Holds the values a subscription purchase screen binds to: two fixed course identifiers and
 * LiveData holders the Builder creates and passes through unchanged.
 */
package com.prinevia.flier.activities.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prinevia.flier.billing2.CourseLevel

/**
 * JvmName gives Java callers getVisible and getCourseChange instead of the default isVisible and
 * isCourseChange getters.
 */
data class SubscriptionPurchaseBindingData(
    val checkGoldCourse: Int,
    val checkSilverCourse: Int,
    @get:JvmName("getVisible") val isVisible: MutableLiveData<Int>,
    val goldCourseName: MutableLiveData<String>,
    val goldCoursePrice: MutableLiveData<String>,
    val silverCourseName: MutableLiveData<String>,
    val silverCoursePrice: MutableLiveData<String>,
    val selectCourseId: MutableLiveData<Int>,
    @get:JvmName("getCourseChange") val isCourseChange: LiveData<Boolean>
) {
    class Builder {
        /**
         * There is no setter for either course value, so every built instance carries these
         * CourseLevel values.
         */
        private var checkGoldCourse: Int = CourseLevel.GOLD.course
        private var checkSilverCourse: Int = CourseLevel.SILVER.course
        private var isVisible = MutableLiveData<Int>()
        private var goldCourseName = MutableLiveData<String>()
        private var goldCoursePrice = MutableLiveData<String>()
        private var silverCourseName = MutableLiveData<String>()
        private var silverCoursePrice = MutableLiveData<String>()
        private var selectCourseId = MutableLiveData<Int>()
        private var isCourseChange = MutableLiveData<Boolean>() as LiveData<Boolean>

        /**
         * init runs with this builder as receiver and returns Unit, so inside run the field names
         * resolve to the builder; the built object shares the builder's LiveData instances.
         */
        fun build(init: Builder.() -> Unit) = init().run {
            SubscriptionPurchaseBindingData(
                checkGoldCourse,
                checkSilverCourse,
                isVisible,
                goldCourseName,
                goldCoursePrice,
                silverCourseName,
                silverCoursePrice,
                selectCourseId,
                isCourseChange
            )
        }

        /**
         * Returns the same holder that build passes on, so a value set here before build is
         * visible through the built object.
         */
        fun getSelectCourseId() = selectCourseId
        /**
         * Replaces the default holder so an outside LiveData reaches the built object; it must be
         * called before or inside build.
         */
        fun setCourseChange (isCourseChange: LiveData<Boolean>) {
            this.isCourseChange = isCourseChange
        }
    }
}
