/*
 * Drives the net build's account flows through the real screens against a local HfServer. Before
 * each test the server starts on a free port and the static OkHttp.BASE_URL is pointed at it;
 * after each test the URL and the net flag are restored. The static helpers chain together:
 * register goes from the launcher through registration to the profile form, loggedInWithProfile
 * completes that form, and logIn and waitFor drive the login screen and the looper until a result
 * shows. The tests cover registration, login and password reset, input refusal, password change
 * with an expired token, and the upload and download of band data.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brirolor.hf.databaseMoudle.DbCfgUtil;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.login.activity.ForgetPswdActivity;
import com.brirolor.hf.function.login.activity.LoginActivity;
import com.brirolor.hf.function.login.activity.RegisterActivity;
import com.brirolor.hf.function.setting.activity.SettingActivity;
import com.brirolor.hf.function.login.activity.AlterPswdActivity;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.net.newEntity.DataPackEntity;
import com.brirolor.hf.service.SyncDataService;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yscoco.blue.sim.SimBand;
import com.yscoco.net.dto.base.ListMessageDTO;
import com.yscoco.net.response.RequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import hfserver.HfServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The net build's account and data sync against the server replacement. */
public class AccountTest extends AppTestBase {
    static final String EMAIL = "ann@mail.example";
    static final String PSWD = "secret1";

    HfServer server;
    /**
     * Holds the URL that was in use before the test, so stopServer can put it back. BASE_URL is
     * static and would otherwise leak into later tests.
     */
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        server = startNetBuild();
        baseUrl = OkHttp.BASE_URL;
        // The port is known only after start(0) has bound one, so the URL can only be built after
        // startNetBuild returns.
        OkHttp.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    /**
     * Activities a test leaves are finished but never destroyed here, so their fragments stay
     * registered for sync news; after a logout or an expired token they hold no user.
     */
    static void forgetLeftScreens() throws Exception {
        // Reaches the singleton's private collection by its field name. If that field is renamed,
        // getDeclaredField throws and teardown fails.
        Field f = DataSyncHelper.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((java.util.Collection<?>) f.get(DataSyncHelper.getInstance())).clear();
    }

    @After
    public void stopServer() throws Exception {
        // The stale listeners are cleared before the server stops, so no screen left from this
        // test can react to the shutdown.
        forgetLeftScreens();
        OkHttp.BASE_URL = baseUrl;
        Constans.isNetVersion = false;
        server.stop();
    }

    static HfServer startNetBuild() throws Exception {
        HfServer server = new HfServer();
        // Port 0 lets the server pick any free port, which the caller reads back with getPort.
        server.start(0);
        Constans.isNetVersion = true;
        return server;
    }

    /** Runs the main looper (in 50 ms steps, the server answering meanwhile) until the condition holds. */
    static void waitFor(AppTestBase test, Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms each give 10 s of looper time. The 20 ms real sleep gives the
        // server's own thread time to answer. The condition is checked before the first idle, so a
        // condition that already holds returns without running the looper.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            test.idle(50);
        }
        throw new AssertionError("timed out");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String typed(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Registers through the app's start: login screen → register → code → account; returns the profile form. */
    static UserInfoActivity register(AppTestBase test, HfServer server, String email, String pswd) throws Exception {
        // On the net build with no saved login, the launcher routes to the login screen, as
        // AppStartTest checks.
        Intent next = test.startFromLauncher();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        MyTabTest.click(login.findViewById(R.id.tv_register));
        RegisterActivity register = test.follow(login, RegisterActivity.class);
        type(register, R.id.et_phone, email);
        type(register, R.id.et_password, pswd);
        MyTabTest.click(register.findViewById(R.id.btn_get_code));
        // The code is taken from the server replacement rather than typed from a fixed value.
        // Waiting is needed because the code request is answered asynchronously.
        waitFor(test, () -> server.getSentCode(email) != null);
        type(register, R.id.et_code, server.getSentCode(email));
        MyTabTest.click(register.findViewById(R.id.btn_register));
        // The register screen finishing is the sign that the server accepted the account. Only
        // then has it started the profile form that follow opens.
        waitFor(test, () -> register.isFinishing());
        return test.follow(register, UserInfoActivity.class);
    }

    /** Logs in on the login screen; returns the activity it opened, or null when it stayed. */
    static Intent logIn(AppTestBase test, LoginActivity login, String email, String pswd) throws Exception {
        type(login, R.id.et_phone, email);
        type(login, R.id.et_password, pswd);
        // Clearing the toast first stops a toast left over from an earlier step from ending the
        // wait at once.
        ShadowToast.reset();
        MyTabTest.click(login.findViewById(R.id.btn_login));
        // Success finishes the login screen, while a refusal only shows a toast, so either one
        // ends the wait.
        waitFor(test, () -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // This returns null when the login screen started nothing. The returned intent is also
        // consumed, so a later follow will not see it.
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registerMakesTheAccountThenLoginChecksThePasswordAndForgotPasswordResetsIt() throws Exception {
        UserInfoActivity form = register(this, server, EMAIL, PSWD);
        // Passing 1 as the default shows that the extra was really set to 0, not merely absent.
        assertEquals(0, form.getIntent().getIntExtra("intOpsType", 1));
        assertEquals(EMAIL, SharePreferenceUser.readShareMember(app).getEmail());
        assertEquals(PSWD, SharePreferenceLogin.readShareMember(app).getLoginPswd());

        // With the saved login cleared, the new login screen has nothing to prefill.
        SharePreferenceLogin.clearAll(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startFromLauncher()).setup().get();
        // No account was saved: the fields start empty.
        assertEquals("", typed(login, R.id.et_phone) + typed(login, R.id.et_password));
        assertNull(logIn(this, login, EMAIL, "wrong12"));
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());

        MyTabTest.click(login.findViewById(R.id.tv_forget_password));
        ForgetPswdActivity forget = follow(login, ForgetPswdActivity.class);
        type(forget, R.id.et_phone, EMAIL);
        ShadowToast.reset();
        MyTabTest.click(forget.findViewById(R.id.btn_get_code));
        waitFor(this, () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.code_success_text), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_password, "newpass1");
        type(forget, R.id.et_code, server.getSentCode(EMAIL));
        MyTabTest.click(forget.findViewById(R.id.btn_confirm));
        waitFor(this, () -> forget.isFinishing());

        // The same login screen is reused because a refused login leaves it open. The old password
        // must now fail.
        assertNull(logIn(this, login, EMAIL, PSWD));
        Intent next = logIn(this, login, EMAIL, "newpass1");
        // This account has no complete profile yet, so a successful login opens the profile form
        // rather than MainActivity.
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newpass1", SharePreferenceLogin.readShareMember(app).getLoginPswd());
    }

    @Test
    public void badInputIsRefusedBeforeOrByTheServerAndANetErrorIsShown() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startFromLauncher()).setup().get();
        // A malformed email and a five-character password are refused with a local toast before
        // any request is made.
        logIn(this, login, "not-an-email", PSWD);
        assertEquals(app.getString(R.string.input_vaild_email_text), ShadowToast.getTextOfLatestToast());
        logIn(this, login, EMAIL, "12345");
        assertEquals(app.getString(R.string.input_vaild_pswd_text), ShadowToast.getTextOfLatestToast());

