package com.brirolor.hf.function.userinfo.dto;

import java.io.Serializable;

/**
 * The user's profile, kept as JSON under "user" and exchanged with the server under these field
 * names. gender is "BOY" or "GIRL", birthday "yyyy-MM-dd", height in cm, weight in kg.
 */
public class UserInfoDTO implements Serializable {
    private String usrId;
    private String nickName;
    private String gender;
    private String birthday;
    private Integer height;
    private Integer weight;
    private String avatar;
    private String email;
    // The daily step target; a new profile starts at UserUtils.getAim's default.
    private String aimStep = "5000";

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getAimStep() {
        return aimStep;
    }

    public void setAimStep(String aimStep) {
        this.aimStep = aimStep;
    }

    @Override
    public String toString() {
        return "UserInfoDTO{" + "usrId='" + usrId + '\'' + ", nickName='" + nickName + '\'' + ", gender='" + gender
                + '\'' + ", birthday='" + birthday + '\'' + ", height=" + height + ", weight=" + weight + ", avatar='"
                + avatar + '\'' + ", email='" + email + '\'' + ", aimStep='" + aimStep + '\'' + '}';
    }
}
