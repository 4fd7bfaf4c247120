/* Stands in for RongCloud's IM SDK (IMKit): emoji text; the system font draws emoji as they are. */
package io.rong.imkit.emoticon;

import android.text.SpannableString;

public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return new SpannableString(input == null ? "" : input);
    }
}
