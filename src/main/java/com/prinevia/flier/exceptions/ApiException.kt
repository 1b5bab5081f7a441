/*
 * Message-only Exception subclass that adds no fields or behaviour of its own.
 */
package com.prinevia.flier.exceptions

class ApiException(message: String) : Exception(message)
