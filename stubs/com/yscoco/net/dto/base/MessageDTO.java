// Replacement for the network library's response envelope: a status code and a message (JSON via Gson).
package com.yscoco.net.dto.base;

import java.io.Serializable;

public class MessageDTO implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
