/*
 * Holds the integer codes passed as the reason of a UI update, so that sender and receiver agree
 * on which action is meant. The codes fall in three bands: 400–406, 500–600, and 1997–1999 for
 * errors. Every value is unique, but the values are not declared in numeric order, so check the
 * whole object before adding a code, because a duplicate could not be told apart from the existing
 * reason.
 */
package tw.com.pelnenor.storytime.view.viewInterface

/**
 *  UI 更新理由
 */
object UpdateUiReason {
    const val SHOW_BOTTOM_DRAWER = 400
    const val CLOSE_BOTTOM_DRAWER = 401
    const val SHOW_PROGRESS = 402
    const val HIDE_PROGRESS = 403
    const val CLOSE_KEYBOARD = 404
    const val REQUEST_PERMISSION = 405
    const val SHOW_HINT_TOAST = 406
    const val CLEAR_VIEW = 501
    /**
     * FINISH_VIEW takes 500 even though it is declared after CLEAR_VIEW at 501, so declaration
     * order carries no meaning.
     */
    const val FINISH_VIEW = 500
    const val SWITCH_HIGH_LIGHT_TAB = 502
    const val SHOW_WEB = 503
    const val UPDATE_SELECT = 504
    const val SHOW_FACEBOOK_LOGIN_ERROR = 505
    const val UPDATE_ITEM = 506
    const val SHOW_BANNER = 507
    const val CLOSE_SEARCH = 508
    const val SHOW_ITEM_LIST = 509
    const val SHOW_LOGOUT_SUCCESS = 510
    const val SHOW_ALBUM = 511
    const val SHOW_ALBUM_INTRO = 512
    const val SHOW_ALBUM_AUTHOR = 513
    const val SHOW_PLAY = 514
    const val SHOW_PAUSE = 515
    const val SWITCH_PAGE = 516
    const val UPDATE_VISIBLE = 517
    const val REFRESH_VIEW = 518
    const val SHOW_PAGE = 519
    const val SEND_EMAIL = 520
    const val SHOW_MEMBER_INFO = 521
    const val SHOW_SUBSCRIPTION_PLAN = 522
    const val SHOW_LOGIN_VIEW = 523
    const val SHOW_BILLING = 524
    const val SHOW_MORE_MENU = 525
    const val SHOW_POPUP = 526
    const val DISMISS_POPUP = 527
    const val SET_PLAYER_PLAY_OR_PAUSE = 528
    const val BIND_VIEWS = 529
    const val SHOW_MINI_PLAYER = 530
    const val CLOSE_MINI_PLAYER = 531
    const val CLOSE_ALBUM_CONTROLLER = 532
    const val CLOSE_NOW_PLAYING_ALBUM_CONTROLLER = 533
    /**
     * SHOW_CHOOSE_PLAYLIST is 538, not the value right after 533; 534 has no constant, and 535–537
     * follow below.
     */
    const val SHOW_CHOOSE_PLAYLIST = 538
    const val SHOW_SEARCH = 535
    const val SHOW_DELETE_DIALOG = 536
    const val SHOW_DIALOG = 537

    /**
     * This group is declared as 540, 542, 543, 541, 539, so refer to each code by its constant
     * name and never by its position or by arithmetic on its neighbours.
     */
    const val SHOW_PLAYLIST = 540
    const val ADD_ITEM = 542
    const val SHOW_EDIT_CHILD = 543
    const val SHOW_EMPTY_VIEW = 541
    const val SHOW_ADD_LIST_SUCCESS = 539


    const val AUTO_INPUT = 552

    // 顯示語音播放介面
    const val SHOW_CHARACTER_LEFT = 546
    const val SHOW_CHARACTER_RIGHT = 547
    /**
     * SHOW_CHARACTER_CENTER is 553, not 548, because START_LISTEN below already uses 548.
     */
    const val SHOW_CHARACTER_CENTER = 553

    // 開始聆聽
    const val START_LISTEN = 548

    // 開始講話
    const val START_SPEECH = 549

    // 結束講話
    const val END_SPEECH = 550

    // 歷史
    const val SHOW_HISTORY = 551

    // 暫停媒體播放
    const val PAUSE_MEDIA_PLAYER = 545

    /**
     * 560 starts a run that continues to 567; 568 is CHECK_UPGRADE_BAR, declared near the end of
     * the object.
     */
    const val DISMISS_DIALOG = 560

    // seek
    const val SEEK_START = 561
    const val SEEK_END = 562

    const val SHOW_SUBSCRIBE_BUTTON = 563
    const val DISMISS_SUBSCRIBE_BUTTON = 564

    const val SWITCH_PLAN = 565
    const val SHOW_UPGRADE_BAR = 566
    const val DISMISS_UPGRADE_BAR = 567
    const val HIDE_CHOOSE_PLAYLIST = 569
    const val COLLAPSE_NOW_PLAYING_ALBUM_CONTROLLER = 570
    const val SHOW_RATING_DIALOG = 571
    const val SHOW_VERIFY = 572

    const val SHOW_REGISTER = 573

    const val SHOW_SNS_COMPLETE_PROFILE = 574
    const val OPEN_BROWSER = 575
    const val LOAD_MORE = 576

    const val SHOW_KEY_WORD = 577
    const val SHOW_ON_BOARDING_PLAN = 579
    /**
     * SHOW_INTRO (578) and SHOW_ON_BOARDING_PLAN (579) are declared in reverse numeric order, as
     * are 581 and 580 below.
     */
    const val SHOW_INTRO = 578

    const val SHOW_NOTIFY_ENABLE_HINT = 581

    const val SHOW_EDIT_FAMILY = 580

    const val HIDE_NOTIFY_ENABLE_HINT = 582

    const val REDIRECTION = 583
    const val SHOW_NOTIFY_BADGE = 584
    const val HIDE_NOTIFY_BADGE = 585
    const val START_MEDIA_PLAYER = 586

    /**
     * 590–595 form a contiguous run; 587 has no constant, and 588 and 589 are declared further
     * down.
     */
    const val SET_TIMER_COMPETE = 590
    const val LOAD_PLAYBACK_MEDIA = 591

    const val SET_SPEED_COMPLETE = 592

    const val DOWNLOAD_SINGLE_STORY = 593
    const val DOWNLOAD_ALBUM = 594

    const val REPLACE_DOWNLOAD_PLAYLIST_DATA = 595

    /**
     * 600 is the highest code outside the error band, and 598 and 599 have no constant.
     */
    const val SHOW_SHARE_PLAYLIST_MENU = 600

    const val SHOW_SHARE_MENU = 589

    // 與服務建立連線
    const val SERVICE_CONNECT = 558

    // 開啟google play
    const val SHOW_PLAY_STORE = 557

    // 更新 item
    const val REFRESH_ITEM = 556

    /**
     * Together with the three codes above, these make 554–558, declared in descending order.
     */
    const val CHANGE_FOREGROUND = 555
    const val CHANGE_BACKGROUND = 554

    const val SHOW_SCHOOL_LOGIN_DIALOG = 588

    const val SHOW_DELETE_ACCOUNT_SUCCESS = 596
    const val SHOW_DELETE_ACCOUNT_FAILED = 597

    const val CHECK_UPGRADE_BAR = 568

    // 錯誤碼段
    const val SHOW_API_ERROR = 1997
    /**
     * The error codes sit far above all UI codes, so a receiver can separate them with a single
     * range check on the value.
     */
    const val SHOW_NETWORK_ERROR = 1998
    const val SHOW_LOCAL_OS_EXCEPTION_ERROR = 1999

}
