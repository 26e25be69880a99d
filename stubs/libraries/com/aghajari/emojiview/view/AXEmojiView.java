// Stand-in for AXEmojiView's emoji page (com.aghajari.emojiview.view.AXEmojiView), which no registry serves: a grid
// of the installed provider's emoji; a tap puts the emoji into the edit text at its cursor (over a selection).
package com.aghajari.emojiview.view;

import android.content.Context;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.aghajari.emojiview.AXEmojiManager;

/**
 * Unlike the library's emoji page, which splits its emoji into category tabs with a recent-emoji
 * list, this stub shows every emoji of the provider in one grid, with no categories or recents.
 */
public class AXEmojiView extends FrameLayout {

    private EditText editText;

    public AXEmojiView(Context context) {
        super(context);
        final String[] emoji = AXEmojiManager.getEmoji();
        GridView grid = new GridView(context);
        grid.setColumnWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics()));
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setBackgroundColor(AXEmojiManager.getEmojiViewTheme().getCategoryColor());
        grid.setAdapter(new ArrayAdapter<String>(context, 0, emoji) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                view.setGravity(Gravity.CENTER);
                view.setText(getItem(position));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> input(emoji[position]));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    private void input(String emoji) {
        if (editText == null) return;
        Editable text = editText.getText();
        if (text == null) return;
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(Math.min(start, text.length()), Math.min(end, text.length()), emoji);
    }
}
