// Stands in for the AXEmojiView emoji keyboard popup (io.github.aghajari:AXEmojiView, not on Maven Central).
// A panel of emoji built from Unicode emoji ranges; a tap inserts the emoji at the cursor of the target field.
package com.sylavio.emojiview;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

public class EmojiPopupLayout extends FrameLayout {
    public final EmojiGrid c;

    public EmojiPopupLayout(Context context, EditText target) {
        super(context);
        c = new EmojiGrid(context, target);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public static class EmojiGrid extends GridView {
        public final ArrayList<String> emojis = new ArrayList<>();

        public EmojiGrid(Context context, EditText target) {
            super(context);
            int[][] ranges = {{0x1F600, 0x1F64F}, {0x1F44A, 0x1F450}, {0x2764, 0x2764}, {0x1F389, 0x1F38A}};
            for (int[] r : ranges) {
                for (int cp = r[0]; cp <= r[1]; cp++) emojis.add(new String(Character.toChars(cp)));
            }
            setNumColumns(8);
            setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emojis));
            setOnItemClickListener((parent, view, position, id) ->
                    target.getText().insert(Math.max(target.getSelectionStart(), 0), emojis.get(position)));
        }

        /** Shows the panel from its first emoji. */
        public void e() {
            setSelection(0);
        }
    }
}
