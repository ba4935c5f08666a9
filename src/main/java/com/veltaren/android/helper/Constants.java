/*
 * Collects shared constants: storage keys, server addresses, API field-selection lists, result and
 * notification codes, analytics event names, and deeplink and notification key strings. Nearly all
 * are static final String, int, long or boolean literals, which Java treats as compile-time
 * constants: each caller gets the value copied in when it is compiled, so reading one does not
 * initialize this class, and changing one takes effect only in callers rebuilt afterwards. Only
 * the seven BasicNameValuePair pairs, GA_EVENTS_MAP and UTM_CONSTANTS_ARRAY are built at class
 * initialization, so touching any of them runs that initialization, which needs the
 * org.apache.http classes present.
 */
package com.veltaren.android.helper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * This class is used to save constant variables
 */
public class Constants {
    /**
     * Compile-time constant flag, so code that branches on it has the outcome fixed when that code
     * is compiled; flipping it changes only callers compiled afterwards.
     */
    public static final boolean PRODUCTION = true;
    /**
     * Base address over plain http ending in a slash; the constant after it is the same host over
     * https.
     */
    public static final String UDEMY_URL = "http://www.veltaren.com/";
    public static final String UDEMY_PROD_URL = "https://www.veltaren.com/";
    public static final String UDEMY_PRIVACY_URL = "https://www.veltaren.com/terms/privacy/?display_type=embed ";
    public static final String UDEMY_TERMS_URL = "https://www.veltaren.com/terms/?display_type=embed ";
    public static final String UDEMY_FORGOT_PASSWORD_URL = "https://www.veltaren.com/user/forgot-password/";
    /**
     * Database file name; the long dotted values around it are storage keys sharing one
     * reverse-domain prefix, and renaming any of them leaves data saved under the old string out
     * of reach of lookups by the new one.
     */
    public static final String DB_NAME = "com.veltaren.android.sa.modernpoetry.dao.udemy_db.sqlite3";
    /**
     * The visitor and visit token keys differ only in their last segment, and the third key
     * extends the visit one with _refresh_timer, so each must be matched as a whole string.
     */
    public static final String VISITOR_TOKEN_KEY = "com.veltaren.android.sa.modernpoetry.visitor";
    public static final String VISIT_TOKEN_KEY = "com.veltaren.android.sa.modernpoetry.visit";
    public static final String VISIT_REFRESH_TOKEN_KEY = "com.veltaren.android.sa.modernpoetry.visit_refresh_timer";
    public static final String DEVICE_TOKEN_KEY = "com.veltaren.android.sa.modernpoetry.device_token";
    public static final String BEARER_TOKEN = "com.veltaren.android.sa.modernpoetry.user.bearer_token";
    public static final String DISCOVER_UNIT_KEY = "com.veltaren.android.sa.modernpoetry.discover_unit";
    public static final String LOGGED_IN_USER_ID = "com.veltaren.android.sa.modernpoetry.user.id";
    /**
     * Unlike BEARER_TOKEN, LOGGED_IN_USER_ID and LECTURE_ORIENTATION, this key has no .user.
     * segment, so a prefix match on that segment catches those three but not this one.
     */
    public static final String LOGGED_IN_USER_CAN_BUY_COURSES = "com.veltaren.android.sa.modernpoetry.can_buy_courses";
    /**
     * This key and the next two are short literals without the shared dotted prefix, unlike the
     * keys around them.
     */
    public static final String CHROMECAST_LAST_LECTURE_ID = "last_chromecasted_lecture_id";
    public static final String COURSE_ID_TO_OPEN_DATA = "enrolled_course_id";
    public static final String USER_INFO_PREF_STR = "UserInfo";
    public static final String USER_COUNTRY_KEY = "com.veltaren.android.sa.modernpoetry.country";
    /**
     * The visit cookie name below is a leading substring of this visitor cookie name, so cookie
     * names must be compared whole: a startsWith or contains check for the visit name also matches
     * the visitor cookie.
     */
    public static final String UDEMY_VISITOR_COOKIE_VALUE = "__udmyvstr";
    public static final String UDEMY_VISIT_COOKIE_VALUE = "__udmyvst";
    public static final String LECTURE_ORIENTATION = "com.veltaren.android.sa.modernpoetry.user.lecture_orientation";
    public static final String IAB_PUBLIC_KEY = "YOUR_IAB_PUBLIC_KEY";

