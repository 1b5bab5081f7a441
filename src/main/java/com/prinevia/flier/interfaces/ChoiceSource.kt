/*
 * Exposes datasource.ChoiceSource here as an alias, not a separate type.
 */
package com.prinevia.flier.interfaces

typealias ChoiceSource = com.prinevia.flier.datasource.ChoiceSource
