package com.brirolor.hf.enums;

/**
 * What a verification code sent to the email is for: making an account, or setting a new
 * password of an existing one (forgotten or changed).
 */
public enum VcodeTypeEnum {
    REGISTER, RESET_PSWD
}