    /**
     * The ids 0 and 1 sit beside the path segments on-sale and new; any lookup from id to segment
     * has to keep both pairs in step.
     */
    public static final int ON_SALE_COURSES_ENDPOINT_ID = 0;
    public static final String ON_SALE_COURSES_ENDPOINT = "on-sale";
    public static final int NEW_COURSES_ENDPOINT_ID = 1;
    public static final String NEW_COURSES_ENDPOINT = "new";
    /**
     * Page-size limits for the owned and archived course lists, six and two items.
     */
    public static final int MY_COURSES_PAGE_LIMIT = 6;
    public static final int MY_ARCHIVED_COURSES_PAGE_LIMIT = 2;

    /**
     * Its value 9001 is distinct from the 1001, 1002 and 1010 codes further down, so one result
     * handler can branch on all four without overlap.
     */
    public static final int SETTINGS_LOGOUT_CODE = 9001;

    public static final String ID_KEY = "_id";

    public static final String IS_NOTIFICATION = "is_notification";

    public static final String OPEN_COUNT = "open_count";

    /**
     * Comma-separated with no spaces, like every field list here; this and the other _20 lists
     * spell names in snake_case (completion_ratio, image_480x270) while the lists without that
     * suffix use camelCase, so a name moved between them must change style.
     */
    public static final String COURSE_OWNED_FIELDS_20 =
            "title,headline,url,completion_ratio,has_certificate,num_lectures,visible_instructors,image_480x270,favorite_time,archive_time";

    /**
     * CamelCase counterpart of the list above; it carries sortOrder and progress, and has no
     * archive-time field, which the snake_case list includes.
     */
    public static final String COURSE_OWNED_FIELDS =
            "title,headline,url,sortOrder,progress,hasCertificate,numLectures,visibleInstructors,images,favoriteTime";

    public static final String FEEDBACK_RESULT_FIELDS_20 =
            "id,score,comment,num_completed_lectures";

    /**
     * Ten camelCase lecture field names; unlike the user and course lists it has no _20 snake_case
     * counterpart.
     */
    public static final String LECTURE_MINIMAL_FIELDS =
            "title,assetType,lectureIndex,contextInfo,courseId,url,isFree,chapterIndex,sortOrder,hasCaption";

    public static final String USER_MINIMAL_FIELDS_20 =
            "title,job_title,image_100x100";

    public static final String USER_MINIMAL_FIELDS =
            "title,jobTitle,images";

    /**
     * USER_MINIMAL_FIELDS plus description; the three shared names must stay spelled the same in
     * both lists.
     */
    public static final String USER_EXTENDED_FIELDS =
            "title,jobTitle,images,description";

    public static final String COURSE_DASHBOARD_FIELDS =
            "description,curriculum";

    /**
     * Concatenation of literal pieces, which is still a compile-time constant; every piece but the
     * last ends in a comma, so the join reads numOfReviews,avgRating rather than a fused
     * numOfReviewsavgRating, and an added piece needs that trailing comma too.
     */
    public static final String COURSE_DISCOVER_FIELDS =
            "title,headline,description,url,hasCertificate,numLectures,numSubscribers,contentInfo,numOfReviews," +
                    "avgRating,price,isPaid,faq,whatYouWillLearnData,requirementsData,whoShouldAttendData," +
                    "isGoogleInAppPurchaseEnabled,googleInAppPurchasePriceText," +
                    "originalPriceText,visibleInstructors,images,promoAsset,isUserSubscribed";

    public static final String ASSET_FIELDS =
            "@default,-streamUrl,-viewHTML,-description,-contextInfo,-remainingProcessingTime,-status";

    /**
     * The same entries as ASSET_FIELDS with -thumbnailUrl and -data added, so a change to a shared
     * entry has to be made in both strings.
     */
    public static final String ASSET_PROMO_VIDEO_FIELDS =
            "@default,-streamUrl,-viewHTML,-thumbnailUrl,-description,-contextInfo,-data,-remainingProcessingTime,-status";

    /**
     * The deeplink variant below is 1000 shorter, 600 against 1600, in the same unit.
     */
    public static final int SPLASH_SCREEN_TIME_OUT = 1600;
    public static final int SPLASH_SCREEN_TIME_OUT_DEEPLINK = 600;
    public static final int NOTIFICATION_ID = 7021983;

    public static final int MINNAMECHARS = 4;
    public static final int MINPSWDCHARS = 6;
    public static final int FILTERLENGTH = 48;

    public static final String UDEMY_NAME = "Udemy";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour; the L suffix makes it a long, so arithmetic with
     * millisecond timestamps stays in long.
     */
    public static final long ASSET_REFRESH_IN_MILLIS = 3600000L;

