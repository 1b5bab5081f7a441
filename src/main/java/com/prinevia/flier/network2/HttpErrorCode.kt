/*
 * Maps the HTTP status codes 404 and 500 to named constants.
 */
package com.prinevia.flier.network2

enum class HttpErrorCode(val code: Int) {
    NOT_FOUND(404),
    INTERNAL_SERVER_ERROR(500)
}
