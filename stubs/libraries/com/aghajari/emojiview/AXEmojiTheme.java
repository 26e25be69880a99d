// Stand-in for AXEmojiView's theme (com.aghajari.emojiview.AXEmojiTheme), which no registry serves: the colours of
// the emoji panel and whether its footer (the page icons) shows.
package com.aghajari.emojiview;

import android.graphics.Color;

public class AXEmojiTheme {

    private int selectionColor = Color.rgb(0, 150, 136);
    private int backgroundColor = Color.WHITE;
    private int footerBackgroundColor = Color.WHITE;
    private int categoryColor = Color.WHITE;
    private int dividerColor = Color.LTGRAY;
    private boolean footerEnabled = true;

    /** The colour of the selected page's icon. */
    public void setSelectionColor(int color) {
        selectionColor = color;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setFooterBackgroundColor(int color) {
        footerBackgroundColor = color;
    }

    public int getFooterBackgroundColor() {
        return footerBackgroundColor;
    }

    /** The background behind the emoji of a page. */
    public void setCategoryColor(int color) {
        categoryColor = color;
    }

    public int getCategoryColor() {
        return categoryColor;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }
}
