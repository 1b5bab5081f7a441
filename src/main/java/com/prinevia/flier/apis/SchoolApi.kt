/*
 * Gives a SchoolInterface proxy built on a fresh BaseApi client.
 */
package com.prinevia.flier.apis

@Suppress("unused", "UNUSED_PARAMETER")
open class SchoolApi : BaseApi() {
    fun createSchoolInterface(): SchoolInterface = build().create(SchoolInterface::class.java)
}
