/*
 * Holds one group_members row as SealUserInfoManager reads it back. It is a plain value with
 * getters and no setters, so a changed member is written to the store and read again rather than
 * edited in place.
 */
package com.brinofen.dapi.db;

import android.net.Uri;

/**
 * A member of a group, as kept in SealUserInfoManager's store (type "1" = owner, is_admin "1" =
 * manager, is_jinyan "1" = muted, displayName = the member's name in this group).
 */
public class GroupMember {

    private String groupId;
    private String userId;
    private String name;
    /**
     * Null when the stored row had no portrait.
     */
    private Uri portraitUri;
    private String displayName;
    /**
     * Kept as the stored text, such as "0" or "1", without parsing.
     */
    private String type;
    private String is_admin;
    private String is_jinyan;

    public GroupMember(String groupId, String userId, String name, Uri portraitUri, String displayName,
                       String type, String is_admin, String is_jinyan) {
        this.groupId = groupId;
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.displayName = displayName;
        this.type = type;
        this.is_admin = is_admin;
        this.is_jinyan = is_jinyan;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public String getIs_jinyan() {
        return is_jinyan;
    }
}
