package com.brinofen.dapi.server.pinyin;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import com.brinofen.dapi.db.Friend;

import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * Spelling of names for sorting and indexing: Chinese characters become pinyin (ICU's Han-Latin
 * transliteration, where the platform has it), letters are lower-cased, anything else is kept.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    private CharacterParser() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Throwable e) {
            transliterator = null;
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSpelling(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String spelling = text;
        if (transliterator != null) {
            try {
                spelling = transliterator.transliterate(text);
            } catch (RuntimeException e) {
                spelling = text;
            }
        }
        return spelling.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** A Friend with the user's id, name and portrait, and the name's spelling. */
    public Friend generateFriendFromUserInfo(UserInfo userInfo) {
        return new Friend(userInfo.getUserId(), userInfo.getName(), userInfo.getPortraitUri(),
                null, null, null, null, null, getSpelling(userInfo.getName()), null);
    }
}
