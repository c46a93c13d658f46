/*
 * Read-only Gson target in which each field is bound to the server key named in its annotation.
 * Renaming a field therefore leaves parsing intact, while changing an annotation changes which key
 * is read. npcId is 0, and the other fields are null, when their keys are missing.
 */
package com.branetix.extrasms.entity.response.script;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One NPC of a script (npc_datas): its id, the node its conversation starts at, its role name,
 * avatar, signature and tags.
 */
public class NPCItemEntity {
    @SerializedName("npc_id")
    private int npcId;
    @SerializedName("node")
    private String node;
    @SerializedName("role")
    private String role;
    @SerializedName("npc_avatar")
    private String npcAvatar;
    @SerializedName("sign")
    private String sign;
    @SerializedName("tags")
    private List<String> tags;

    public int getNpcId() {
        return npcId;
    }

    public String getNode() {
        return node;
    }

    public String getRole() {
        return role;
    }

    public String getNpcAvatar() {
        return npcAvatar;
    }

    public String getSign() {
        return sign;
    }

    public List<String> getTags() {
        return tags;
    }
}
