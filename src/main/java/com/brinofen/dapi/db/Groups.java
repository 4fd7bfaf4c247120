package com.brinofen.dapi.db;

/**
 * A group the signed-in user belongs to, as kept in SealUserInfoManager's store (is_forbid "1" =
 * the whole group is muted).
 */
public class Groups {

    private String groupId;
    private String name;
    /**
     * Kept as the stored string; getGroupInfo parses it into a Uri.
     */
    private String portraitUri;
    private String is_forbid;

    /**
     * Only the id is set; the other getters return null.
     */
    public Groups(String groupId) {
        this.groupId = groupId;
    }

    public Groups(String groupId, String name, String portraitUri, String is_forbid) {
        this.groupId = groupId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.is_forbid = is_forbid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getIs_forbid() {
        return is_forbid;
    }
}
