/*
 * Gives the di package's SummaryListHolder a second name in data.
 */
package com.prinevia.flier.data

typealias SummaryListContainer = com.prinevia.flier.di.SummaryListHolder
