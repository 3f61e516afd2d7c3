package com.brirolor.hf.function.userinfo.update;

import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;

/**
 * Told when the profile changes; may be called on any thread.
 */
public interface UserListener {
    void update(UserInfoDTO dto);
}
