package com.prinevia.flier.models

/** Marks the models' Builder classes as one DSL, so a nested build block can't reach an outer builder. */
@DslMarker
annotation class FlierDataClassBuilder