    public static final String TEXT_KEY = "text";
    public static final String NOTIFICATION_OPEN_SEARCH_KEY = "openSearch";
    public static final String NOTIFICATION_SEARCH_QUERY = "searchQuery";
    public static final String SEARCH_TYPE = "search_log";

    public static final String SIGN_IN_CALLED_COURSE_ID = "signin_called";
    /**
     * These three codes, 1001, 1002 and 1010, are distinct from each other and from 9001 above, so
     * a single result handler can tell them apart.
     */
    public static final int LOGIN_OTHER_EVENTS = 1001;
    public static final int RESULT_LOGIN_COMPLETE = 1002;
    public static final int COURSE_LANDING_REQUEST_CODE = 1010;

    /**
     * Query-parameter names in the utm_ form; all but the remote_push value also appear, in a
     * different order, in UTM_CONSTANTS_ARRAY at the end of the class.
     */
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_NAME = "utm_name";
    public static final String UTM_MATCH_TYPE = "utm_matchtype";
    public static final String UTM_ID = "utm_id";
    /**
     * Unlike its neighbours this value has no utm_ prefix and is left out of UTM_CONSTANTS_ARRAY,
     * so a loop over that array never sees it.
     */
    public static final String UTM_REMOTE_PUSH = "remote_push";

    public static final String GOOGLE_MARKET_URL = "market://details?id=com.veltaren.android";

    /**
     * Both match Boolean.toString output exactly; Boolean.parseBoolean turns TRUE_FLAG into true
     * and turns FALSE_FLAG, like any other string or null, into false.
     */
    public static final String FALSE_FLAG = "false";
    public static final String TRUE_FLAG = "true";

    /**
     * Keys all begin with deeplink_ and are all distinct, so values stored together under them in
     * one key-value map cannot overwrite one another.
     */
    public static final String DL_COURSE_ID_PARAMETER = "deeplink_course_id";
    public static final String DL_CATEGORY_ID_PARAMETER = "deeplink_category_id";
    public static final String DL_CATEGORY_TITLE_PARAMETER = "deeplink_category_title";
    public static final String DL_LECTURE_ID = "deeplink_lecture_id";
    public static final String DL_SEARCH_QUERY_PARAMETER = "deeplink_search_query";
    public static final String DL_ANNOUNCEMENT_ID = "deeplink_announcement_id";
    public static final String DL_DISCUSSION_ID = "deeplink_discussion_id";
    public static final String DL_NEEDS_LOGGED_IN_USER = "deeplink_needs_logged_in_user";
    public static final String DL_NEEDS_LOGGED_IN_USER_MESSAGE = "deeplink_needs_logged_in_user_message";
    public static final String DL_UFB_ORG_NAME = "deeplink_ufb_org_name";
    public static final String DL_UFB_DOMAIN_NAME = "deeplink_ufb_domain_name";
    public static final String DL_USER_TITLE = "deeplink_user_title";
    public static final String DL_USER_IMAGE = "deeplink_user_image";
    public static final String DL_USER_EMAIL = "deeplink_user_email";
    public static final String DL_DISCOVER_UNIT_ID = "deeplink_discover_unit_id";
    public static final String DL_MINI_LAST_LECTURE = "deeplink_mini_last_lecture";
    public static final String DL_MINI_ANNOUNCEMENT_TAB = "deeplink_mini_announcement_tab";
    public static final String DL_MINI_DISCUSSION_TAB = "deeplink_mini_discussion_tab";
    public static final String DL_MINI_BANNER = "deeplink_mini_banner";


