// Replacement for the network library's response envelope with one payload object in "data".
package com.yscoco.net.dto.base;

public class DataMessageDTO<T> extends MessageDTO {
    private T data;

    public T getData() {
        return data;
    }
}
