// Stand-in for AXEmojiView's popup listener (com.aghajari.emojiview.listener.SimplePopupAdapter), which no registry
// serves: what an AXEmojiPopupLayout tells of its emoji panel and of the keyboard. Override what you need.
package com.aghajari.emojiview.listener;

public class SimplePopupAdapter {

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onKeyboardOpened(int height) {
    }

    public void onKeyboardClosed() {
    }
}
