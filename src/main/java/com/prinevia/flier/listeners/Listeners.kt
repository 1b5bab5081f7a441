package com.prinevia.flier.listeners

// The same listener interfaces under the plural package name some files import.

typealias FeatureClickListener = com.prinevia.flier.listener.FeatureClickListener

typealias ShopClickListener = com.prinevia.flier.listener.ShopClickListener

typealias AuthorSelectListener = com.prinevia.flier.listener.AuthorSelectListener

typealias CategorySelectListener = com.prinevia.flier.listener.CategorySelectListener