    public static final String DL_URL = "deeplink_url";
    /**
     * Apart from the group name, these notification keys are mostly camelCase, but p_dl, img_url,
     * notification_message, mini_app_notification_message, open_index, redirect_main_app and
     * redirect_url use snake_case, so each must be matched exactly as written here.
     */
    public static final String NOTIFICATION_DEEPLINK_URL = "p_dl";
    public static final String NOTIFICATION_COURSE_ID = "courseId";
    public static final String NOTIFICATION_DISCOVER_UNIT_ID = "discoverUnitId";
    public static final String NOTIFICATION_GROUP_NAME = "UDEMY_NOTIFICATIONS";
    public static final String NOTIFICATION_IMAGE_URL = "img_url";
    public static final String NOTIFICATION_MESSAGE = "notification_message";
    public static final String NOTIFICATION_MINI_APP_MESSAGE = "mini_app_notification_message";
    /**
     * These two camelCase keys are different strings from the snake_case
     * deeplink_needs_logged_in_user keys above, so the two sets cannot stand in for one another.
     */
    public static final String NOTIFICATION_NEEDS_LOGGED_IN_USER_KEY = "needsLoggedInUser";
    public static final String NOTIFICATION_NEEDS_LOGGED_IN_USER_MESSAGE_KEY = "needsLoggedInUserReason";
    public static final String NOTIFICATION_OPEN_CATEGORY_ID = "openCategoryId";
    public static final String NOTIFICATION_OPEN_CATEGORY_TITLE = "openCategoryTitle";
    public static final String NOTIFICATION_OPEN_COURSE_ID = "openCourseId";
    public static final String NOTIFICATION_OPEN_DISCOVER_INDEX = "open_index";
    public static final String NOTIFICATION_OPEN_MINI_ANNOUNCEMENTS = "openAnnouncements";
    public static final String NOTIFICATION_OPEN_MINI_APP_BANNER = "openInstallMainAppBanner";
    public static final String NOTIFICATION_OPEN_MINI_DISCUSSIONS = "openCourseDiscussion";
    public static final String NOTIFICATION_OPEN_MINI_LAST_LECTURE = "openLastLecture";
    public static final String NOTIFICATION_REDIRECT_MAIN_APP = "redirect_main_app";
    public static final String NOTIFICATION_REDIRECT_URL = "redirect_url";
    public static final String NOTIFICATION_UFB_DOMAIN_NAME = "ufbDomain";
    public static final String NOTIFICATION_UFB_ORGANIZATION_NAME = "organizationName";
    public static final String NOTIFICATION_USER_EMAIL = "userEmail";
    public static final String NOTIFICATION_USER_IMAGE = "userImage";
    public static final String NOTIFICATION_USER_TITLE = "userTitle";

    /**
     * General also serves as the first key of GA_EVENTS_MAP, so changing this value renames that
     * group as well.
     */
    public static final String BM_STAGE_GENERAL = "General";
    public static final String BM_STAGE_COURSE_LANDING = "course-landing";
    public static final String BM_STAGE_COURSE_DASHBOARD = "course-dashboard";
    public static final String BM_STAGE_MINI_APP_BANNER = "mini-app-banner";

    public static final String BM_CHANNEL_MAIN_APP = "Flagship";
    public static final String BM_CHANNEL_MINI_APP = "MiniApp";
    public static final String BM_CHANNEL_UFB_APP = "UfbApp";

    public static final String DB_UPGRADE_OFFLINE_READY_COURSE_IDS = "com.veltaren.android.sa.modernpoetry.offline_ready";

    public static final String COMPLETED = "completed";

    public static final int DOWNLOAD_NOTIFICATION_INTERVAL = 1;
    public static final long DOUBLE_CLICK_TIME_DELTA = 600; //milliseconds
    public static final int DOWNLOAD_NOTIFICATION_ID = 7021983;

    /**
     * Every key here begins with ufb_ and all ten are distinct; seven end in _flag, the other
     * three name the organization id, identifier and endpoint.
     */
    public static final String UFB_IS_SHARING_ALLOWED = "ufb_sharing_flag";
    public static final String UFB_IS_MESSAGING_ALLOWED = "ufb_messaging_flag";
    public static final String UFB_IS_ADD_REVIEWS_ALLOWED = "ufb_add_reviews_flag";
    public static final String UFB_IS_DISCUSSION_ALLOWED = "ufb_discussion_flag";
    public static final String UFB_IS_FEED_COMMENTING_ALLOWED = "ufb_feed_commenting_flag";
    public static final String UFB_IS_STUDENTLIST_AT_COURSETAKING_ALLOWED = "ufb_student_crs_taking_flag";
    public static final String UFB_ORGANIZATION_ID = "ufb_organization_id";
    public static final String UFB_IS_SSO = "ufb_sso_flag";
    public static final String UFB_ORGANIZATION_IDENTIFIER = "ufb_organization_identifier";
    public static final String UFB_ORGANIZATION_ENDPOINT = "ufb_organization_endpoint";

