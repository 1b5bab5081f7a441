/*
 * Maps a layout resource id and its inflated root view to the binding class that wraps that view.
 * A static table turns each of 39 resource ids into a local number from 1 to 39. getDataBinder
 * switches on that number, checks the root view's tag against a string built from the layout's
 * name, and constructs the matching binding with the supplied component and view. Unknown resource
 * ids yield null rather than an error, while a known id with a missing or mismatched tag throws.
 * collectDependencies names two library mappers to be consulted alongside this one.
 */
package com.prinevia.flier;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.binding.BizNotificationItemBindingImpl;
import com.prinevia.flier.binding.BannerItemBinding;
import com.prinevia.flier.binding.BookDetailBinding;
import com.prinevia.flier.binding.ConstraintLayoutBindingImpl;
import com.prinevia.flier.binding.ContainerBinding;
import com.prinevia.flier.binding.ContainerBindingImpl;
import com.prinevia.flier.binding.FeatureItemBinding;
import com.prinevia.flier.binding.FragmentSchoolThemesBindingImpl;
import com.prinevia.flier.binding.FragmentTopBindingImpl;
import com.prinevia.flier.binding.OpeningSettingBinding;
import com.prinevia.flier.binding.OnboardingBinding;
import com.prinevia.flier.binding.ProgressListBinding;
import com.prinevia.flier.binding.LocalBannerBinding;
import com.prinevia.flier.binding.CourseActionBinding;
import com.prinevia.flier.binding.AccountFormBinding;
import com.prinevia.flier.binding.AccountValidateFormBinding;
import com.prinevia.flier.binding.RecyclerListBinding;
import com.prinevia.flier.binding.RetryBinding;
import com.prinevia.flier.binding.SummaryBinding;
import com.prinevia.flier.binding.SummaryBookBinding;
import com.prinevia.flier.binding.SummaryItemBinding2;
import com.prinevia.flier.binding.SummaryItemBinding3;
import com.prinevia.flier.binding.SchoolThemeSummaryBinding;
import com.prinevia.flier.binding.ThemeCardBinding;
import com.prinevia.flier.binding.ThemeItemBinding3;
import com.prinevia.flier.binding.ThemeFooterBinding;
import com.prinevia.flier.binding.TopButtonMoreBinding;
import com.prinevia.flier.binding.TopGroupHeaderItemBinding;
import com.prinevia.flier.binding.TopIntroFragmentBindingImpl;
import com.prinevia.flier.binding.TutorialStartBinding;
import com.prinevia.flier.binding.UpgradeBinding;
import com.prinevia.flier.binding.UpgradeButtonBinding;
import com.prinevia.flier.binding.UpgradeCheckBinding;
import com.prinevia.flier.binding.UpgradeCheckItemBinding;
import com.prinevia.flier.binding.SettingsPlaceholderBinding;
import com.prinevia.flier.binding.CommentActionsBinding;
import com.prinevia.flier.binding.ReactionBinding;
import com.prinevia.flier.binding.ReleaseItemBinding;
import com.prinevia.flier.binding.SearchResultsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no fields of their own and every lookup goes through the static table, so any
 * number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 39, and 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key. getDataBinder treats only values above 0 as known. A new layout
   * needs the next free number, a put in the static block and a case in the switch, otherwise its
   * lookups fall through to null.
   */
  private static final int LAYOUT_BIZNOTIFICATIONLISTITEM = 1;

  private static final int LAYOUT_DIALOGCOMMENTFORMSETTING = 2;

  private static final int LAYOUT_DIALOGCOMMENTSETTING = 3;

  private static final int LAYOUT_FRAGMENTBIZNOTIFICATIONLIST = 4;

  private static final int LAYOUT_FRAGMENTCONNECTFACILITY = 5;

  private static final int LAYOUT_FRAGMENTEMAILLOGIN = 6;

  private static final int LAYOUT_FRAGMENTEMAILREGISTER = 7;

  private static final int LAYOUT_FRAGMENTRECOMMENDDETAIL = 8;

  private static final int LAYOUT_FRAGMENTSCHOOLTHEMEDETAIL = 9;

  private static final int LAYOUT_FRAGMENTSCHOOLTHEMES = 10;

  private static final int LAYOUT_FRAGMENTSELECTLOGIN = 11;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPURCHASE = 12;

  private static final int LAYOUT_FRAGMENTSUMMARYLIST = 13;

  private static final int LAYOUT_FRAGMENTTOP = 14;

  private static final int LAYOUT_FRAGMENTTUTORIALGUIDELINE = 15;

  private static final int LAYOUT_ITEMNETWORKSTATE = 16;

  /**
   * The tag checked for this number is built from the resource name item_top_7days_free_banner,
   * not from the constant's name, so the two need not match.
   */
  private static final int LAYOUT_ITEML7DFREEBANNER = 17;

  private static final int LAYOUT_ITEMTOPBANNER = 18;

  private static final int LAYOUT_ITEMTOPBUTTONMORE = 19;

  private static final int LAYOUT_ITEMTOPCAROUSEL = 20;

  private static final int LAYOUT_ITEMTOPFEATURE = 21;

  private static final int LAYOUT_ITEMTOPGOURPDIVIDER = 22;

  private static final int LAYOUT_ITEMTOPGROUPHEADER = 23;

  private static final int LAYOUT_ITEMTOPINTROMENU = 24;

  private static final int LAYOUT_ITEMTOPRELEASE = 25;

  private static final int LAYOUT_ITEMTOPRELEASEHEADER = 26;

  private static final int LAYOUT_ITEMTOPSUMMARY = 27;

  private static final int LAYOUT_ITEMTOPSUMMARYHALF = 28;

  private static final int LAYOUT_SCHOOLITEMTHEME = 29;

  private static final int LAYOUT_SCHOOLITEMTHEMEDESCRIPTION = 30;

  private static final int LAYOUT_SCHOOLITEMTHEMEDETAIL = 31;

  private static final int LAYOUT_SCHOOLITEMTHEMEFOOTER = 32;

  private static final int LAYOUT_SRPREACTIONTOOLBARBINDING = 33;

  private static final int LAYOUT_SUMMARYDONEVIEW = 34;

  private static final int LAYOUT_SUMMARYITEM = 35;

  private static final int LAYOUT_UPGRADEBUTTONCELL = 36;

  private static final int LAYOUT_UPGRADEGOLDCOURSECELL = 37;

  private static final int LAYOUT_UPGRADEHEADERCELL = 38;

  private static final int LAYOUT_UPGRADESILVERCOURSECELL = 39;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. 39 is only an initial
   * capacity; it equals the number of puts below, so the array never has to grow. The table is
   * filled during class initialization, before any method of the class can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Each put pairs one resource id with one local number. If two puts used the same resource id,
    // the later would replace the earlier and the first layout could no longer be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biz_notification_list_item, LAYOUT_BIZNOTIFICATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_comment_form_setting, LAYOUT_DIALOGCOMMENTFORMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_comment_setting, LAYOUT_DIALOGCOMMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_biz_notification_list, LAYOUT_FRAGMENTBIZNOTIFICATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_facility, LAYOUT_FRAGMENTCONNECTFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_login, LAYOUT_FRAGMENTEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_register, LAYOUT_FRAGMENTEMAILREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_detail, LAYOUT_FRAGMENTRECOMMENDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_theme_detail, LAYOUT_FRAGMENTSCHOOLTHEMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_themes, LAYOUT_FRAGMENTSCHOOLTHEMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_login, LAYOUT_FRAGMENTSELECTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_purchase, LAYOUT_FRAGMENTSUBSCRIPTIONPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary_list, LAYOUT_FRAGMENTSUMMARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top, LAYOUT_FRAGMENTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_guideline, LAYOUT_FRAGMENTTUTORIALGUIDELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_network_state, LAYOUT_ITEMNETWORKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_7days_free_banner, LAYOUT_ITEML7DFREEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_banner, LAYOUT_ITEMTOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_button_more, LAYOUT_ITEMTOPBUTTONMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_carousel, LAYOUT_ITEMTOPCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_feature, LAYOUT_ITEMTOPFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_gourp_divider, LAYOUT_ITEMTOPGOURPDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_group_header, LAYOUT_ITEMTOPGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_intro_menu, LAYOUT_ITEMTOPINTROMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_release, LAYOUT_ITEMTOPRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_release_header, LAYOUT_ITEMTOPRELEASEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_summary, LAYOUT_ITEMTOPSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_summary_half, LAYOUT_ITEMTOPSUMMARYHALF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.school_item_theme, LAYOUT_SCHOOLITEMTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.school_item_theme_description, LAYOUT_SCHOOLITEMTHEMEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.school_item_theme_detail, LAYOUT_SCHOOLITEMTHEMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.school_item_theme_footer, LAYOUT_SCHOOLITEMTHEMEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.srp_reaction_toolbar_binding, LAYOUT_SRPREACTIONTOOLBARBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_done_view, LAYOUT_SUMMARYDONEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summary_item, LAYOUT_SUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_button_cell, LAYOUT_UPGRADEBUTTONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_gold_course_cell, LAYOUT_UPGRADEGOLDCOURSECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_header_cell, LAYOUT_UPGRADEHEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_silver_course_cell, LAYOUT_UPGRADESILVERCOURSECELL);
  }

  /**
   * Each call returns a fresh list holding new instances of the base-adapters mapper and the Epoxy
   * data-binding mapper. Layouts owned by those libraries are then resolved by their own mappers
   * rather than by the table in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view. For example, with layoutId equal to
   * R.layout.fragment_top the table yields 14, and case LAYOUT_FRAGMENTTOP compares the view's tag
   * with layout/fragment_top_0. On a match it returns a new FragmentTopBindingImpl built from
   * bindingComponent and view, with bindingComponent passed through unchanged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id absent from the table reads back as 0, which skips the whole block and reaches the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so every case compares against the same value.
      final Object tag = view.getTag();
      // A missing tag fails for any known layout with a RuntimeException before the
      // layout-specific check is reached. A tag with the wrong value fails later with an
      // IllegalArgumentException that names the layout and shows the received tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 39 local numbers have a case, and every case either returns or throws. Control
      // therefore leaves the switch only through one of those, and the trailing return null is
      // reached only for unknown ids.
      switch(localizedLayoutId) {
        // Each case follows the same pattern: the tag must equal layout/, then the layout's
        // resource name, then _0. The comparison calls equals on the string literal, so a tag that
        // is not a String simply fails the match and leads to the throw instead of a
        // ClassCastException.
        case  LAYOUT_BIZNOTIFICATIONLISTITEM: {
          if ("layout/biz_notification_list_item_0".equals(tag)) {
            return new BizNotificationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for biz_notification_list_item is invalid. Received: " + tag);
        }
        // The binding class is fixed by this switch, not derived from the layout name. Renaming a
        // layout therefore means changing its lookup key, its tag literal and its error message
        // together.
        case  LAYOUT_DIALOGCOMMENTFORMSETTING: {
          if ("layout/dialog_comment_form_setting_0".equals(tag)) {
            return new OpeningSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_form_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTSETTING: {
          if ("layout/dialog_comment_setting_0".equals(tag)) {
            return new CommentActionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIZNOTIFICATIONLIST: {
          if ("layout/fragment_biz_notification_list_0".equals(tag)) {
            return new ProgressListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biz_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTFACILITY: {
          if ("layout/fragment_connect_facility_0".equals(tag)) {
            return new CourseActionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connect_facility is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILLOGIN: {
          if ("layout/fragment_email_login_0".equals(tag)) {
            return new AccountFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILREGISTER: {
          if ("layout/fragment_email_register_0".equals(tag)) {
            return new AccountValidateFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDDETAIL: {
          if ("layout/fragment_recommend_detail_0".equals(tag)) {
            return new BookDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHOOLTHEMEDETAIL: {
          if ("layout/fragment_school_theme_detail_0".equals(tag)) {
            return new RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_theme_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHOOLTHEMES: {
          if ("layout/fragment_school_themes_0".equals(tag)) {
            return new FragmentSchoolThemesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLOGIN: {
          if ("layout/fragment_select_login_0".equals(tag)) {
            return new TutorialStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONPURCHASE: {
          if ("layout/fragment_subscription_purchase_0".equals(tag)) {
            return new UpgradeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMARYLIST: {
          if ("layout/fragment_summary_list_0".equals(tag)) {
            return new SearchResultsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summary_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOP: {
          if ("layout/fragment_top_0".equals(tag)) {
            return new FragmentTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALGUIDELINE: {
          if ("layout/fragment_tutorial_guideline_0".equals(tag)) {
            return new OnboardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_guideline is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATE: {
          if ("layout/item_network_state_0".equals(tag)) {
            return new RetryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
        }
        // The tag literal and error message use the resource name, which differs from the wording
        // of the case constant.
        case  LAYOUT_ITEML7DFREEBANNER: {
          if ("layout/item_top_7days_free_banner_0".equals(tag)) {
            return new LocalBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_7days_free_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPBANNER: {
          if ("layout/item_top_banner_0".equals(tag)) {
            return new BannerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPBUTTONMORE: {
          if ("layout/item_top_button_more_0".equals(tag)) {
            return new TopButtonMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_button_more is invalid. Received: " + tag);
        }
        // item_top_carousel returns ContainerBinding, while item_top_release_header further down
        // returns the separate class ContainerBindingImpl. Swapping them would hand a view to a
        // binding built for another layout.
        case  LAYOUT_ITEMTOPCAROUSEL: {
          if ("layout/item_top_carousel_0".equals(tag)) {
            return new ContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPFEATURE: {
          if ("layout/item_top_feature_0".equals(tag)) {
            return new FeatureItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_feature is invalid. Received: " + tag);
        }
        // The tag literal must match the layout resource name character for character, exactly as
        // it is spelled in R.layout.item_top_gourp_divider.
        case  LAYOUT_ITEMTOPGOURPDIVIDER: {
          if ("layout/item_top_gourp_divider_0".equals(tag)) {
            return new ConstraintLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_gourp_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPGROUPHEADER: {
          if ("layout/item_top_group_header_0".equals(tag)) {
            return new TopGroupHeaderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPINTROMENU: {
          if ("layout/item_top_intro_menu_0".equals(tag)) {
            return new TopIntroFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_intro_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPRELEASE: {
          if ("layout/item_top_release_0".equals(tag)) {
            return new ReleaseItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_release is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPRELEASEHEADER: {
          if ("layout/item_top_release_header_0".equals(tag)) {
            return new ContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_release_header is invalid. Received: " + tag);
        }
        // item_top_summary and item_top_summary_half map to different bindings,
        // SummaryItemBinding3 here and SummaryBookBinding in the next case, so each keeps its own
        // case.
        case  LAYOUT_ITEMTOPSUMMARY: {
          if ("layout/item_top_summary_0".equals(tag)) {
            return new SummaryItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPSUMMARYHALF: {
          if ("layout/item_top_summary_half_0".equals(tag)) {
            return new SummaryBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top_summary_half is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLITEMTHEME: {
          if ("layout/school_item_theme_0".equals(tag)) {
            return new SchoolThemeSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for school_item_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLITEMTHEMEDESCRIPTION: {
          if ("layout/school_item_theme_description_0".equals(tag)) {
            return new ThemeCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for school_item_theme_description is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLITEMTHEMEDETAIL: {
          if ("layout/school_item_theme_detail_0".equals(tag)) {
            return new ThemeItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for school_item_theme_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLITEMTHEMEFOOTER: {
          if ("layout/school_item_theme_footer_0".equals(tag)) {
            return new ThemeFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for school_item_theme_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_SRPREACTIONTOOLBARBINDING: {
          if ("layout/srp_reaction_toolbar_binding_0".equals(tag)) {
            return new ReactionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for srp_reaction_toolbar_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYDONEVIEW: {
          if ("layout/summary_done_view_0".equals(tag)) {
            return new SummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for summary_done_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYITEM: {
          if ("layout/summary_item_0".equals(tag)) {
            return new SummaryItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UPGRADEBUTTONCELL: {
          if ("layout/upgrade_button_cell_0".equals(tag)) {
            return new UpgradeButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_button_cell is invalid. Received: " + tag);
        }
        // The gold and silver course cells each get their own binding: UpgradeCheckItemBinding
        // here and UpgradeCheckBinding for the silver cell further down.
        case  LAYOUT_UPGRADEGOLDCOURSECELL: {
          if ("layout/upgrade_gold_course_cell_0".equals(tag)) {
            return new UpgradeCheckItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_gold_course_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_UPGRADEHEADERCELL: {
          if ("layout/upgrade_header_cell_0".equals(tag)) {
            return new SettingsPlaceholderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_header_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_UPGRADESILVERCOURSECELL: {
          if ("layout/upgrade_silver_course_cell_0".equals(tag)) {
            return new UpgradeCheckBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_silver_course_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the table; null tells the caller that this mapper does
    // not handle the layout.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; only views[0] supplies the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also guarantees that views[0]
    // exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a known layout whose first view has no tag throws a
      // RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
