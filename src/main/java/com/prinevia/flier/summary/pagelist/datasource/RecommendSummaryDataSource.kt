/*
 * Lets this package use SummaryRecommendDataSource under a reversed name.
 */
package com.prinevia.flier.summary.pagelist.datasource

typealias RecommendSummaryDataSource = com.prinevia.flier.data.source.pagelist.SummaryRecommendDataSource