    public static final String UDEMY_LOGGED_USER_SUBTITLE_ENABLED = "com.veltaren.android.sa.modernpoetry.user.logged_in_user_subtitle_enabled";
    public static final String UDEMY_LOGGED_USER_SUBTITLE_LOCALE = "com.veltaren.android.sa.modernpoetry.user.logged_in_user_subtitle_locale";
    public static final String UDEMY_LOGGED_USER_SUPPORT_SSO_MULTIPASS = "com.veltaren.android.sa.modernpoetry.user.logged_in_user_support_sso_multipass";
    public static final String UDEMY_LOGGED_USER_SUPPORT_SSO_SIGNATURE = "com.veltaren.android.sa.modernpoetry.user.logged_in_user_support_sso_signature";
    public static final String UDEMY_LOGGED_USER_EMAIL = "com.veltaren.android.sa.modernpoetry.user.logged_in_user_email";
    /**
     * Ends in an underscore, so it works as a prefix: appending an id such as 42 gives
     * nps_submitted_key_42, one key per id; the next constant is the value string submitted.
     */
    public static final String UDEMY_LOGGED_USER_NPS_KEY = "nps_submitted_key_";
    public static final String UDEMY_LOGGED_USER_NPS_SUBMITTED = "submitted";
    public static final String NPS_COURSE_TAG = "nps_course";
    public static final String NPS_COURSE_COMMENT_TAG = "nps_course_comment";
    /**
     * Relative path ending in client_id= with its value left to be appended; it contains no &, so
     * everything after redirect_url=, the inner ?client_id= and the appended value included, stays
     * part of that one query value.
     */
    public static final String UFB_SSO_DEEPLINK_URL = "/organization/init-sso-login?redirect_url=udemyufb://www.veltaren.com/deeplink-ufb?client_id=";
    public static final String UDEMY_FAQ_PAGE_URL =
            "https://support.veltaren.com/customer/portal/topics/635279-using-the-mobile-app/articles?b_id=3149";

    public static final String UDEMY_FAQ_PAGE_SSO_URL =
            "https://support.veltaren.com/customer/authentication/multipass/callback";

    //Deeplink urls
    public static final String BASE_APP_URI = "android-app://com.veltaren.android/https/www.veltaren.com/deeplink?courseId=";

    public static final String BASE_APP_URI_SPLASH = "android-app://com.veltaren.android/https/www.veltaren.com";

