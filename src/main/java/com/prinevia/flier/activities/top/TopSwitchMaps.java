/*
 * Three static tables, indexed by an enum constant's ordinal(), map HomeSlot, TopButtonMore.Type
 * and TopIntroMenu.Type constants to case numbers counting up from 1. The static block fills them
 * once when the class is initialized, before any other code can read them. A lookup uses the
 * constant's ordinal() as the index, and a constant that is not listed reads 0.
 */
package com.prinevia.flier.activities.top;

import com.prinevia.flier.home.HomeSlot;
import com.prinevia.flier.models.top.TopButtonMore;
import com.prinevia.flier.models.top.TopIntroMenu;

// Ordinal-to-case tables used by switch statements over these enums.
public final class TopSwitchMaps {
   /**
    * Sized from HomeSlot.values().length, so every HomeSlot ordinal is a valid index. The 17
    * listed slots get 1 to 17 in the order assigned; for example, SUMMARY_GENRE_SKILL's slot holds
    * 7.
    */
   public static final int[] $SwitchMap$com$prinevia$flier$content$ContentSection = new int[HomeSlot.values().length];
   public static final int[] $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type;
   public static final int[] $SwitchMap$com$prinevia$flier$models$top$TopIntroMenu$Type;

   static {
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_LATEST.ordinal()] = 1;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_FREE.ordinal()] = 2;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_RECOMMEND.ordinal()] = 3;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_WEEKLY.ordinal()] = 4;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_MONTHLY.ordinal()] = 5;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_MASTERPIECE.ordinal()] = 6;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_SKILL.ordinal()] = 7;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_STRATEGY.ordinal()] = 8;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_HR.ordinal()] = 9;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_MARKETING.ordinal()] = 10;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_FINANCE.ordinal()] = 11;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_ECONOMY.ordinal()] = 12;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_SCIENCE.ordinal()] = 13;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS.ordinal()] = 14;
      // The three FEATURE_ slots carry on the numbering after the fourteen SUMMARY_ slots, taking
      // 15, 16 and 17.
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.FEATURE_PICKUP.ordinal()] = 15;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.FEATURE_INTERVIEW.ordinal()] = 16;
      $SwitchMap$com$prinevia$flier$content$ContentSection[HomeSlot.FEATURE_COLUMN.ordinal()] = 17;
      // Sized from TopButtonMore.Type.values().length; SEARCH_GENRE maps to 1, ALL_RELEASE to 2,
      // and any other Type constant stays 0.
      $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type = new int[TopButtonMore.Type.values().length];
      $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type[TopButtonMore.Type.SEARCH_GENRE.ordinal()] = 1;
      $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type[TopButtonMore.Type.ALL_RELEASE.ordinal()] = 2;
      // The three listed TopIntroMenu.Type constants get 1 to 3, ending with GO_TO_UPGRADE at 3;
      // any constant not listed reads 0.
      $SwitchMap$com$prinevia$flier$models$top$TopIntroMenu$Type = new int[TopIntroMenu.Type.values().length];
      $SwitchMap$com$prinevia$flier$models$top$TopIntroMenu$Type[TopIntroMenu.Type.SERVICE_FEATURE.ordinal()] = 1;
      $SwitchMap$com$prinevia$flier$models$top$TopIntroMenu$Type[TopIntroMenu.Type.HOW_TO_USE.ordinal()] = 2;
      $SwitchMap$com$prinevia$flier$models$top$TopIntroMenu$Type[TopIntroMenu.Type.GO_TO_UPGRADE.ordinal()] = 3;
   }
}
