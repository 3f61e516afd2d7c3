package com.brirolor.hf;

import android.content.Intent;

import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.setting.activity.KeepAliveActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AppStartTest extends AppTestBase {

    @Test
    public void offlineStartReachesHomeTabWithDefaultProfile() {
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfoDTO profile = SharePreferenceUser.readShareMember(app);
        assertNotNull(profile.getUsrId());
        assertEquals("5000", profile.getAimStep());
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(100);
        follow(main, KeepAliveActivity.class);
    }
}
