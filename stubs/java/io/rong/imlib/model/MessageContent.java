/* Stands in for RongCloud's IM SDK (IMLib): the base of every message body. */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message body. A subclass carries {@code @io.rong.imlib.MessageTag}, writes itself to bytes in
 * encode() and is rebuilt from them by its public (byte[]) constructor: the in-process cloud hands
 * the receiver that decoded copy (the sender's UserInfo travels beside the bytes). As a Parcelable
 * it writes encode()'s bytes, so a subclass's CREATOR reads {@code new X(in.createByteArray())}.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
