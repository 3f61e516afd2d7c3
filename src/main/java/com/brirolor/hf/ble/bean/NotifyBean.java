/*
 * Carries eleven reminder flags as ints with a getter and setter each. Nothing limits them to 0 or
 * 1, so other values are stored unchanged. A new instance has every reminder off, because int
 * fields start at 0. toString prints the flags in the same order as the fields, which makes them
 * easy to match against the band's reminder order in logs.
 */
package com.brirolor.hf.ble.bean;

/**
 * Message reminder switches of the band, 1 = on, 0 = off, in the order of the band's reminder setting: call,
 * SMS, WeChat, QQ, Facebook, Twitter, Skype, Line, WhatsApp, KakaoTalk, Instagram.
 */
public class NotifyBean {
    /**
     * The fields follow the band's reminder order given in the class comment. Code that reads or
     * writes them in sequence depends on that order, so a new reminder type goes at the position
     * the band expects, not simply at the end.
     */
    private int telNotify;
    private int smsNotify;
    private int wechatNotify;
    private int qqNotify;
    private int facebookNotify;
    private int twitterNotify;
    private int skypeNotify;
    private int lineNotify;
    private int whatsappNotify;
    private int kakaoTalkNotify;
    /**
     * The last of the eleven flags; a bean created with the no-arg constructor and left untouched
     * reports this and every other reminder as off.
     */
    private int instagramNotify;

    /**
     * The getters return the raw int, not a boolean, so a caller testing for on should compare
     * with 1 or with non-zero, in the same way throughout.
     */
    public int getTelNotify() {
        return telNotify;
    }

    public void setTelNotify(int telNotify) {
        this.telNotify = telNotify;
    }

    public int getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public int getWechatNotify() {
        return wechatNotify;
    }

    public void setWechatNotify(int wechatNotify) {
        this.wechatNotify = wechatNotify;
    }

    public int getQqNotify() {
        return qqNotify;
    }

    public void setQqNotify(int qqNotify) {
        this.qqNotify = qqNotify;
    }

    public int getFacebookNotify() {
        return facebookNotify;
    }

    public void setFacebookNotify(int facebookNotify) {
        this.facebookNotify = facebookNotify;
    }

    public int getTwitterNotify() {
        return twitterNotify;
    }

    public void setTwitterNotify(int twitterNotify) {
        this.twitterNotify = twitterNotify;
    }

    public int getSkypeNotify() {
        return skypeNotify;
    }

    public void setSkypeNotify(int skypeNotify) {
        this.skypeNotify = skypeNotify;
    }

    public int getLineNotify() {
        return lineNotify;
    }

    public void setLineNotify(int lineNotify) {
        this.lineNotify = lineNotify;
    }

    public int getWhatsappNotify() {
        return whatsappNotify;
    }

    public void setWhatsappNotify(int whatsappNotify) {
        this.whatsappNotify = whatsappNotify;
    }

    public int getKakaoTalkNotify() {
        return kakaoTalkNotify;
    }

    public void setKakaoTalkNotify(int kakaoTalkNotify) {
        this.kakaoTalkNotify = kakaoTalkNotify;
    }

    public int getInstagramNotify() {
        return instagramNotify;
    }

    public void setInstagramNotify(int instagramNotify) {
        this.instagramNotify = instagramNotify;
    }

    @Override
    public String toString() {
        return "NotifyBean{" + "telNotify=" + telNotify + ", smsNotify=" + smsNotify + ", wechatNotify="
                + wechatNotify + ", qqNotify=" + qqNotify + ", facebookNotify=" + facebookNotify
                + ", twitterNotify=" + twitterNotify + ", skypeNotify=" + skypeNotify + ", lineNotify="
                + lineNotify + ", whatsappNotify=" + whatsappNotify + ", kakaoTalkNotify=" + kakaoTalkNotify
                + ", instagramNotify=" + instagramNotify + '}';
    }
}
