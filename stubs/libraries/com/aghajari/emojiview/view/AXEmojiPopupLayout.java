// Stand-in for AXEmojiView's popup layout (com.aghajari.emojiview.view.AXEmojiPopupLayout), which no registry
// serves: the place under the input where the emoji panel (an AXEmojiPager) opens instead of the keyboard. show()
// hides the keyboard and opens the panel at the keyboard's last height; openKeyboard() closes the panel and shows
// the keyboard for the pager's edit text; the listener hears both, and the keyboard opening and closing.
package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.aghajari.emojiview.listener.SimplePopupAdapter;

public class AXEmojiPopupLayout extends FrameLayout {

    private AXEmojiPager pager;
    private SimplePopupAdapter listener;
    private boolean keyboardOpen;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = this::checkKeyboard;

    public AXEmojiPopupLayout(Context context) {
        this(context, null);
    }

    public AXEmojiPopupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AXEmojiPopupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
                getResources().getDisplayMetrics());
    }

    public void initPopupView(AXEmojiPager pager) {
        if (this.pager != null) removeView(this.pager);
        this.pager = pager;
        pager.setVisibility(GONE);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight));
    }

    public void setPopupListener(SimplePopupAdapter listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return pager != null && pager.getVisibility() == VISIBLE;
    }

    public void show() {
        if (pager == null || isShowing()) return;
        hideKeyboard();
        pager.getLayoutParams().height = keyboardHeight;
        pager.setVisibility(VISIBLE);
        if (listener != null) listener.onShow();
    }

    public void dismiss() {
        if (!isShowing()) return;
        pager.setVisibility(GONE);
        if (listener != null) listener.onDismiss();
    }

    public void openKeyboard() {
        dismiss();
        EditText editText = pager == null ? null : pager.getEditText();
        View target = editText != null ? editText : this;
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    /** Tells the listener when the keyboard (the IME inset) comes or goes, and keeps its height for the panel. */
    private void checkKeyboard() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets == null) return;
        boolean open = insets.isVisible(WindowInsetsCompat.Type.ime());
        if (open == keyboardOpen) return;
        keyboardOpen = open;
        if (open) {
            int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    - insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            if (height > 0) keyboardHeight = height;
            if (listener != null) listener.onKeyboardOpened(height);
        } else if (listener != null) {
            listener.onKeyboardClosed();
        }
    }
}
