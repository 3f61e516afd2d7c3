package com.brirolor.hf.sharedpreferences;

/**
 * The account last signed in, kept by SharePreferenceLogin; an empty password means logged out.
 */
public class LoginInfo {
    private String loginName;
    private String loginPswd;

    public LoginInfo(String loginName, String loginPswd) {
        this.loginName = loginName;
        this.loginPswd = loginPswd;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPswd() {
        return loginPswd;
    }

    public void setLoginPswd(String loginPswd) {
        this.loginPswd = loginPswd;
    }
}
