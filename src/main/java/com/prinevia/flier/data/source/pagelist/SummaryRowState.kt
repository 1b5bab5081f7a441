/*
 * Steps through the home screen's slots (HomeSlot) and the rows within each slot (RowType) as a
 * small state machine driven by advance(). Each call moves currentState according to the slot
 * kind. Once a slot reaches DONE, advanceType switches to the slot chosen by
 * HomeSlot.next(pageSize, isAdditional), starting it at NONE or DIVIDER. Callers read state and
 * type after each step and use getNextPage for the following page key.
 */
package com.prinevia.flier.data.source.pagelist

import com.prinevia.flier.home.HomeSlot
import com.prinevia.flier.home.RowType
import com.prinevia.flier.utils.LoggerHolder.logger

class SummaryRowState(
    private val pageSize: Int,
    private val isAdditional: Boolean
) {

    private var currentType = HomeSlot.NONE

    private var currentState = RowType.NONE

    /**
     * SUMMARY_GENRE_LIBERAL_ARTS keeps following RowType.next() even after ITEM. Every other slot
     * goes straight from ITEM to DONE, so it gets a single item row.
     */
    private fun nextState(): RowType =
        when {
            currentType == HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS ->
                currentState.next()
            currentState == RowType.ITEM ->
                RowType.DONE
            else ->
                currentState.next()
        }

    /**
     * A divider is set only if HomeSlot says the new slot shows one; otherwise the state stays
     * NONE.
     */
    private fun markDivider() {
        if (with(HomeSlot) { currentType.isShowDivider() }) {
            currentState = RowType.DIVIDER
        }
    }

    private fun setState(state: RowType) {
        currentState = state
    }

    /**
     * The row state always resets to NONE here, so markDivider has to run after this call.
     */
    private fun setType(type: HomeSlot) {
        currentType = type
        currentState = RowType.NONE
    }

    /**
     * Only a slot that has reached DONE moves on; otherwise the next advance keeps producing rows
     * for the same slot.
     */
    private fun advanceType() {
        if (currentState == RowType.DONE) {
            setType(currentType.next(pageSize, isAdditional))
            markDivider()
        } else {
            logger.info("keep current type: $currentType")
        }
    }

    val state: RowType
        get() = currentState

    val type: HomeSlot
        get() = currentType

    /**
     * For example, nextPage 3 gives 4 while slots remain, and null once the type is DONE.
     */
    fun getNextPage(nextPage: Int): Int? =
        if (currentType == HomeSlot.DONE) {
            null
        } else {
            nextPage + 1
        }

    /**
     * Unlike advanceType, this never sets a divider for the carousel.
     */
    fun resetToCarousel() {
        currentType = HomeSlot.CAROUSEL
        currentState = RowType.NONE
    }

    fun advance() {
        with(HomeSlot) {
            when {
                // Summary and feature slots step only while the state is active; otherwise the
                // call changes nothing.
                currentType.isSummary() || currentType.isFeature() -> {
                    if (with(RowType) { currentState.isActive() }) {
                        setState(nextState())
                        advanceType()
                    }
                }
                // These slots go DIVIDER, ITEM, DONE, and any other state is left unchanged. A
                // slot that starts without a divider therefore never advances.
                currentType.isBanner() || currentType.isIntroduction() -> {
                    when (currentState) {
                        RowType.DIVIDER -> {
                            setState(RowType.ITEM)
                        }
                        RowType.ITEM -> {
                            setState(RowType.DONE)
                            advanceType()
                        }
                        else -> {}
                    }
                }
                // Release slots follow RowType.next() without the ITEM-to-DONE shortcut in
                // nextState.
                currentType.isRelease() -> {
                    if (with(RowType) { currentState.isActive() }) {
                        setState(currentState.next())
                        advanceType()
                    }
                }
                else -> {
                    // Any other slot, including NONE at the start, is left immediately.
                    setType(currentType.next(pageSize, isAdditional))
                    markDivider()
                }
            }
        }
    }
}
