// Stand-in for AXEmojiView's manager (com.aghajari.emojiview.AXEmojiManager), which no registry serves: holds the
// installed emoji provider and the theme the emoji views are built with.
package com.aghajari.emojiview;

import android.content.Context;

import com.aghajari.emojiview.googleprovider.AXGoogleEmojiProvider;

public final class AXEmojiManager {

    private static AXGoogleEmojiProvider provider;
    private static AXEmojiTheme theme = new AXEmojiTheme();

    private AXEmojiManager() {
    }

    public static void install(Context context, AXGoogleEmojiProvider emojiProvider) {
        provider = emojiProvider;
    }

    /** The emoji of the installed provider; none before install. */
    public static String[] getEmoji() {
        return provider == null ? new String[0] : provider.getEmoji();
    }

    /** Back to the default colours. */
    public static void resetTheme() {
        theme = new AXEmojiTheme();
    }

    public static AXEmojiTheme getEmojiViewTheme() {
        return theme;
    }
}
