/*
 * Serializable pair of an id and a name, with a Builder.
 */
package com.prinevia.flier.models.user

import kotlinx.serialization.Serializable

@Serializable
data class General (val id: Int, val name: String)
{
	class Builder
	{
		var id: Int = 0
		var name: String = ""

		fun build(init: General.Builder.() -> Unit) : General
		{
			// The block runs first, so the General gets whatever it assigned.
			init()

			return General(id, name)
		}
	}
}
