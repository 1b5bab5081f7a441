/*
 * Orders the sections of the home screen as a state walk: a caller starts at NONE, calls
 * next(level, isPremium) repeatedly and stops at DONE. Branching states ask hasPremiumAccess,
 * inherited from PlanGate, and send the two kinds of user down different paths that both reach
 * FEATURE_PICKUP, after which the order is fixed. The companion's extension checks sort each slot
 * into summary, banner, feature, introduction or release rows, and parseBannerPosition turns a
 * banner slot into its position number.
 */
package com.prinevia.flier.home

import com.prinevia.flier.exceptions.NetworkException
import com.prinevia.flier.extensions.PlanGate

/**
 * Each state's next() gives the following state. From NONE with hasPremiumAccess true: CAROUSEL,
 * SUMMARY_LATEST, BANNER_FIRST, SUMMARY_WEEKLY, SUMMARY_MONTHLY, BANNER_SECOND,
 * SUMMARY_MASTERPIECE, SUMMARY_RECOMMEND, BANNER_THIRD, FEATURE_PICKUP. Otherwise: CAROUSEL,
 * SUMMARY_MASTERPIECE, BANNER_FIRST, SUMMARY_LATEST, BANNER_SECOND, SUMMARY_FREE, BANNER_THIRD,
 * SUMMARY_WEEKLY, SUMMARY_MONTHLY, SUMMARY_RECOMMEND, BANNER_FOURTH, FEATURE_PICKUP.
 */
