// Replacement for the network library's response envelope with a list payload in "data".
package com.yscoco.net.dto.base;

import java.util.List;

public class ListMessageDTO<T> extends MessageDTO {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