    //GA Events
    public static final String ANALYTICS_INSTALL = "Install";
    /**
     * Event names are free text with spaces and parentheses and work as exact-match strings;
     * GA_EVENTS_MAP files 44 of these 54 names under a group, while ten, such as
     * ANALYTICS_ADD_REVIEW and ANALYTICS_VIEW_ON_SALE, appear under no key, so a reverse lookup
     * finds nothing for them.
     */
    public static final String ANALYTICS_OPEN_APPLICATION = "Open application";
    public static final String ANALYTICS_SUPPORT_CLICKED = "Support button clicked";
    public static final String ANALYTICS_LOGIN = "Login";
    public static final String ANALYTICS_UFB_SSO_LOGIN = "Sso Login";
    public static final String ANALYTICS_SIGNUP = "Signup";
    public static final String ANALYTICS_VIEW_SETTINGS_PAGE = "View settings page";
    public static final String ANALYTICS_LECTURE_FAST_REVERSE = "Lecture Video Fast Reverse Click";
    public static final String ANALYTICS_LECTURE_CLOSE_CAPTION = "Lecture Video Close Caption Click";
    public static final String ANALYTICS_VIEW_COURSE_DASHBOARD = "View course dashboard";
    public static final String ANALYTICS_VIEW_LECTURE_PAGE = "View lecture page";
    public static final String ANALYTICS_LECTURE_DOWNLOADED = "Lecture downloaded";
    public static final String ANALYTICS_LECTURE_MARKED_AS_COMPLETE = "Lecture marked as complete";
    public static final String ANALYTICS_LECTURE_STARTED_TO_DOWNLOAD = "Lecture started to download";
    public static final String ANALYTICS_LECTURE_COMPLETED = "Lecture completed";
    public static final String ANALYTICS_CLICK_CONTINUE_LECTURE_BUTTON = "Click continue lecture button";
    public static final String ANALYTICS_WRITE_DISCUSSION_COURSE_OPEN = "Write new discussion (Course)(Open)";
    public static final String ANALYTICS_WRITE_DISCUSSION_COURSE_POSTED = "Write new discussion (Course)(Posted)";
    public static final String ANALYTICS_WRITE_DISCUSSION_LECTURE_OPEN = "Write new discussion (Lecture)(Open)";
    public static final String ANALYTICS_WRITE_DISCUSSION_LECTURE_POSTED = "Write new discussion (Lecture)(Posted)";
    public static final String ANALYTICS_VIEW_DISCUSSION_DETAIL_COURSE = "View discussion detail (Course)";
    public static final String ANALYTICS_VIEW_DISCUSSION_DETAIL_LECTURE = "View discussion detail (Lecture)";
    public static final String ANALYTICS_SEND_DISCUSSION_REPLY_COURSE = "Send Discussion Reply (Course)";
    public static final String ANALYTICS_SEND_DISCUSSION_REPLY_LECTURE = "Send Discussion Reply (Lecture)";
    public static final String ANALYTICS_UPDATE_DISCUSSION_POSTED = "Update discussion (Posted)";
    public static final String ANALYTICS_LECTURE_FAST_FORWARD = "Lecture Video Fast Forward Click";
    public static final String ANALYTICS_LECTURE_PLAY = "Lecture Video Play";
    public static final String ANALYTICS_LECTURE_CHROMECAST = "Lecture Video Chromecast Click";
    public static final String ANALYTICS_LECTURE_PAUSE = "Lecture Video Pause";
    public static final String ANALYTICS_LECTURE_SEEK = "Lecture Video Seek";
    public static final String ANALYTICS_VIEW_COURSE_CARD = "View course card";
    public static final String ANALYTICS_TAKE_COURSE = "Take course";
    public static final String ANALYTICS_SHARE_COURSE = "Share course";
    public static final String ANALYTICS_CLICK_CHECKOUT_BUTTON = "Click checkout button";
    public static final String ANALYTICS_CHECKOUT_NOT_SUCCESSFUL = "Checkout response not successful";
    public static final String ANALYTICS_CLICK_TAKE_BUTTON = "Click take button";
    public static final String ANALYTICS_CLICK_MORE_COURSE_ITEM = "Click more course button";
    public static final String ANALYTICS_VIEW_FEATURED = "View featured page";
    public static final String ANALYTICS_VIEW_SEARCH = "View search page";
    public static final String ANALYTICS_VIEW_WISHLIST = "View wishlist page";
    public static final String ANALYTICS_VIEW_CATEGORY = "View category page";
    public static final String ANALYTICS_VIEW_PURCHASE_REVIEW = "View purchase review screen";
    public static final String ANALYTICS_VIEW_ON_SALE = "View on sale page";
    public static final String ANALYTICS_VIEW_COURSE_CARD_WATCH_PROMO = "View course card watch promo";
    public static final String ANALYTICS_VIEW_COURSE_CARD_CURRICULUM = "View course card curriculum tab";
    public static final String ANALYTICS_VIEW_COURSE_CARD_REVIEW_TAB = "View course card review tab";
    public static final String ANALYTICS_CLICK_ADD_TO_WISHLIST_WEB_EXCLUSIVE = "Web exclusive add to wishlist clicked";
    public static final String ANALYTICS_ALl_COURSES_ARE_WEB_EXCLUSIVE = "All courses are web exclusive";
    public static final String ANALYTICS_SOME_COURSES_ARE_INAPP_PURCHASABLE = "At least one course is in-app purchasable";
    public static final String ANALYTICS_ADD_REVIEW = "Add review";
    public static final String ANALYTICS_VIEW_NEW_NOTEWORTHY = "View new and noteworthy page";
    public static final String ANALYTICS_VIEW_COURSE_CARD_FREE_LECTURE = "View course card free lecture view";
    public static final String ANALYTICS_VIEW_SEE_MORE = "View see more page";
    public static final String ANALYTICS_VIEW_SIMILAR_COURSES = "View miniApps similar courses page";


    public static final String SUBCONTEXT_POPULAR_WITH_RECOMMENDATION = "popular-with-recommendation";
    public static final String SUBCONTEXT_ENROLL_RECOMMENDATION = "enroll-recommendation";
    public static final String SUBCONTEXT_VIEWED_RECOMMENDATION = "viewed-recommendation";
    public static final String SUBCONTEXT_SEARCH_RECOMMENDATION = "search-recommendation";
    public static final String SUBCONTEXT_BEST_SELLER = "best-seller";
    public static final String SUBCONTEXT_HARD_CODED= "hard-coded";
    public static final String SUBCONTEXT_STUDENTS_ARE_VIEWING = "students-are-viewing";
    public static final String SUBCONTEXT_WISHLIST = "wishlist";
    public static final String SUBCONTEXT_NEW_AND_NOTEWORTHY = "new-and-noteworthy";
    public static final String SUBCONTEXT_RECENTLY_VIEWED = "recently-viewed";



