/*
 * Shared internal values used across the package: event names, counters and intervals, view sizes,
 * storage keys and message field keys.
 */
package com.minevel.aideal

internal const val CART_BUTTON_CLICK = "cart_button_click"
internal const val USER_BEHAVIOR_EVENT = "user_behavior"
internal const val INIT_EVENT = "init"
internal const val CAMPAIGN_EVENT = "campaign_event"
internal const val SAVE_CAMPAIGN_EVENT = "save_campaign"
internal const val CAMPAIGN_RECEIVE_EVENT = "campaign_receive"
/**
 * This differs from CAMPAIGN_RECEIVE_EVENT in both spelling and case, so the two names are not
 * interchangeable.
 */
internal const val RECEIVE_CAMPAIGN_EVENT = "ReceiveCampaign"
internal const val CONVERSION_EVENT = "conversion"
internal const val DEFAULT_CONTEXT_HASH = -1
internal const val USER_MAX_AGE = 31536000 // 1 year
internal const val DEFAULT_COUNT_DOWN_TIME = 120L
internal const val SEND_USER_BEHAVIOR_INTERVAL = 3000L
/**
 * 3000 / 50 gives 60 log intervals for every send interval.
 */
internal const val LOG_USER_BEHAVIOR_INTERVAL = 50L
internal const val DEVICE = "app"
internal const val BADGE_SIZE = 60
internal const val CLOSE_BUTTON_SIZE = 36
internal const val MODAL_CORNER_RADIUS_DP = 6
// Storage key names
internal const val UUID_KEY = "aiDealUuid"
/**
 * Each storage key carries the aiDeal prefix; renaming one means data saved under the old key is
 * no longer read back.
 */
internal const val SID_KEY = "aiDealSid"
internal const val USID_KEY = "aiDealUsid"
internal const val CAMPAIGN_KEY = "aiDealCampaign"
internal const val CAMPAIGN_ATTRIBUTES = "aiDealCampaignAttributes"
internal const val CAMPAIGN_STATE_KEY = "aiDealCampaignState"
internal const val RANDOM_NUMBER_KEY = "aiDealAppRdNum"
internal const val CURRENT_PAGE_KEY = "aiDealCurrentPage"
internal const val CONFIG_KEY = "aiDealConfig"
internal const val OFFER_END_TIME_KEY = "aiDealOfferEndTime"

// Max age
internal const val SESSION_MAX_AGE = 2 * 60 * 60 // 2 hour

// Key names
internal const val KEY_EVENT = "event"
internal const val KEY_ID = "id"
internal const val KEY_DATA = "data"
internal const val APR_DATA_COLLECTION_ENABLED_KEY = "aprDataCollection"

/**
 * This evaluates to 180000 (3 × 60 × 1000).
 */
internal const val CAMPAIGN_RECEIVE_DURATION = 3*60*1000
