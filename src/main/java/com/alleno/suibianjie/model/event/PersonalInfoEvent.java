/*
 * Wraps one UserInfoBean reference. The setter stores it and the getter returns that same object
 * without copying it.
 */
package com.alleno.suibianjie.model.event;

import com.alleno.suibianjie.model.UserPersonalInfo;

public class PersonalInfoEvent {
    private UserPersonalInfo.UserInfoBean userInfo;

    public UserPersonalInfo.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserPersonalInfo.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
