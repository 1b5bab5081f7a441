/*
 * Holds one ProfileCodes instance, shared by every getInstance call.
 */
package com.prinevia.flier.utils

object ProfileCodesProvider {
    private val instance = ProfileCodes()

    fun getInstance() = instance
}