    /**
     * Codes are strings holding the consecutive numbers 7000 to 7007, so they compare with equals
     * rather than as ints.
     */
    public static final String UM_EVENT_APP_INSTALLED = "7000";
    public static final String UM_EVENT_USER_LOGIN = "7001";
    public static final String UM_EVENT_USER_SIGNUP = "7002";
    public static final String UM_EVENT_APP_LAUNCH = "7003";
    public static final String UM_EVENT_APP_RESUME = "7004";
    public static final String UM_EVENT_APP_REJECT_TO_RATE = "7005";
    public static final String UM_EVENT_DEVICE_TOKEN = "7006";
    public static final String UM_EVENT_COURSE_LANDING_VISIT = "7007";

    public static final String BM_USER_REGISTRATION_EVENT = "registration";

    // Leanplum events and keys
    public static final String LEANPLUM_APP_DEV_KEY = "YOUR_LEANPLUM_APP_DEV_KEY";
    public static final String LEANPLUM_APP_PROD_KEY = "YOUR_LEANPLUM_APP_PROD_KEY";
    public static final String LEANPLUM_APP_ID = "YOUR_LEANPLUM_APP_ID";

    /**
     * Title Case event names kept apart from the ANALYTICS_ set above; none of them appear in
     * GA_EVENTS_MAP.
     */
    public static final String LP_ANALYTICS_PREVIOUS_LECTURE = "Previous Lecture";
    public static final String LP_ANALYTICS_NEXT_LECTURE = "Next Lecture";
    public static final String LP_ANALYTICS_CLICKED_ON_FORGOT_PASSWORD = "Clicked on Forgot Password";
    public static final String LP_ANALYTICS_CLICKED_ON_BACK_BUTTON = "Clicked on Back Button";
    public static final String LP_ANALYTICS_VIEWED_ABOUT = "Viewed About";
    public static final String LP_ANALYTICS_CLICKED_ON_WHY = "Clicked on why";
    public static final String LP_ANALYTICS_USER_LOGGED_IN = "User Logged In";
    public static final String LP_ANALYTICS_PREVIEWED_LECTURES = "Previewed Lectures";
    public static final String LP_ANALYTICS_VIEWED_INSTRUCTOR = "Viewed Instructor";
    public static final String LP_ANALYTICS_CLICKED_ADD_TO_WISHLIST = "Clicked on Add to Wishlist";

    /**
     * This parameter name is also the shared name of every category pair below.
     */
    public static final String LP_ANALYTICS_EVENT_CATEGORY = "Event Category";
    public static final String LP_ANALYTICS_EVENT_PARAM_CATEGORY_ID = "Category Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_COURSE_ID = "Course Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_INSTRUCTOR_ID = "Instructor Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_LECTURE_ID = "Lecture Id";
    public static final String LP_ANALYTICS_EVENT_PARAM_SEARCH = "Search";
    public static final String LP_ANALYTICS_EVENT_PARAM_UNIT_ID = "Unit Id";

    /**
     * Each of the seven pairs is built during class initialization with the name Event Category
     * and a fixed value, so they differ only in value; BasicNameValuePair holds its name and value
     * in final fields, so one static instance can be handed to any number of callers.
     */
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_DISCOVERY = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Discover");
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_OTHER = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Other");
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_PURCHASE = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Purchase");
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_LECTURES = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Lectures");
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_DISCUSSIONS = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Discussions");
    /**
     * Its value Login equals the literal key Login in GA_EVENTS_MAP, as the Discover value above
     * equals the Discover key, but they are separate literals, so renaming one leaves the other
     * unchanged.
     */
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_LOGIN = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Login");
    public static final BasicNameValuePair LP_ANALYTICS_EVENT_CATEGORY_REGISTER = new BasicNameValuePair(
            LP_ANALYTICS_EVENT_CATEGORY, "Register");

