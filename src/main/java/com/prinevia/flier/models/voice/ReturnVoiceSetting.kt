/*
 * Plain immutable holder of a Boolean result flag and three integer settings.
 */
package com.prinevia.flier.models.voice

data class ReturnVoiceSetting (
    val result: Boolean,
    val repeat: Int,
    val order: Int,
    val read: Int
)
