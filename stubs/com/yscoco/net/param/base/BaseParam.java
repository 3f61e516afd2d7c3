// Replacement for the network library's request parameter base: the endpoint url and the encrypted parameter text.
package com.yscoco.net.param.base;

/**
 * The client sets url to the endpoint path before it reads getAES(). Each subclass encrypts its
 * own fields with AESUtils: parseByte2HexStr(encrypt(encryptFirsth(url, "key=value", ...))).
 */
public abstract class BaseParam {
    public String url;

    public abstract String getAES();
}
