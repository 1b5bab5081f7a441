/*
 * Sorts history sets by target in descending order, because right is compared against left.
 */
package com.prinevia.flier.activities.mypage

import com.prinevia.flier.models.HistorySet
import java.util.Comparator

class HistoryTargetComparator : Comparator<HistorySet>
{
	override fun compare(left : HistorySet, right : HistorySet) = right.target.compareTo(left.target)
}
