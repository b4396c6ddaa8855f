/*
 * Rewrites the field's text on every change so that it reads as blocks of four characters
 * separated by single spaces, then moves the cursor to follow the edit.
 */
package com.lorrevo.mobile.widget.dialog;

import android.widget.EditText;

final class InputFormatWatcher extends DialogFactory.DefaultTextWatcher {
    final EditText editText;

    InputFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text needs no formatting.
        if (s == null || s.length() == 0) return;
        // Regroup the input into blocks of four characters separated by spaces
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Slots 4, 9 and 14 are kept whatever they hold, and spaces elsewhere are dropped. A
            // non-space that lands in a separator slot gets a space inserted before it, so typing
            // 12345 gives "1234 5".
            if (i == 4 || i == 9 || i == 14 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
                if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }

        // This check ends the recursion: setText calls this watcher again, now with text that is
        // already formatted.
        if (!sb.toString().equals(s.toString())) {
            // The cursor goes one past the edit. An insertion that lands on a separator also skips
            // the space, so typing the 5 at start 4 puts the cursor at 6.
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                    editText.setText(sb.subSequence(0, sb.length() - 1));
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            editText.setText(sb.toString());
            editText.setSelection(index);
        }
    }
}