    /**
     * Runs once, through the GA_EVENTS_MAP initializer; the five keys are distinct, so each put
     * adds a new entry, and the result is wrapped read-only: put or remove on the returned map
     * throws UnsupportedOperationException, and each value list from Arrays.asList is fixed-size,
     * so add or remove on it throws too.
     */
    private static Map<String, List<String>> initializeGaEventsMap() {
        Map<String, List<String>> gaEventsMap = new HashMap<>();
        // General comes from BM_STAGE_GENERAL, while the other four keys are inline literals, so a
        // lookup by Login, Course Taking, Discover or Mini apps must match spelling, spaces and
        // case exactly.
        gaEventsMap.put(Constants.BM_STAGE_GENERAL, Arrays.asList(
                Constants.ANALYTICS_INSTALL,
                Constants.ANALYTICS_OPEN_APPLICATION,
                Constants.ANALYTICS_SUPPORT_CLICKED));
        gaEventsMap.put("Login", Arrays.asList(
                Constants.ANALYTICS_LOGIN,
                Constants.ANALYTICS_SIGNUP,
                Constants.ANALYTICS_VIEW_SETTINGS_PAGE,
                Constants.ANALYTICS_UFB_SSO_LOGIN));
        // Largest group with 22 events; the list keeps this order, though lookups by key do not
        // depend on it.
        gaEventsMap.put("Course Taking", Arrays.asList(
                Constants.ANALYTICS_LECTURE_DOWNLOADED,
                Constants.ANALYTICS_LECTURE_MARKED_AS_COMPLETE,
                Constants.ANALYTICS_LECTURE_STARTED_TO_DOWNLOAD,
                Constants.ANALYTICS_LECTURE_COMPLETED,
                Constants.ANALYTICS_VIEW_COURSE_DASHBOARD,
                Constants.ANALYTICS_VIEW_LECTURE_PAGE,
                Constants.ANALYTICS_CLICK_CONTINUE_LECTURE_BUTTON,
                Constants.ANALYTICS_WRITE_DISCUSSION_COURSE_OPEN,
                Constants.ANALYTICS_WRITE_DISCUSSION_COURSE_POSTED,
                Constants.ANALYTICS_WRITE_DISCUSSION_LECTURE_OPEN,
                Constants.ANALYTICS_WRITE_DISCUSSION_LECTURE_POSTED,
                Constants.ANALYTICS_VIEW_DISCUSSION_DETAIL_COURSE,
                Constants.ANALYTICS_VIEW_DISCUSSION_DETAIL_LECTURE,
                Constants.ANALYTICS_SEND_DISCUSSION_REPLY_LECTURE,
                Constants.ANALYTICS_SEND_DISCUSSION_REPLY_COURSE,
                Constants.ANALYTICS_LECTURE_FAST_FORWARD,
                Constants.ANALYTICS_LECTURE_FAST_REVERSE,
                Constants.ANALYTICS_LECTURE_PLAY,
                Constants.ANALYTICS_LECTURE_PAUSE,
                Constants.ANALYTICS_LECTURE_SEEK,
                Constants.ANALYTICS_LECTURE_CHROMECAST,
                Constants.ANALYTICS_LECTURE_CLOSE_CAPTION));
        gaEventsMap.put("Discover", Arrays.asList(
                Constants.ANALYTICS_VIEW_COURSE_CARD,
                Constants.ANALYTICS_SHARE_COURSE,
                Constants.ANALYTICS_CLICK_CHECKOUT_BUTTON,
                Constants.ANALYTICS_TAKE_COURSE,
                Constants.ANALYTICS_CLICK_TAKE_BUTTON,
                Constants.ANALYTICS_CHECKOUT_NOT_SUCCESSFUL,
                Constants.ANALYTICS_VIEW_FEATURED,
                Constants.ANALYTICS_VIEW_SEARCH,
                Constants.ANALYTICS_VIEW_WISHLIST,
                Constants.ANALYTICS_VIEW_CATEGORY,
                Constants.ANALYTICS_VIEW_COURSE_CARD_WATCH_PROMO,
                Constants.ANALYTICS_VIEW_COURSE_CARD_CURRICULUM,
                Constants.ANALYTICS_VIEW_COURSE_CARD_REVIEW_TAB,
                Constants.ANALYTICS_VIEW_NEW_NOTEWORTHY));
        // A one-element Arrays.asList is still a fixed-size list of size 1; the unqualified
        // constant name resolves to the same field as the Constants.-qualified entries above.
        gaEventsMap.put("Mini apps", Arrays.asList(
                ANALYTICS_CLICK_MORE_COURSE_ITEM));
        // Wrapping happens only after every put, and only the wrapper is returned, so no caller
        // can reach the modifiable HashMap.
        return Collections.unmodifiableMap(gaEventsMap);
    }
    /**
     * Not a compile-time constant: the first read initializes Constants and runs the builder, and
     * class-initialization locking in the JVM makes every thread see the finished map.
     */
    public static final Map<String, List<String>> GA_EVENTS_MAP = initializeGaEventsMap();

    /**
     * Seven parameter names with UTM_ID first, then source, term, medium, content, name and match
     * type; this order differs from the declaration order above and leaves out remote_push, so
     * loops over the array see exactly these seven in this sequence.
     */
    public static final String[] UTM_CONSTANTS_ARRAY = {UTM_ID, UTM_SOURCE, UTM_TERM, UTM_MEDIUM, UTM_CONTENT,
            UTM_NAME, UTM_MATCH_TYPE};
}
