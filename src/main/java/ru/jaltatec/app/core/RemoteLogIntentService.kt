package ru.jaltatec.app.core

/**
 * Intent action strings, private to this file. Each value is a separate literal, so a constant's
 * name need not match its suffix; ACTION_USER_PROPERTIES ends in PROPERTIES.
 */
private const val ACTION_SCREEN: String = "ru.jaltatec.app.core.action.SCREEN"
private const val ACTION_WEEK_VIEW_SCREEN: String = "ru.jaltatec.app.core.action.WEEK_VIEW_SCREEN"
/**
 * Some values repeat ACTION_ after the package part and others do not, so write each full string
 * exactly rather than building it from the name.
 */
private const val ACTION_RATING_SCREEN: String = "ru.jaltatec.app.core.action.ACTION_RATING_SCREEN"
private const val ACTION_RATING_SUBJECT: String = "ru.jaltatec.app.core.action.ACTION_RATING_SUBJECT"
private const val ACTION_RATING_IN_LINE: String = "ru.jaltatec.app.core.action.ACTION_RATING_IN_LINE"
private const val ACTION_RATING_WIDGET: String = "ru.jaltatec.app.core.action.ACTION_RATING_WIDGET"
private const val ACTION_BEST_PUBLIC: String = "ru.jaltatec.app.core.action.BEST_PUBLIC"
private const val ACTION_CHATS: String = "ru.jaltatec.app.core.action.CHATS"
private const val ACTION_CONTROL: String = "ru.jaltatec.app.core.action.CONTROL"
private const val ACTION_CHAT: String = "ru.jaltatec.app.core.action.CHAT"
private const val ACTION_BLOCK_SCREEN: String = "ru.jaltatec.app.core.action.BLOCK_SCREEN"
private const val ACTION_USER_PROPERTIES: String = "ru.jaltatec.app.core.action.PROPERTIES"
private const val ACTION_ON_BOARDING_SCREEN: String = "ru.jaltatec.app.core.action.ON_BOARDING_SCREEN"
private const val ACTION_MARK_INDICATORS: String = "ru.jaltatec.app.core.action.ACTION_MARK_INDICATORS"
private const val ACTION_FEED_SCREEN: String = "ru.jaltatec.app.core.action.ACTION_FEED_SCREEN"
private const val ACTION_FEED_INTERACTION: String = "ru.jaltatec.app.core.action.ACTION_FEED_INTERACTION"
private const val ACTION_BANNER_VIEW: String = "ru.jaltatec.app.core.action.ACTION_BANNER_VIEW"
private const val ACTION_BANNER_CLICK: String = "ru.jaltatec.app.core.action.ACTION_BANNER_CLICK"
private const val ACTION_FULL_SCREEN_BANNER: String = "ru.jaltatec.app.core.action.ACTION_FULL_SCREEN_BANNER"
/**
 * From here on the String type is inferred, not declared.
 */
private const val ACTION_MESSENGER_ENTRY_POINT = "ru.jaltatec.app.core.action.ACTION_MESSENGER_ENTRY_POINT"
private const val ACTION_POST_REACTIONS = "ru.jaltatec.app.core.action.POST_REACTIONS"
private const val ACTION_PUBLIC_AUTOSUBSCRIBE = "ru.jaltatec.app.core.action.PUBLIC_AUTOSUBSCRIBE"
private const val ACTION_PURCHASE = "ru.jaltatec.app.core.action.ACTION_PURCHASE"
private const val ACTION_SCROLL = "ru.jaltatec.app.core.action.ACTION_SCROLL"
