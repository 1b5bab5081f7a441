/*
 * The facility transitions that getFacilityDisplayType can report.
 */
package com.prinevia.flier.usecase

enum class FacilityDisplayType {
    NONE,
    CONNECT,
    DISCONNECT
}
