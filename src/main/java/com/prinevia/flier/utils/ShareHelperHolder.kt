package com.prinevia.flier.utils

val shareHelper: ShareHelper = ShareHelper()
