package com.lorvalia.boboshow.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.bean.FaceText;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat emoji: a list of unicode emoji (array emoji_list) that the emoji board offers, and
 * parse(), which sizes every emoji of a text to the text size. The text keeps its characters and
 * length, so span offsets computed on it stay right.
 */
public class EmojiManager {
    private static List<FaceText> faceTexts = new ArrayList<>();

    /**
     * This replaces the list with a new one rather than filling the old one, so a caller that took
     * getFaceTexts() earlier keeps the previous list. Before init the list is empty and parse()
     * leaves the text unsized.
     */
    public static void init(Context context) {
        List<FaceText> list = new ArrayList<>();
        for (String emoji : context.getResources().getStringArray(R.array.emoji_list)) {
            list.add(new FaceText(emoji));
        }
        faceTexts = list;
    }

    public static List<FaceText> getFaceTexts() {
        return faceTexts;
    }

    public static CharSequence parse(String text, float textSize) {
        SpannableString spannable = new SpannableString(text);
        for (FaceText face : faceTexts) {
            int start = text.indexOf(face.text);
            while (start >= 0) {
                // AbsoluteSizeSpan(int) takes pixels, and the size is truncated: 42.7f gives 42.
                spannable.setSpan(new AbsoluteSizeSpan((int) textSize), start, start + face.text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts after this match, so matches of one emoji never overlap.
                start = text.indexOf(face.text, start + face.text.length());
            }
        }
        return spannable;
    }
}
