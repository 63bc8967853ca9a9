/*
 * Lists the Remote Config keys the app reads; each constant carries the key string that
 * RemoteConfigHelper.get looks up. Several constants choose their key from the build flavor when
 * the enum is initialised, so test builds read separate entries, while the rest use one name in
 * every flavor.
 */
package tw.com.pelnenor.storytime.util.remoteConfig

import tw.com.pelnenor.storytime.constants.Constant.FlavorType

enum class RemoteConfigKeys(val key: String) {

    /**
     * Dev builds read the test2 entry and every other flavor reads the plain name; the emergency
     * and review keys follow the same pattern.
     */
    DIALOG_VERSION(
        if (FlavorType.isDev())
            "android_version_test2" else  "android_version"
    ),

    /**
     * 緊急訊息
     */
    DIALOG_EMERGENCY(
        if (FlavorType.isDev())
            "android_emergency_dialog_test" else "android_emergency_dialog"
    ),

    /**
     * 評論
     */
    DIALOG_REVIEW(
        if (FlavorType.isDev())
            "review_dialog_test" else  "review_dialog"
    ),

    /**
     * No flavor switch here: all builds share these warning keys.
     */
    WARNING_CLAIM_UPCOMING(
        "warning_claim_upcoming"
    ),

    WARNING_USER_PLAYLIST_SHARE(
        "warning_user_playlist_share"
    ),

    WARNING_CLAIM_FREEMIUM(
        "warning_claim_freemium"
    ),

    /**
     * This one tests isProduction, so every non-production flavor reads the beta entry, not only
     * dev.
     */
    QUEST_SHADOW(
        if (FlavorType.isProduction())
            "quest_shadow" else "quest_shadow_beta"
    ),

    /**
     * 註冊彈框
     */
    VIP_DIALOG_SIGN_UP(
        "dialog_sign_up"
    ),
    /**
     * 需要訂閱彈框
     */
    VIP_DIALOG_SUBSCRIPTION_REQUIRED(
        "dialog_subscription_required"
    ),
    /**
     * 可訂閱彈框
     */
    VIP_DIALOG_SUBSCRIPTION_OPTIONAL(
        "dialog_subscription_optional"
    ),

}
