package com.prinevia.flier.utils

val logger: Logger = Logger()
