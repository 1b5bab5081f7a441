package com.prinevia.flier.network2

/**
 * The HTTP status codes under the name some callers use.
 */
typealias HttpStatusCode = HttpErrorCode
