/*
 * Holds one friend as RongIM's UserInfo plus the fields SealUserInfoManager stores: the name the
 * signed-in user gave them, phone number and the name spellings used for sorting. Being a
 * UserInfo, it can be handed straight to RongIM's caches. Its Parcelable form appends its own
 * fields after UserInfo's.
 */
package com.brinofen.dapi.db;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

/**
 * A friend of the signed-in user, as kept in SealUserInfoManager's store: the user's own name and
 * portrait plus the name the signed-in user gave them (displayName).
 */
public class Friend extends UserInfo {

    private String displayName;
    private String region;
    private String phoneNumber;
    private String status;
    /**
     * Boxed so it can be null, and written with writeValue because writeLong cannot carry null.
     */
    private Long timestamp;
    private String nameSpelling;
    private String displayNameSpelling;

    public Friend(String userId, String name, Uri portraitUri) {
        super(userId, name, portraitUri);
    }

    public Friend(String userId, String name, Uri portraitUri, String displayName, String region,
                  String phoneNumber, String status, Long timestamp, String nameSpelling,
                  String displayNameSpelling) {
        super(userId, name, portraitUri);
        this.displayName = displayName;
        this.region = region;
        this.phoneNumber = phoneNumber;
        this.status = status;
        this.timestamp = timestamp;
        this.nameSpelling = nameSpelling;
        this.displayNameSpelling = displayNameSpelling;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after UserInfo's own.
     * Changing one side without the other misreads every later field.
     */
    protected Friend(Parcel in) {
        super(in);
        displayName = in.readString();
        region = in.readString();
        phoneNumber = in.readString();
        status = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        nameSpelling = in.readString();
        displayNameSpelling = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(displayName);
        dest.writeString(region);
        dest.writeString(phoneNumber);
        dest.writeString(status);
        dest.writeValue(timestamp);
        dest.writeString(nameSpelling);
        dest.writeString(displayNameSpelling);
    }

    /**
     * Android uses this to rebuild a Friend from a Parcel, through the Parcel constructor.
     */
    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    public String getDisplayName() {
        return displayName;
    }

    /**
     * True only for a non-empty displayName; null and "" both count as absent.
     */
    public boolean isExitsDisplayName() {
        return !TextUtils.isEmpty(displayName);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }
}
