/*
 * Turns a layout id and its root view into the matching view-binding object, and answers reverse
 * lookups from tag strings and from binding variable ids. getDataBinder converts the incoming
 * R.layout constant to a local id from 1 to 86 through layoutIds and requires the view to carry a
 * tag. It then routes ids 1–50 to createFirstGroupBinding and ids 51–86 to
 * createSecondGroupBinding, and each of those checks that the tag names the same layout before
 * building the binding. The three lookup tables are filled in static initializers and are only
 * read afterwards.
 */
package com.branetix.extrasms;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.databinding.PhotoItemBinding;
import com.branetix.extrasms.databinding.HeaderContainerBinding;
import com.branetix.extrasms.databinding.FrameBindingImpl;
import com.branetix.extrasms.databinding.ItemBindingImpl;
import com.branetix.extrasms.databinding.InfoCardBindingImpl;
import com.branetix.extrasms.databinding.WebContentBindingImpl;
import com.branetix.extrasms.databinding.WheelPickerBindingImpl;
import com.branetix.extrasms.databinding.DownloadPhotoBinding;
import com.branetix.extrasms.databinding.GenderBinding;
import com.branetix.extrasms.databinding.GeneralStatusBinding;
import com.branetix.extrasms.databinding.GiftCodeBinding;
import com.branetix.extrasms.databinding.SmsItemBinding;
import com.branetix.extrasms.databinding.ItemLinearBinding;
import com.branetix.extrasms.databinding.PriceItemBinding;
import com.branetix.extrasms.databinding.ImageTitleBinding;
import com.branetix.extrasms.databinding.TextActionsBindingImpl;
import com.branetix.extrasms.databinding.RecyclerIncludeBindingImpl;
import com.branetix.extrasms.databinding.NounBinding;
import com.branetix.extrasms.databinding.NoviceGuideBindingImpl;
import com.branetix.extrasms.databinding.ProducerDialogBindingImpl;
import com.branetix.extrasms.databinding.ShareBinding;
import com.branetix.extrasms.databinding.TouristDialogBindingImpl2;
import com.branetix.extrasms.databinding.TouristDialogBindingImpl;
import com.branetix.extrasms.databinding.ContinuedListBindingImpl;
import com.branetix.extrasms.databinding.StoryIntroBindingImpl;
import com.branetix.extrasms.databinding.AccountHeaderBinding;
import com.branetix.extrasms.databinding.AccountItemBinding;
import com.branetix.extrasms.databinding.ConversationNoticeBinding;
import com.branetix.extrasms.databinding.ConversationOptionBinding;
import com.branetix.extrasms.databinding.ProfileAvatarBinding;
import com.branetix.extrasms.databinding.ItemTitleIconBinding;
import com.branetix.extrasms.databinding.SeparatorBinding;
import com.branetix.extrasms.databinding.TitleDotsBinding;
import com.branetix.extrasms.databinding.UserAvatarBinding;
import com.branetix.extrasms.databinding.FlyAvatarNameBinding;
import com.branetix.extrasms.databinding.ProfileDetailBinding;
import com.branetix.extrasms.databinding.ProfileSummaryBinding;
import com.branetix.extrasms.databinding.ProfileDetailBinding2;
import com.branetix.extrasms.databinding.ActionBarBinding;
import com.branetix.extrasms.databinding.HomeStoryBinding;
import com.branetix.extrasms.databinding.BindPhoneBinding;
import com.branetix.extrasms.databinding.InputEvaluateBinding;
import com.branetix.extrasms.databinding.ClickableTextBinding;
import com.branetix.extrasms.databinding.ImageItemBinding;
import com.branetix.extrasms.databinding.AvatarItemBinding;
import com.branetix.extrasms.databinding.TextItemBinding;
import com.branetix.extrasms.databinding.ListHeaderBindingImpl;
import com.branetix.extrasms.databinding.ItemAvatarBindingImpl;
import com.branetix.extrasms.databinding.ImageItemBindingImpl;
import com.branetix.extrasms.databinding.TextItemBindingImpl;
import com.branetix.extrasms.databinding.CoverBinding;
import com.branetix.extrasms.databinding.TitleBinding;
import com.branetix.extrasms.databinding.ImageTextBinding;
import com.branetix.extrasms.databinding.StoryDetailPriceBinding;
import com.branetix.extrasms.databinding.StoryPackageItemBinding;
import com.branetix.extrasms.databinding.SubscriptionItemBinding;
import com.branetix.extrasms.databinding.ProductDetailBinding;
import com.branetix.extrasms.databinding.TitleWithIconBinding;
import com.branetix.extrasms.databinding.TextBinding;
import com.branetix.extrasms.databinding.ResourceLoadingBinding;
import com.branetix.extrasms.databinding.SelectedChapterBinding;
import com.branetix.extrasms.databinding.ShareItemBinding;
import com.branetix.extrasms.databinding.SinglePictureBinding;
import com.branetix.extrasms.databinding.ImageTextItemBinding;
import com.branetix.extrasms.databinding.SubscriptionPlanBinding;
import com.branetix.extrasms.databinding.UserProfileBinding;
import com.branetix.extrasms.databinding.ItemCardBinding;
import com.branetix.extrasms.databinding.FlyoutBinding;
import com.branetix.extrasms.databinding.SmsItemTextBinding;
import com.branetix.extrasms.databinding.IconStatusBinding;
import com.branetix.extrasms.databinding.ImageItemBinding3;
import com.branetix.extrasms.databinding.DualTextItemBinding;
import com.branetix.extrasms.databinding.ToolbarBinding;
import com.branetix.extrasms.databinding.ViewHeightBindingImpl;
import com.branetix.extrasms.databinding.RefreshRecyclerBindingImpl;
import com.branetix.extrasms.databinding.SwitchItemBindingImpl;
import com.branetix.extrasms.databinding.CropBindingImpl;
import com.branetix.extrasms.databinding.TabBindingImpl;
import com.branetix.extrasms.databinding.ProfileHeaderBinding;
import com.branetix.extrasms.databinding.TextInputBinding;
import com.branetix.extrasms.databinding.DrawerBinding;
import com.branetix.extrasms.databinding.NoteInputBinding;
import com.branetix.extrasms.databinding.SubjectInputBinding;
import com.branetix.extrasms.databinding.ContactEditBinding;
import com.branetix.extrasms.databinding.PayResultBinding;
import com.branetix.extrasms.databinding.PhotoPreviewBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for the 86 layouts listed in its tables and signals every other layout or tag with
 * null or 0. collectDependencies supplies three more mappers alongside it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Key is an R.layout constant and value is a dense local id from 1 to 86. SparseIntArray.get
   * yields 0 for an absent key, so no layout is given id 0; 0 can then mean "not listed". The
   * capacity of 86 equals the number of puts below, so the array does not need to grow while the
   * static block runs.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(86);

  static {
    // Each number here must equal the case label of the same layout in the create methods. For
    // example, if activity_bind_phone were put as 3, case 3 would compare the tag with
    // "layout/activity_conversation_0". A correctly tagged view would then fail that test and
    // throw IllegalArgumentException.
    layoutIds.put(R.layout.activity_activity_photo_preview, 1);
    layoutIds.put(R.layout.activity_bind_phone, 2);
    layoutIds.put(R.layout.activity_conversation, 3);
    layoutIds.put(R.layout.activity_crop, 4);
    layoutIds.put(R.layout.activity_feed_rank, 5);
    layoutIds.put(R.layout.activity_friend_status, 6);
    layoutIds.put(R.layout.activity_gift_code, 7);
    layoutIds.put(R.layout.activity_home, 8);
    layoutIds.put(R.layout.activity_modify_age, 9);
    layoutIds.put(R.layout.activity_modify_nickname, 10);
    layoutIds.put(R.layout.activity_modify_personal_sign, 11);
    layoutIds.put(R.layout.activity_pay_status, 12);
    layoutIds.put(R.layout.activity_photo_preview, 13);
    layoutIds.put(R.layout.activity_redeem_rule, 14);
    layoutIds.put(R.layout.activity_splash, 15);
    layoutIds.put(R.layout.activity_start, 16);
    layoutIds.put(R.layout.activity_subscription_introduction, 17);
    layoutIds.put(R.layout.activity_web, 18);
    // The dialog_ layouts take ids 19 to 35, continuing the same running count with no gaps, so
    // every id from 1 to 86 is used exactly once.
    layoutIds.put(R.layout.dialog_date_picker, 19);
    layoutIds.put(R.layout.dialog_download_photo, 20);
    layoutIds.put(R.layout.dialog_gender, 21);
    layoutIds.put(R.layout.dialog_general_status, 22);
    layoutIds.put(R.layout.dialog_gift_code, 23);
    layoutIds.put(R.layout.dialog_hint, 24);
    layoutIds.put(R.layout.dialog_image_picker, 25);
    layoutIds.put(R.layout.dialog_live, 26);
    layoutIds.put(R.layout.dialog_login, 27);
    layoutIds.put(R.layout.dialog_more, 28);
    layoutIds.put(R.layout.dialog_new_share, 29);
    layoutIds.put(R.layout.dialog_noun, 30);
    layoutIds.put(R.layout.dialog_novice_guide, 31);
    layoutIds.put(R.layout.dialog_producer, 32);
    layoutIds.put(R.layout.dialog_share, 33);
    layoutIds.put(R.layout.dialog_tourist, 34);
    layoutIds.put(R.layout.dialog_version_update, 35);
    layoutIds.put(R.layout.item_continued_list, 36);
    layoutIds.put(R.layout.item_continued_story, 37);
    layoutIds.put(R.layout.item_conversation_left_image, 38);
    layoutIds.put(R.layout.item_conversation_left_text, 39);
    layoutIds.put(R.layout.item_conversation_notice, 40);
    layoutIds.put(R.layout.item_conversation_option, 41);
    layoutIds.put(R.layout.item_conversation_right_text, 42);
    layoutIds.put(R.layout.item_dictionary, 43);
    layoutIds.put(R.layout.item_divide, 44);
    layoutIds.put(R.layout.item_divider_title, 45);
    layoutIds.put(R.layout.item_feed_avatar, 46);
    layoutIds.put(R.layout.item_feed_barrage, 47);
    layoutIds.put(R.layout.item_feed_rank, 48);
    layoutIds.put(R.layout.item_friend_status, 49);
    // item_friend_status_link gets 50, the highest id handled by createFirstGroupBinding, because
    // (50 - 1) / 50 = 0 in getDataBinder.
    layoutIds.put(R.layout.item_friend_status_link, 50);
    // item_gift_code gets 51, the first id routed to createSecondGroupBinding, because (51 - 1) /
    // 50 = 1.
    layoutIds.put(R.layout.item_gift_code, 51);
    layoutIds.put(R.layout.item_home_story, 52);
    layoutIds.put(R.layout.item_input_evaluate, 53);
    layoutIds.put(R.layout.item_login_type, 54);
    layoutIds.put(R.layout.item_login_type_circle, 55);
    layoutIds.put(R.layout.item_message, 56);
    layoutIds.put(R.layout.item_message_hint, 57);
    layoutIds.put(R.layout.item_more_picture, 58);
    layoutIds.put(R.layout.item_pay_method, 59);
    layoutIds.put(R.layout.item_personal_avatar, 60);
    layoutIds.put(R.layout.item_personal_entry, 61);
    layoutIds.put(R.layout.item_photo, 62);
    layoutIds.put(R.layout.item_producer, 63);
    layoutIds.put(R.layout.item_product_info, 64);
    layoutIds.put(R.layout.item_product_price, 65);
    layoutIds.put(R.layout.item_product_subscription_big, 66);
    layoutIds.put(R.layout.item_product_subscription_small, 67);
    layoutIds.put(R.layout.item_purchase, 68);
    layoutIds.put(R.layout.item_purchase_list_title, 69);
    layoutIds.put(R.layout.item_rank_title, 70);
    layoutIds.put(R.layout.item_resource_loading, 71);
    layoutIds.put(R.layout.item_selected_chapter, 72);
    layoutIds.put(R.layout.item_share, 73);
    layoutIds.put(R.layout.item_single_picture, 74);
    layoutIds.put(R.layout.item_subscription_feature, 75);
    layoutIds.put(R.layout.item_user_info_monthly_subscription, 76);
    layoutIds.put(R.layout.item_user_info_tourist, 77);
    // Ids 78 to 86 cover the view_ layouts. The top id of 86 keeps every local id below 101, so
    // each one falls into one of the two groups that getDataBinder dispatches to.
    layoutIds.put(R.layout.view_chapter_detail_header, 78);
    layoutIds.put(R.layout.view_common_button, 79);
    layoutIds.put(R.layout.view_exchange_status, 80);
    layoutIds.put(R.layout.view_gradual_title, 81);
    layoutIds.put(R.layout.view_header, 82);
    layoutIds.put(R.layout.view_personal_center, 83);
    layoutIds.put(R.layout.view_status, 84);
    layoutIds.put(R.layout.view_story, 85);
    layoutIds.put(R.layout.view_swtich_entry, 86);
  }

  /**
   * Builds bindings for local ids 1 to 50. A tag equal to the expected string yields a new binding
   * constructed on the given view with bindingComponent passed straight through. Any other tag
   * throws IllegalArgumentException, and an id outside 1..50 falls out of the switch to null.
   * getDataBinder has already rejected a null tag before calling here.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    switch(layoutId) {
      // Case labels are the local ids from layoutIds, not R.layout constants, which is why they
      // run as consecutive small integers.
      case 1:
        // equals is called on the literal rather than on tag, so an Object tag of any type can be
        // compared without a cast. Only a String with exactly this text matches. For example,
        // "layout/activity_activity_photo_preview_1", or a tag that is not a String, goes to the
        // throw below.
        if ("layout/activity_activity_photo_preview_0".equals(tag)) {
          return new PhotoItemBinding(bindingComponent, view);
        }
        // The received tag is concatenated into the message through its toString, so the log shows
        // what the view actually carried, next to the layout that was expected.
        throw new IllegalArgumentException("The tag for activity_activity_photo_preview is invalid. Received: " + tag);
      case 2:
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new BindPhoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_conversation_0".equals(tag)) {
          // Binding class names do not follow layout names here; activity_conversation builds a
          // FlyoutBinding. These cases are where each layout is paired with its class, so take the
          // class from here rather than from the layout name.
          return new FlyoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_conversation is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_crop_0".equals(tag)) {
          return new CropBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_feed_rank_0".equals(tag)) {
          return new TabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_rank is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_friend_status_0".equals(tag)) {
          return new ProfileHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_status is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_gift_code_0".equals(tag)) {
          return new TextInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gift_code is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_home_0".equals(tag)) {
          return new DrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_modify_age_0".equals(tag)) {
          return new NoteInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_age is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_modify_nickname_0".equals(tag)) {
          return new SubjectInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_nickname is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_modify_personal_sign_0".equals(tag)) {
          return new ContactEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_personal_sign is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_pay_status_0".equals(tag)) {
          return new PayResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_status is invalid. Received: " + tag);
      case 13:
        if ("layout/activity_photo_preview_0".equals(tag)) {
          // activity_photo_preview (13) and activity_activity_photo_preview (1) are separate
          // layouts with separate tags and separate binding classes. A view tagged for one is
          // rejected if bound as the other.
          return new PhotoPreviewBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_preview is invalid. Received: " + tag);
      case 14:
        if ("layout/activity_redeem_rule_0".equals(tag)) {
          return new HeaderContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_rule is invalid. Received: " + tag);
      case 15:
        if ("layout/activity_splash_0".equals(tag)) {
          return new FrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      case 16:
        if ("layout/activity_start_0".equals(tag)) {
          return new ItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
      case 17:
        if ("layout/activity_subscription_introduction_0".equals(tag)) {
          return new InfoCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_introduction is invalid. Received: " + tag);
      case 18:
        if ("layout/activity_web_0".equals(tag)) {
          return new WebContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      case 19:
        if ("layout/dialog_date_picker_0".equals(tag)) {
          return new WheelPickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
      case 20:
        if ("layout/dialog_download_photo_0".equals(tag)) {
          return new DownloadPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download_photo is invalid. Received: " + tag);
      case 21:
        if ("layout/dialog_gender_0".equals(tag)) {
          return new GenderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gender is invalid. Received: " + tag);
      case 22:
        if ("layout/dialog_general_status_0".equals(tag)) {
          return new GeneralStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_general_status is invalid. Received: " + tag);
      case 23:
        if ("layout/dialog_gift_code_0".equals(tag)) {
          return new GiftCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_code is invalid. Received: " + tag);
      case 24:
        if ("layout/dialog_hint_0".equals(tag)) {
          return new SmsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hint is invalid. Received: " + tag);
      case 25:
        if ("layout/dialog_image_picker_0".equals(tag)) {
          return new ItemLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_picker is invalid. Received: " + tag);
      case 26:
        if ("layout/dialog_live_0".equals(tag)) {
          return new PriceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live is invalid. Received: " + tag);
      case 27:
        if ("layout/dialog_login_0".equals(tag)) {
          return new ImageTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
      case 28:
        if ("layout/dialog_more_0".equals(tag)) {
          return new TextActionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_more is invalid. Received: " + tag);
      case 29:
        if ("layout/dialog_new_share_0".equals(tag)) {
          return new RecyclerIncludeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_share is invalid. Received: " + tag);
      case 30:
        if ("layout/dialog_noun_0".equals(tag)) {
          return new NounBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_noun is invalid. Received: " + tag);
      case 31:
        if ("layout/dialog_novice_guide_0".equals(tag)) {
          return new NoviceGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_novice_guide is invalid. Received: " + tag);
      case 32:
        if ("layout/dialog_producer_0".equals(tag)) {
          return new ProducerDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_producer is invalid. Received: " + tag);
      case 33:
        if ("layout/dialog_share_0".equals(tag)) {
          return new ShareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      case 34:
        if ("layout/dialog_tourist_0".equals(tag)) {
          // dialog_tourist builds TouristDialogBindingImpl2, while dialog_version_update (35)
          // builds TouristDialogBindingImpl. These are two distinct classes, so exchanging the two
          // cases would give each layout the other's binding.
          return new TouristDialogBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tourist is invalid. Received: " + tag);
      case 35:
        if ("layout/dialog_version_update_0".equals(tag)) {
          return new TouristDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_version_update is invalid. Received: " + tag);
      case 36:
        if ("layout/item_continued_list_0".equals(tag)) {
          return new ContinuedListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continued_list is invalid. Received: " + tag);
      case 37:
        if ("layout/item_continued_story_0".equals(tag)) {
          return new StoryIntroBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_continued_story is invalid. Received: " + tag);
      case 38:
        if ("layout/item_conversation_left_image_0".equals(tag)) {
          return new AccountHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_left_image is invalid. Received: " + tag);
      case 39:
        if ("layout/item_conversation_left_text_0".equals(tag)) {
          return new AccountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_left_text is invalid. Received: " + tag);
      case 40:
        if ("layout/item_conversation_notice_0".equals(tag)) {
          return new ConversationNoticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_notice is invalid. Received: " + tag);
      case 41:
        if ("layout/item_conversation_option_0".equals(tag)) {
          return new ConversationOptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_option is invalid. Received: " + tag);
      case 42:
        if ("layout/item_conversation_right_text_0".equals(tag)) {
          return new ProfileAvatarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_right_text is invalid. Received: " + tag);
      case 43:
        if ("layout/item_dictionary_0".equals(tag)) {
          return new ItemTitleIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_dictionary is invalid. Received: " + tag);
      case 44:
        if ("layout/item_divide_0".equals(tag)) {
          return new SeparatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_divide is invalid. Received: " + tag);
      case 45:
        if ("layout/item_divider_title_0".equals(tag)) {
          return new TitleDotsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_divider_title is invalid. Received: " + tag);
      case 46:
        if ("layout/item_feed_avatar_0".equals(tag)) {
          return new UserAvatarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_avatar is invalid. Received: " + tag);
      case 47:
        if ("layout/item_feed_barrage_0".equals(tag)) {
          return new FlyAvatarNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_barrage is invalid. Received: " + tag);
      case 48:
        if ("layout/item_feed_rank_0".equals(tag)) {
          return new ProfileDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_rank is invalid. Received: " + tag);
      case 49:
        if ("layout/item_friend_status_0".equals(tag)) {
          return new ProfileSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_status is invalid. Received: " + tag);
      case 50:
        if ("layout/item_friend_status_link_0".equals(tag)) {
          return new ProfileDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_status_link is invalid. Received: " + tag);
    }
    // Reached only for ids outside 1..50. getDataBinder sends an id here only when (id - 1) / 50
    // is 0, which holds just for ids 1 to 50 once 0 has been excluded.
    return null;
  }

  /**
   * Same contract as createFirstGroupBinding, for local ids 51 to 86. A matching tag builds the
   * binding, a mismatched tag throws IllegalArgumentException, and any other id returns null.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    switch(layoutId) {
      // First id of this group. getDataBinder computes (51 - 1) / 50 = 1 and sends it here, while
      // 50 computes 49 / 50 = 0 and stays in the first group.
      case 51:
        if ("layout/item_gift_code_0".equals(tag)) {
          return new ActionBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_code is invalid. Received: " + tag);
      case 52:
        if ("layout/item_home_story_0".equals(tag)) {
          return new HomeStoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_story is invalid. Received: " + tag);
      case 53:
        if ("layout/item_input_evaluate_0".equals(tag)) {
          return new InputEvaluateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_input_evaluate is invalid. Received: " + tag);
      case 54:
        if ("layout/item_login_type_0".equals(tag)) {
          return new ClickableTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_login_type is invalid. Received: " + tag);
      case 55:
        if ("layout/item_login_type_circle_0".equals(tag)) {
          return new ImageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_login_type_circle is invalid. Received: " + tag);
      case 56:
        if ("layout/item_message_0".equals(tag)) {
          return new AvatarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      case 57:
        if ("layout/item_message_hint_0".equals(tag)) {
          return new TextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_message_hint is invalid. Received: " + tag);
      case 58:
        if ("layout/item_more_picture_0".equals(tag)) {
          return new ListHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_more_picture is invalid. Received: " + tag);
      case 59:
        if ("layout/item_pay_method_0".equals(tag)) {
          return new ItemAvatarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_method is invalid. Received: " + tag);
      case 60:
        if ("layout/item_personal_avatar_0".equals(tag)) {
          return new ImageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_avatar is invalid. Received: " + tag);
      case 61:
        if ("layout/item_personal_entry_0".equals(tag)) {
          return new TextItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_entry is invalid. Received: " + tag);
      case 62:
        if ("layout/item_photo_0".equals(tag)) {
          return new CoverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
      case 63:
        if ("layout/item_producer_0".equals(tag)) {
          return new TitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_producer is invalid. Received: " + tag);
      case 64:
        if ("layout/item_product_info_0".equals(tag)) {
          return new ImageTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_info is invalid. Received: " + tag);
      case 65:
        if ("layout/item_product_price_0".equals(tag)) {
          return new StoryDetailPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_price is invalid. Received: " + tag);
      case 66:
        if ("layout/item_product_subscription_big_0".equals(tag)) {
          return new StoryPackageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_subscription_big is invalid. Received: " + tag);
      case 67:
        if ("layout/item_product_subscription_small_0".equals(tag)) {
          return new SubscriptionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_subscription_small is invalid. Received: " + tag);
      case 68:
        if ("layout/item_purchase_0".equals(tag)) {
          return new ProductDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase is invalid. Received: " + tag);
      case 69:
        if ("layout/item_purchase_list_title_0".equals(tag)) {
          return new TitleWithIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_list_title is invalid. Received: " + tag);
      case 70:
        if ("layout/item_rank_title_0".equals(tag)) {
          return new TextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rank_title is invalid. Received: " + tag);
      case 71:
        if ("layout/item_resource_loading_0".equals(tag)) {
          return new ResourceLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_resource_loading is invalid. Received: " + tag);
      case 72:
        if ("layout/item_selected_chapter_0".equals(tag)) {
          return new SelectedChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_chapter is invalid. Received: " + tag);
      case 73:
        if ("layout/item_share_0".equals(tag)) {
          return new ShareItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
      case 74:
        if ("layout/item_single_picture_0".equals(tag)) {
          return new SinglePictureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_single_picture is invalid. Received: " + tag);
      case 75:
        if ("layout/item_subscription_feature_0".equals(tag)) {
          return new ImageTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_feature is invalid. Received: " + tag);
      case 76:
        if ("layout/item_user_info_monthly_subscription_0".equals(tag)) {
          return new SubscriptionPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_info_monthly_subscription is invalid. Received: " + tag);
      case 77:
        if ("layout/item_user_info_tourist_0".equals(tag)) {
          return new UserProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_info_tourist is invalid. Received: " + tag);
      case 78:
        if ("layout/view_chapter_detail_header_0".equals(tag)) {
          return new ItemCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_chapter_detail_header is invalid. Received: " + tag);
      case 79:
        if ("layout/view_common_button_0".equals(tag)) {
          return new SmsItemTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_common_button is invalid. Received: " + tag);
      case 80:
        if ("layout/view_exchange_status_0".equals(tag)) {
          return new IconStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_exchange_status is invalid. Received: " + tag);
      case 81:
        if ("layout/view_gradual_title_0".equals(tag)) {
          // view_gradual_title builds ImageItemBinding3, item_login_type_circle (55) builds
          // ImageItemBinding, and item_personal_avatar (60) builds ImageItemBindingImpl. These are
          // three different classes with close names, so check which one a case returns before
          // editing it.
          return new ImageItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_gradual_title is invalid. Received: " + tag);
      case 82:
        if ("layout/view_header_0".equals(tag)) {
          return new DualTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_header is invalid. Received: " + tag);
      case 83:
        if ("layout/view_personal_center_0".equals(tag)) {
          return new ToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_center is invalid. Received: " + tag);
      case 84:
        if ("layout/view_status_0".equals(tag)) {
          return new ViewHeightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_status is invalid. Received: " + tag);
      case 85:
        if ("layout/view_story_0".equals(tag)) {
          return new RefreshRecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_story is invalid. Received: " + tag);
      case 86:
        if ("layout/view_swtich_entry_0".equals(tag)) {
          // Highest local id, 86. Adding another layout needs a case here or in a new group, a put
          // in layoutIds and a key in InnerLayoutIdLookup, all using the same tag text.
          return new SwitchItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_swtich_entry is invalid. Received: " + tag);
    }
    // Reached for ids outside 51..86; getDataBinder only routes ids 51 to 86 here.
    return null;
  }

  /**
   * Entry point for a single root view. An unlisted layoutId maps to local id 0 and returns null
   * without reading the view's tag. A listed layout with a null tag throws RuntimeException before
   * any group method runs. Otherwise the group method either returns the binding or throws because
   * the tag names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.item_gift_code gives 51, while a layout missing from layoutIds gives
    // 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Local ids start at 1, so > 0 accepts exactly the 86 listed layouts and rejects the 0 that
    // marks a missing key.
    if(localizedLayoutId > 0) {
      // The tag is read once and that same object is both null-checked here and compared in the
      // group method, so the two checks cannot see different values.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 local ids
      switch((localizedLayoutId - 1) / 50) {
        // Group index is (local id - 1) / 50 with integer division: id 1 gives 0, id 50 gives 49 /
        // 50 = 0, id 51 gives 1 and id 86 gives 85 / 50 = 1. Without subtracting 1, id 50 would go
        // to group 1, and createSecondGroupBinding would return null for it.
        case 0:  {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1:  {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // With local ids capped at 86, a group index above 1 does not occur. An id of 101 or more
        // would end up here, and the method would return null.
        default:
          break;
      }
    }
    // null is returned both for layouts not in layoutIds and for a group index with no matching
    // method.
    return null;
  }

  /**
   * Variant for several root views. Null or empty arrays return null before any lookup. For a
   * listed layout, the first view's tag must be non-null or RuntimeException is thrown. No branch
   * constructs a binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The length test must come before views[0] is read; otherwise an empty array would throw
    // ArrayIndexOutOfBoundsException instead of returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag strings tested in the create methods. "layout/item_share_0" gives
   * R.layout.item_share, while null or any unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap tolerates a null key lookup, so this early return only skips the map; 0 would result
    // either way, because no null key is ever put.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, since unboxing a missing entry's null would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all", 1 "vh", 2 "adapter", 3 "data" and 4
   * "listener". SparseArray.get returns null for any other id, and that null is passed back to the
   * caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list of three newly created mappers on each call, in the order of the adds. The
   * capacity of 3 matches those adds, so the list does not grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base adapters mapper of the data binding library comes first, followed by two mappers
    // from other packages.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.galvafen.library.DataBinderMapperImpl());
    result.add(new io.galvafen.viewmodel.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping this table in a nested class means its static block runs the first time
   * convertBrIdToString reads sKeys, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 to 4 are filled below; a lookup with any other key misses.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vh");
      sKeys.put(2, "adapter");
      sKeys.put(3, "data");
      sKeys.put(4, "listener");
    }
  }

  /**
   * Also filled lazily, on the first getLayoutId call with a non-null tag. Each key is exactly the
   * string the create methods compare the view tag against. An entry here and its case there must
   * be changed together, or getLayoutId and getDataBinder will disagree about a tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 86 gives a table of 128 buckets with a resize threshold of 0.75 ×
     * 128 = 96. That is above the 86 entries, so filling the map does not trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(86);

    static {
      // Values are the R.layout constants themselves, not the local ids from layoutIds. What
      // getLayoutId returns is therefore a value getDataBinder accepts as its layoutId.
      sKeys.put("layout/activity_activity_photo_preview_0", R.layout.activity_activity_photo_preview);
      sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      sKeys.put("layout/activity_conversation_0", R.layout.activity_conversation);
      sKeys.put("layout/activity_crop_0", R.layout.activity_crop);
      sKeys.put("layout/activity_feed_rank_0", R.layout.activity_feed_rank);
      sKeys.put("layout/activity_friend_status_0", R.layout.activity_friend_status);
      sKeys.put("layout/activity_gift_code_0", R.layout.activity_gift_code);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_modify_age_0", R.layout.activity_modify_age);
      sKeys.put("layout/activity_modify_nickname_0", R.layout.activity_modify_nickname);
      sKeys.put("layout/activity_modify_personal_sign_0", R.layout.activity_modify_personal_sign);
      sKeys.put("layout/activity_pay_status_0", R.layout.activity_pay_status);
      sKeys.put("layout/activity_photo_preview_0", R.layout.activity_photo_preview);
      sKeys.put("layout/activity_redeem_rule_0", R.layout.activity_redeem_rule);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/activity_subscription_introduction_0", R.layout.activity_subscription_introduction);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_date_picker_0", R.layout.dialog_date_picker);
      sKeys.put("layout/dialog_download_photo_0", R.layout.dialog_download_photo);
      sKeys.put("layout/dialog_gender_0", R.layout.dialog_gender);
      sKeys.put("layout/dialog_general_status_0", R.layout.dialog_general_status);
      sKeys.put("layout/dialog_gift_code_0", R.layout.dialog_gift_code);
      sKeys.put("layout/dialog_hint_0", R.layout.dialog_hint);
      sKeys.put("layout/dialog_image_picker_0", R.layout.dialog_image_picker);
      sKeys.put("layout/dialog_live_0", R.layout.dialog_live);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/dialog_more_0", R.layout.dialog_more);
      sKeys.put("layout/dialog_new_share_0", R.layout.dialog_new_share);
      sKeys.put("layout/dialog_noun_0", R.layout.dialog_noun);
      sKeys.put("layout/dialog_novice_guide_0", R.layout.dialog_novice_guide);
      sKeys.put("layout/dialog_producer_0", R.layout.dialog_producer);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_tourist_0", R.layout.dialog_tourist);
      sKeys.put("layout/dialog_version_update_0", R.layout.dialog_version_update);
      sKeys.put("layout/item_continued_list_0", R.layout.item_continued_list);
      sKeys.put("layout/item_continued_story_0", R.layout.item_continued_story);
      sKeys.put("layout/item_conversation_left_image_0", R.layout.item_conversation_left_image);
      sKeys.put("layout/item_conversation_left_text_0", R.layout.item_conversation_left_text);
      sKeys.put("layout/item_conversation_notice_0", R.layout.item_conversation_notice);
      sKeys.put("layout/item_conversation_option_0", R.layout.item_conversation_option);
      sKeys.put("layout/item_conversation_right_text_0", R.layout.item_conversation_right_text);
      sKeys.put("layout/item_dictionary_0", R.layout.item_dictionary);
      sKeys.put("layout/item_divide_0", R.layout.item_divide);
      sKeys.put("layout/item_divider_title_0", R.layout.item_divider_title);
      sKeys.put("layout/item_feed_avatar_0", R.layout.item_feed_avatar);
      sKeys.put("layout/item_feed_barrage_0", R.layout.item_feed_barrage);
      sKeys.put("layout/item_feed_rank_0", R.layout.item_feed_rank);
      sKeys.put("layout/item_friend_status_0", R.layout.item_friend_status);
      sKeys.put("layout/item_friend_status_link_0", R.layout.item_friend_status_link);
      sKeys.put("layout/item_gift_code_0", R.layout.item_gift_code);
      sKeys.put("layout/item_home_story_0", R.layout.item_home_story);
      sKeys.put("layout/item_input_evaluate_0", R.layout.item_input_evaluate);
      sKeys.put("layout/item_login_type_0", R.layout.item_login_type);
      sKeys.put("layout/item_login_type_circle_0", R.layout.item_login_type_circle);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_message_hint_0", R.layout.item_message_hint);
      sKeys.put("layout/item_more_picture_0", R.layout.item_more_picture);
      sKeys.put("layout/item_pay_method_0", R.layout.item_pay_method);
      sKeys.put("layout/item_personal_avatar_0", R.layout.item_personal_avatar);
      sKeys.put("layout/item_personal_entry_0", R.layout.item_personal_entry);
      sKeys.put("layout/item_photo_0", R.layout.item_photo);
      sKeys.put("layout/item_producer_0", R.layout.item_producer);
      sKeys.put("layout/item_product_info_0", R.layout.item_product_info);
      sKeys.put("layout/item_product_price_0", R.layout.item_product_price);
      sKeys.put("layout/item_product_subscription_big_0", R.layout.item_product_subscription_big);
      sKeys.put("layout/item_product_subscription_small_0", R.layout.item_product_subscription_small);
      sKeys.put("layout/item_purchase_0", R.layout.item_purchase);
      sKeys.put("layout/item_purchase_list_title_0", R.layout.item_purchase_list_title);
      sKeys.put("layout/item_rank_title_0", R.layout.item_rank_title);
      sKeys.put("layout/item_resource_loading_0", R.layout.item_resource_loading);
      sKeys.put("layout/item_selected_chapter_0", R.layout.item_selected_chapter);
      sKeys.put("layout/item_share_0", R.layout.item_share);
      sKeys.put("layout/item_single_picture_0", R.layout.item_single_picture);
      sKeys.put("layout/item_subscription_feature_0", R.layout.item_subscription_feature);
      sKeys.put("layout/item_user_info_monthly_subscription_0", R.layout.item_user_info_monthly_subscription);
      sKeys.put("layout/item_user_info_tourist_0", R.layout.item_user_info_tourist);
      sKeys.put("layout/view_chapter_detail_header_0", R.layout.view_chapter_detail_header);
      sKeys.put("layout/view_common_button_0", R.layout.view_common_button);
      sKeys.put("layout/view_exchange_status_0", R.layout.view_exchange_status);
      sKeys.put("layout/view_gradual_title_0", R.layout.view_gradual_title);
      sKeys.put("layout/view_header_0", R.layout.view_header);
      sKeys.put("layout/view_personal_center_0", R.layout.view_personal_center);
      sKeys.put("layout/view_status_0", R.layout.view_status);
      sKeys.put("layout/view_story_0", R.layout.view_story);
      // Last of the 86 keys. This list, layoutIds and the case labels of the two create methods
      // must keep the same set of layouts.
      sKeys.put("layout/view_swtich_entry_0", R.layout.view_swtich_entry);
    }
  }
}
