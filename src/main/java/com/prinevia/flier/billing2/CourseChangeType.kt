/*
 * Gives each kind of course change a fixed integer code.
 */
package com.prinevia.flier.billing2

enum class CourseChangeType(val type: Int) {
    NON(0),
    NEW(1),
    UPGRADE(2),
    DOWNGRADE(3),
    NOT_COURSE_CHANGE(4)
}
