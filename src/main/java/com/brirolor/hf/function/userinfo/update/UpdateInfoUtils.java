package com.brirolor.hf.function.userinfo.update;

import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide registry of the screens that show the profile; updateUserInfo passes a changed
 * profile to each of them on the caller's thread.
 */
public class UpdateInfoUtils {
    private static final UpdateInfoUtils instance = new UpdateInfoUtils();

    private final List<UserListener> listeners = new ArrayList<>();

    private UpdateInfoUtils() {
    }

    public static UpdateInfoUtils init() {
        return instance;
    }

    public synchronized void addListener(UserListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

    public void updateUserInfo(UserInfoDTO dto) {
        List<UserListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (UserListener listener : copy) {
            listener.update(dto);
        }
    }
}
