/*
 * Declares an abstract base class with no members that other types may extend.
 */
package com.prinevia.flier.models.trackevent

abstract class EventValue()
