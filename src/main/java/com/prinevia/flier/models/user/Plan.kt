/*
 * Holds a plan's fields; its Builder's block sets mutable fields before construction.
 */
package com.prinevia.flier.models.user

data class Plan(
    val id: Int,
    val name: String,
    val restrict_upgrade: Int,
    val withdraw: String
) {
    class Builder {
        var id = 0
        var restrictUpgrade = 0
        var name = ""
        var withdraw = ""

        fun build(init: Builder.() -> Unit): Plan {
            this.init()
            // restrictUpgrade is passed by position as the third argument, restrict_upgrade.
            return Plan(id, name, restrictUpgrade, withdraw)
        }
    }
}
