// Replacement for the second BLE helper library's message types: the apps whose notifications are pushed, by
// package name.
package ycble.runchinaup.aider;

public enum MsgType {
    TWITTER("com.twitter.android"),
    QQ("com.tencent.mobileqq"),
    WECHAT("com.tencent.mm"),
    WHATSAPP("com.whatsapp"),
    LINE("jp.naver.line.android"),
    SKPE("com.skype.raider", "com.skype.rover"),
    FACEBOOK("com.facebook.katana"),
    Messenger("com.facebook.orca"),
    KaKaoTalk("com.kakao.talk"),
    Instagram("com.instagram.android");

    private final String[] packages;

    MsgType(String... packages) {
        this.packages = packages;
    }

    /**
     * The type of the app with this package name; null for any other app.
     */
    public static MsgType fromPackage(String pkg) {
        for (MsgType type : values()) {
            for (String p : type.packages) {
                if (p.equals(pkg)) {
                    return type;
                }
            }
        }
        return null;
    }
}
