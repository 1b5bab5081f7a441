/*
 * Message-only Exception subclass; callers supply the text, nothing else is stored.
 */
package com.prinevia.flier.exceptions

class ValidationException(message: String) : Exception(message)
