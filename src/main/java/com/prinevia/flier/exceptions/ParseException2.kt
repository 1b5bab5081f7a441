/*
 * Message-only Exception subclass with no extra state beyond the given message.
 */
package com.prinevia.flier.exceptions

class ParseException2(message: String) : Exception(message)
