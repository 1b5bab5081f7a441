/*
 * Empty marker interface that lets header, divider, button and intro menu models share one list
 * type.
 */
package com.prinevia.flier.models.top

interface TopPagedModel {

}
