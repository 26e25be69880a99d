// Stand-in for AXEmojiView's Google emoji provider (com.aghajari.emojiview.googleprovider.AXGoogleEmojiProvider),
// which no registry serves: the emoji offered, as plain Unicode text that the system font draws (no emoji images).
package com.aghajari.emojiview.googleprovider;

import android.content.Context;

public class AXGoogleEmojiProvider {

    private static final int[] RANGES = {
            0x1F600, 0x1F64F, // faces and gestures
            0x1F90C, 0x1F92F, // more faces and hands
            0x1F440, 0x1F44F, // eyes, hands
            0x2764, 0x2764,   // heart
            0x1F493, 0x1F49F, // hearts
            0x1F389, 0x1F38A, // party
            0x1F4DA, 0x1F4DA, // books
            0x1F3C6, 0x1F3C6, // trophy
    };

    private final String[] emoji;

    public AXGoogleEmojiProvider(Context context) {
        int count = 0;
        for (int i = 0; i < RANGES.length; i += 2) count += RANGES[i + 1] - RANGES[i] + 1;
        emoji = new String[count];
        int n = 0;
        for (int i = 0; i < RANGES.length; i += 2) {
            for (int cp = RANGES[i]; cp <= RANGES[i + 1]; cp++) emoji[n++] = new String(Character.toChars(cp));
        }
    }

    public String[] getEmoji() {
        return emoji;
    }
}
