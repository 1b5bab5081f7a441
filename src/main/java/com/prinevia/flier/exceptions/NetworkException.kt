/*
 * Message-only Exception subclass; it carries nothing except the message text.
 */
package com.prinevia.flier.exceptions

class NetworkException(message: String) : Exception(message)
