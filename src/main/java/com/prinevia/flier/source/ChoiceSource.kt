/*
 * Exposes datasource.ChoiceSource here as an alias, not a separate type.
 */
package com.prinevia.flier.source

typealias ChoiceSource = com.prinevia.flier.datasource.ChoiceSource