        MyTabTest.click(login.findViewById(R.id.tv_register));
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone, EMAIL);
        type(register, R.id.et_password, PSWD);
        // The code was never requested from the server, so the server rejects it and the screen
        // stays open.
        type(register, R.id.et_code, "000000");
        ShadowToast.reset();
        MyTabTest.click(register.findViewById(R.id.btn_register));
        waitFor(this, () -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // With the server stopped, the login request cannot connect and the app shows its network
        // error toast.
        server.stop();
        assertNull(logIn(this, login, EMAIL, PSWD));
        assertEquals(app.getString(R.string.net_conn_error), ShadowToast.getTextOfLatestToast());
        server.start(0);
    }

    /** An account with a whole profile, logged in: the next start reaches MainActivity. */
    static void loggedInWithProfile(AppTestBase test, HfServer server) throws Exception {
        UserInfoActivity form = register(test, server, EMAIL, PSWD);
        // Filling and confirming the form completes the profile, so later starts route past the
        // form.
        MyTabTest.fillProfile(test, form);
        MyTabTest.confirm(form);
        // The form finishing shows the profile was accepted, which the following startMain relies
        // on.
        waitFor(test, () -> form.isFinishing());
    }

    @Test
    public void alterPasswordFromSettingsAndAnExpiredTokenLeadsBackToLogin() throws Exception {
        loggedInWithProfile(this, server);
        MainActivity main = startMain();
        SettingActivity settings = MyTabTest.openSettings(this, main);
        MyTabTest.click(settings.findViewById(R.id.rl_alter_pswd));
        AlterPswdActivity alter = follow(settings, AlterPswdActivity.class);
        ShadowToast.reset();
        MyTabTest.click(alter.findViewById(R.id.btn_get_code));
        waitFor(this, () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.code_success_text), ShadowToast.getTextOfLatestToast());
        type(alter, R.id.et_password, "other12");
        type(alter, R.id.et_code, server.getSentCode(EMAIL));
        MyTabTest.click(alter.findViewById(R.id.btn_confirm));
        waitFor(this, () -> alter.isFinishing());
        assertEquals("other12", SharePreferenceLogin.readShareMember(app).getLoginPswd());

        // The logout broadcast is the app's own: one from outside reaches no screen.
        app.sendBroadcast(new Intent(OkHttp.ACTION_TOKEN_INVALID));
        // The looper is run so the broadcast would have been delivered if any screen listened for
        // it.
        idle(100);
        assertFalse(main.isFinishing());

        // After this, the next authenticated request made by the sync service is answered as an
        // expired login.
        server.expireTokens();
        main = startMain();
        // The net build's start asks for SyncDataService. The test runs that service itself, then
        // waits for its failure to close MainActivity.
        Intent sync = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SyncDataService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncDataService.class, sync).create().startCommand(0, 1);
        // main was reassigned above, so the lambda captures this effectively final copy instead.
        MainActivity shown = main;
        waitFor(this, () -> shown.isFinishing());
        LoginActivity login = follow(main, LoginActivity.class);
        // After an expired token the email stays saved and the password is cleared. AppStartTest
        // shows that an empty saved password routes a later start back to login.
        assertEquals(EMAIL, typed(login, R.id.et_phone));
        assertEquals("", SharePreferenceLogin.readShareMember(app).getLoginPswd());
        assertEquals(app.getString(R.string.return_login_past_Text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bandDataIsUploadedOnReceiptAndDownloadedOnStart() throws Exception {
        loggedInWithProfile(this, server);
        String usrId = SharePreferenceUser.readShareMember(app).getUsrId();
        SimBand band = BandTestSupport.newBand();
        // Step, heart-rate and sleep history is placed on the simulated band before binding, so
        // the app reads it over the link and uploads it.
        band.holdHistory(false, HealthFrames.STEPS, HealthFrames.steps(1, new int[]{8, 3000, 2000, 90000}));
        band.holdHistory(false, HealthFrames.HR, HealthFrames.hr(1, new int[]{36000, 100}));
        band.holdHistory(false, HealthFrames.SLEEP, HealthFrames.sleep(1, new int[]{1380, 1}, new int[]{1420, 2}));
        MainActivity main = BandTestSupport.startAndBind(this, band);

        // One-element arrays let the anonymous listener write results a lambda can read. null
        // means no answer has arrived yet.
        final List<DataPackEntity>[] steps = new List[1];
        final List<DataPackEntity>[] hrs = new List[1];
        final List<DataPackEntity>[] sleeps = new List[1];
        // The sleep query spans one more day back than the step and heart-rate queries.
        new OkHttp(app).querySleep(HealthFrames.dateStr(2), HealthFrames.dateStr(0), listener(sleeps));
        new OkHttp(app).queryStep(HealthFrames.dateStr(1), HealthFrames.dateStr(0), listener(steps));
        new OkHttp(app).queryHr(HealthFrames.dateStr(1), HealthFrames.dateStr(0), listener(hrs));
        waitFor(this, () -> steps[0] != null && hrs[0] != null && sleeps[0] != null);
        // Either of the two held sleep values is accepted in the first returned record.
        assertTrue(sleeps[0].get(0).getDetailData().contains("1420") || sleeps[0].get(0).getDetailData().contains("1380"));
        assertEquals(HealthFrames.dateStr(1), steps[0].get(0).getDateStr());
        assertTrue(steps[0].get(0).getDayData().contains("3000"));
        assertTrue(hrs[0].get(0).getDetailData().contains("100"));
        // The readings go up with their ids and are marked synced once the server took them.
        assertTrue(hrs[0].get(0).getDetailData().contains("dataId"));
        // The local heart-rate row is only marked synced after the server has taken the upload, so
        // this waits on the local flag.
        waitFor(this, () -> orm().query(QueryBuilder.create(DayHrEntity.class)).get(0).isSync());

        // The local rows are deleted, so anything that appears after the restart can only have
        // come from the download.
        orm().delete(WhereBuilder.create(DayStepEntity.class));
        orm().delete(WhereBuilder.create(DayHrEntity.class));
        main.finish();
        startMain();
        Intent sync = Shadows.shadowOf(app).getNextStartedService();
        // Other services, such as the one MyApp starts, may come first in the queue. These are
        // skipped until SyncDataService is found, and the loop stops with null if it is never
        // started.
        while (sync != null && !SyncDataService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = Shadows.shadowOf(app).getNextStartedService();
        }
        assertNotNull(sync);
        Robolectric.buildService(SyncDataService.class, sync).create().startCommand(0, 1);
        waitFor(this, () -> !orm().query(QueryBuilder.create(DayHrEntity.class)).isEmpty()
                && !orm().query(QueryBuilder.create(DayStepEntity.class)).isEmpty());
        DayStepEntity day = orm().query(QueryBuilder.create(DayStepEntity.class)).get(0);
        // Downloaded rows are stored under the id of the user who was logged in before the
        // restart.
        assertEquals(usrId, day.getUserId());
        assertEquals("3000", day.getSteps());
        DayHrEntity hr = orm().query(QueryBuilder.create(DayHrEntity.class)).get(0);
        assertEquals(usrId, hr.getUserId());
        assertEquals(100, hr.getCount());
    }

    private static LiteOrm orm() {
        return DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    /**
     * Only onSuccess is overridden, so a failed request leaves out[0] null and the caller's
     * waitFor times out.
     */
    private static RequestListener<ListMessageDTO<DataPackEntity>> listener(final List<DataPackEntity>[] out) {
        return new RequestListener<ListMessageDTO<DataPackEntity>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<DataPackEntity> result) {
                out[0] = result.getData();
            }
        };
    }
}
