package com.brinofen.dapi;

import android.content.Context;
import android.text.TextUtils;

import com.brinofen.dapi.db.GroupMember;

import io.rong.imkit.model.GroupUserInfo;

/**
 * A member's name card in a group for RongIM, from SealUserInfoManager's group members: the name
 * in the group, else the user's own name. An unknown member makes the group's members load from the
 * server, which then hands the cards to RongIM.
 */
public class GroupUserInfoEngine {

    private static GroupUserInfoEngine instance;

    private GroupUserInfoEngine(Context context) {
    }

    public static synchronized GroupUserInfoEngine getInstance(Context context) {
        if (instance == null) {
            instance = new GroupUserInfoEngine(context);
        }
        return instance;
    }

    /**
     * Returns null when the member isn't stored yet. The load it starts runs later on
     * SealUserInfoManager's worker and refreshes RongIM's group-member cache itself, so that first
     * ask gets nothing back.
     */
    public GroupUserInfo startEngine(String groupId, String userId) {
        GroupMember member = SealUserInfoManager.getInstance().findGroupMember(groupId, userId);
        if (member == null) {
            SealUserInfoManager.getInstance().getGroupMember(groupId);
            return null;
        }
        // Same rule as the member sync, so this card and RongIM's cache show one name.
        String nickname = TextUtils.isEmpty(member.getDisplayName()) ? member.getName() : member.getDisplayName();
        return new GroupUserInfo(groupId, userId, nickname);
    }
}
