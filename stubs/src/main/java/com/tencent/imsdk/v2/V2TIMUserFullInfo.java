// Stand-in for the Tencent IM SDK's V2TIMUserFullInfo: a user profile; unset fields are left alone by setSelfInfo.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

import stubs.im.ImStore;

public class V2TIMUserFullInfo {
    private String userID, nickName, faceUrl, selfSignature;
    private Integer gender;
    private Map<String, byte[]> customInfo;

    public V2TIMUserFullInfo() {
    }

    /** Copy of a stored user; call while holding the store's lock. */
    V2TIMUserFullInfo(ImStore.User u) {
        userID = u.id;
        nickName = u.nick;
        faceUrl = u.face;
        selfSignature = u.signature;
        gender = u.gender;
        customInfo = new HashMap<>(u.custom);
    }

    /** Writes the fields that were set into a stored user; call while holding the store's lock. */
    void applyTo(ImStore.User u) {
        if (nickName != null) u.nick = nickName;
        if (faceUrl != null) u.face = faceUrl;
        if (selfSignature != null) u.signature = selfSignature;
        if (gender != null) u.gender = gender;
        if (customInfo != null) u.custom.putAll(customInfo);
    }

    public String getUserID() { return userID; }

    public String getNickName() { return nickName == null ? "" : nickName; }

    public void setNickname(String nickName) { this.nickName = nickName; }

    public String getFaceUrl() { return faceUrl == null ? "" : faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public String getSelfSignature() { return selfSignature == null ? "" : selfSignature; }

    public int getGender() { return gender == null ? 0 : gender; }

    public void setGender(int gender) { this.gender = gender; }

    public Map<String, byte[]> getCustomInfo() {
        if (customInfo == null) customInfo = new HashMap<>();
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) { this.customInfo = customInfo; }
}
