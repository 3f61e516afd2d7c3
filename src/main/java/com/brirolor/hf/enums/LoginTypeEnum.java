package com.brirolor.hf.enums;

/**
 * How an account signs in without a password: SOCIAL is a third-party (QQ/WeChat) account.
 */
public enum LoginTypeEnum {
    SOCIAL
}