enum class HomeSlot : PlanGate {
    /**
     * The declaration order of the entries is not the walk order, so ordinal or values() does not
     * give display order; only next() does.
     */
    NONE {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = CAROUSEL
    },
    CAROUSEL {
        // hasPremiumAccess must give the same answer for a whole walk. Mixed answers can loop, for
        // example BANNER_FIRST to SUMMARY_LATEST and back.
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            // CAROUSEL is the first branch, so this answer picks which of the two walks the whole
            // screen follows.
            return if (hasPremiumAccess(level, isPremium)) SUMMARY_LATEST else SUMMARY_MASTERPIECE
        }
    },
    // TODO: not use now. 7日間の無料登録を促す
    BANNER_7_DAYS_FREE {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_MASTERPIECE
    },
    SUMMARY_LATEST {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            // The premium walk comes here from CAROUSEL, but the other walk comes from
            // BANNER_FIRST, so the false branch skips forward to BANNER_SECOND.
            return if (hasPremiumAccess(level, isPremium)) BANNER_FIRST else BANNER_SECOND
        }
    },
    SUMMARY_FREE {
        // Reached only when BANNER_SECOND's check is false, so premium walks never show this
        // section.
        override fun next(level: Int, isPremium: Boolean): HomeSlot = BANNER_THIRD
    },
    BANNER_FIRST {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            return if (hasPremiumAccess(level, isPremium)) SUMMARY_WEEKLY else SUMMARY_LATEST
        }
    },
    SUMMARY_RECOMMEND {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            return if (hasPremiumAccess(level, isPremium)) BANNER_THIRD else BANNER_FOURTH
        }
    },
    BANNER_SECOND {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            return if (hasPremiumAccess(level, isPremium)) SUMMARY_MASTERPIECE else SUMMARY_FREE
        }
    },
    SUMMARY_WEEKLY {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_MONTHLY
    },
    SUMMARY_MONTHLY {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            return if (hasPremiumAccess(level, isPremium)) BANNER_SECOND else SUMMARY_RECOMMEND
        }
    },
    SUMMARY_MASTERPIECE {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            return if (hasPremiumAccess(level, isPremium)) SUMMARY_RECOMMEND else BANNER_FIRST
        }
    },
    BANNER_THIRD {
        override fun next(level: Int, isPremium: Boolean): HomeSlot {
            // Both walks pass through BANNER_THIRD: the premium walk ends its branching part here,
            // while the non-premium walk still has its weekly, monthly and recommended summaries
            // to show.
            return if (hasPremiumAccess(level, isPremium)) FEATURE_PICKUP else SUMMARY_WEEKLY
        }
    },
    /**
     * Reached only from SUMMARY_RECOMMEND when hasPremiumAccess is false. The gold path goes from
     * BANNER_THIRD straight to FEATURE_PICKUP.
     */
    BANNER_FOURTH {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = FEATURE_PICKUP
    },
    FEATURE_PICKUP {
        // From FEATURE_PICKUP on, each next() ignores level and isPremium, so both walks share the
        // same tail of features, eight genres, introduction and release.
        override fun next(level: Int, isPremium: Boolean): HomeSlot = FEATURE_INTERVIEW
    },
    FEATURE_INTERVIEW {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = FEATURE_COLUMN
    },
    FEATURE_COLUMN {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_SKILL
    },
    SUMMARY_GENRE_SKILL {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_STRATEGY
    },
    SUMMARY_GENRE_STRATEGY {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_HR
    },
    SUMMARY_GENRE_HR {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_MARKETING
    },
    SUMMARY_GENRE_MARKETING {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_FINANCE
    },
    SUMMARY_GENRE_FINANCE {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_ECONOMY
    },
    SUMMARY_GENRE_ECONOMY {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_SCIENCE
    },
    SUMMARY_GENRE_SCIENCE {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = SUMMARY_GENRE_LIBERAL_ARTS
    },
    SUMMARY_GENRE_LIBERAL_ARTS {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = INTRODUCTION
    },
    INTRODUCTION {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = RELEASE
    },
    RELEASE {
        override fun next(level: Int, isPremium: Boolean): HomeSlot = DONE
    },
    DONE {
        // Returning itself makes DONE a fixed point, so a loop that never compares against DONE
        // keeps running forever.
        override fun next(level: Int, isPremium: Boolean): HomeSlot = this
    };

    /**
     * 次の課金制御状態を返す
     */
    abstract fun next(level: Int, isPremium: Boolean): HomeSlot

    companion object {
        fun HomeSlot.isSummary(): Boolean {
            return when (this) {
                // Lists six named summaries plus the eight SUMMARY_GENRE_ slots, fourteen in all.
                SUMMARY_LATEST, SUMMARY_FREE, SUMMARY_RECOMMEND, SUMMARY_WEEKLY, SUMMARY_MONTHLY, SUMMARY_MASTERPIECE, SUMMARY_GENRE_SKILL, SUMMARY_GENRE_STRATEGY, SUMMARY_GENRE_HR, SUMMARY_GENRE_MARKETING, SUMMARY_GENRE_FINANCE, SUMMARY_GENRE_ECONOMY, SUMMARY_GENRE_SCIENCE, SUMMARY_GENRE_LIBERAL_ARTS -> true
                else -> false
            }
        }

        /**
         * BANNER_7_DAYS_FREE is not listed, so it is neither a banner here nor a divider slot in
         * isShowDivider.
         */
        fun HomeSlot.isBanner(): Boolean {
            return when (this) {
                BANNER_FIRST, BANNER_SECOND, BANNER_THIRD, BANNER_FOURTH -> true
                else -> false
            }
        }

        /**
         * 渡されたパラメータ[HomeSlot]からバナーポジションの種類を特定する
         */
        fun HomeSlot.parseBannerPosition() = when (this) {
            // Valid only for slots where isBanner() is true; any other slot, BANNER_7_DAYS_FREE
            // included, throws NetworkException.
            BANNER_FIRST -> 1
            BANNER_SECOND -> 2
            BANNER_THIRD -> 3
            BANNER_FOURTH -> 4
            else -> throw NetworkException("$this cannot parse to a banner position")
        }

        fun HomeSlot.isFeature(): Boolean {
            return when (this) {
                FEATURE_PICKUP, FEATURE_INTERVIEW, FEATURE_COLUMN -> true
                else -> false
            }
        }

        fun HomeSlot.isIntroduction(): Boolean {
            return when (this) {
                INTRODUCTION -> true
                else -> false
            }
        }

        fun HomeSlot.isRelease(): Boolean {
            return when (this) {
                RELEASE -> true
                else -> false
            }
        }

        fun HomeSlot.isShowDivider(): Boolean {
            // False only for NONE, CAROUSEL, BANNER_7_DAYS_FREE and DONE; every other slot falls
            // in one of the five groups.
            return isSummary() || isFeature() || isBanner() || isIntroduction() || isRelease()
        }

    }


}
