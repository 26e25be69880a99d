// Stand-in for AXEmojiView's pager (com.aghajari.emojiview.view.AXEmojiPager), which no registry serves: shows one of
// its pages at a time, with a footer of page icons (the selected one in the theme's selection colour) to switch
// between them. The edit text given to it is the one its emoji pages type into.
package com.aghajari.emojiview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aghajari.emojiview.AXEmojiManager;
import com.aghajari.emojiview.AXEmojiTheme;

import java.util.ArrayList;
import java.util.List;

public class AXEmojiPager extends LinearLayout {

    private final List<View> pages = new ArrayList<>();
    private final FrameLayout content;
    private final LinearLayout footer;
    private EditText editText;
    private boolean swipeWithFingerEnabled;
    private int selected = -1;

    public AXEmojiPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
        AXEmojiTheme theme = AXEmojiManager.getEmojiViewTheme();
        setBackgroundColor(theme.getBackgroundColor());
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        View divider = new View(context);
        divider.setBackgroundColor(theme.getDividerColor());
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));
        footer = new LinearLayout(context);
        footer.setBackgroundColor(theme.getFooterBackgroundColor());
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        if (!theme.isFooterEnabled()) {
            divider.setVisibility(GONE);
            footer.setVisibility(GONE);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void addPage(View page, int iconRes) {
        final int index = pages.size();
        pages.add(page);
        if (page instanceof AXEmojiView) ((AXEmojiView) page).setEditText(editText);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        icon.setPadding(dp(10), dp(10), dp(10), dp(10));
        icon.setOnClickListener(v -> selectPage(index));
        footer.addView(icon, new LayoutParams(dp(44), dp(44)));
        if (selected < 0) selectPage(0);
    }

    private void selectPage(int index) {
        selected = index;
        content.removeAllViews();
        content.addView(pages.get(index), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int selectionColor = AXEmojiManager.getEmojiViewTheme().getSelectionColor();
        for (int i = 0; i < footer.getChildCount(); i++) {
            ((ImageView) footer.getChildAt(i)).setImageTintList(
                    i == index ? ColorStateList.valueOf(selectionColor) : null);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        for (View page : pages) {
            if (page instanceof AXEmojiView) ((AXEmojiView) page).setEditText(editText);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /** Kept for callers; pages here change only by their footer icons. */
    public void setSwipeWithFingerEnabled(boolean enabled) {
        swipeWithFingerEnabled = enabled;
    }
}
