/*
 * Maps each course tier to a fixed integer, with NON as 0.
 */
package com.prinevia.flier.billing2

enum class CourseLevel(val course: Int) {
    NON(0),
    FREE(1),
    SILVER(2),
    GOLD(3)

}
