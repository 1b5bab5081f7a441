/*
 * Serializable free, paid and sum counts, with a Builder to set them.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.Serializable

@Serializable
data class FreePaidSum(val free: Int, val paid: Int, val sum: Int)
{

	class Builder
	{
		var free: Int = 0
		var paid: Int = 0
		var sum : Int = 0

		fun build(init: FreePaidSum.Builder.() -> Unit) : FreePaidSum
		{
			// Unset fields stay 0, and sum is used as set rather than computed from free and paid.
			init()

			return FreePaidSum(free, paid, sum)
		}
	}
}
