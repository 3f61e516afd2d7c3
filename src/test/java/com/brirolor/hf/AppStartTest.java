/*
 * Checks where the launcher routes and what it stores. Offline, it writes a default profile and
 * goes to MainActivity, even with permissions refused. On the net build, the route depends on the
 * saved login and profile: with nothing saved it goes to login, with a login but an incomplete
 * profile to the profile form, with both to MainActivity, and with a cleared password back to
 * login.
 */
package com.brirolor.hf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.login.activity.LoginActivity;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.service.MsgPushService;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's start, offline and on the net build. */
public class AppStartTest extends AppTestBase {

    @After
    public void offlineAgain() {
        // The net flag is static, so it is reset after each test to keep the net test from leaking
        // into later ones.
        Constans.isNetVersion = false;
    }

    @Test
    public void offlineStartWritesDefaultProfileAndKeepsAnIncompleteOneFilled() {
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfoDTO profile = SharePreferenceUser.readShareMember(app);
        assertNotNull(profile.getUsrId());
        // Values written by the offline start when no complete profile is stored.
        assertEquals("BOY", profile.getGender());
        assertEquals(Integer.valueOf(170), profile.getHeight());
        assertEquals("5000", profile.getAimStep());

        // MyApp started the push service and loaded the number font.
        assertEquals(MsgPushService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(app.getNumberTypeface());

        // A stored profile without a height is replaced by the defaults on the next start, and
        // refused permissions do not stop the routing.
        profile.setHeight(null);
        SharePreferenceUser.saveShareMember(app, profile);
        Shadows.shadowOf(app).denyPermissions(allPermissions());
        // The launcher is built directly here because startFromLauncher grants every permission
        // first.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(welcome).getLastRequestedPermission();
        // One denial is given for each permission actually asked for, so the array matches
        // whatever the screen requests.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The permission result is delivered by hand, as the test runner only records the request.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle(600);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The height missing from the stored profile is back at the default 170, so the defaults
        // were rewritten.
        assertEquals(Integer.valueOf(170), SharePreferenceUser.readShareMember(app).getHeight());
    }

    @Test
    public void netStartGoesToLoginThenToProfileThenToMain() {
        Constans.isNetVersion = true;
        assertEquals(LoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());

        UserInfoDTO user = new UserInfoDTO();
        user.setUsrId("42");
        SharePreferenceUser.saveShareMember(app, user);
        // A saved login with a non-empty password plus a user id, but no profile details, routes
        // to the profile form.
        SharePreferenceLogin.saveShareMember(app, new LoginInfo("13800000000", "secret"));
        Intent next = startFromLauncher();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // Using 1 as the default shows that the extra was really set to 0.
        assertEquals(0, next.getIntExtra("intOpsType", 1));

        user.setGender("GIRL");
        user.setBirthday("1990-01-01");
        user.setHeight(160);
        user.setWeight(55);
        SharePreferenceUser.saveShareMember(app, user);
        // With gender, birthday, height and weight all set, the same saved login now routes to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), startFromLauncher().getComponent().getClassName());

        // A saved login whose password was cleared (logout, expired token) goes back to login.
        SharePreferenceLogin.saveShareMember(app, new LoginInfo("13800000000", ""));
        assertEquals(LoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
