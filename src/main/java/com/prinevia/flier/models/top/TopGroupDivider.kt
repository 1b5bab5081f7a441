/*
 * Marker model for a divider row in the top page list, holding no data.
 */
package com.prinevia.flier.models.top

class TopGroupDivider: TopPagedModel {
}
