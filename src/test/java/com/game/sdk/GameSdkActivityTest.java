/*
 * Runs the game activity's SDK side under Robolectric against the stubbed VsgSDK and reads back
 * two logs: calls reaching the SDK, under "VsgSDK", and answers sent to Lua, which
 * ShadowGameHelper logs under "lua" as "NAME STATUS MESSAGE". Login, payment, role reports, exit,
 * account switching and lifecycle forwarding are driven through GameHelper.sdkCallFunc, the
 * activity or the SDK singleton, then checked against those logs.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import app.vsg3.com.vsgsdk.VsgSDK;

import com.game.core.GameHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameSdkActivityTest {
    /**
     * A JSON object without its opening: callers prepend "{\"dataType\":N," to make a whole role
     * report.
     */
    private static final String ROLE = "\"account\":\"a1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleLev\":12,\"roleCTime\":\"100\"}";

    private ActivityController<GameSdkActivity> controller;
    private GameSdkActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameSdkActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String lastLua() {
        List<String> lua = logs("lua");
        // The newest answer sent to Lua; throws IndexOutOfBoundsException when none was sent.
        return lua.get(lua.size() - 1);
    }

    private static int sdkCall(String name, String arg1) {
        return GameHelper.sdkCallFunc(name, arg1, 0, 0, "");
    }

    @Test
    public void gameStartsThroughResumeAndAnswersLua() {
        assertTrue(logs("VsgSDK").contains("onResume"));
        assertEquals("com.hyrz.naruto", GameHelper.callFunc("package_name", "", 0, 0, ""));
    }

    @Test
    public void loginSendsTokenAndUserToLua() throws Exception {
        long before = System.currentTimeMillis();
        assertEquals(-1, sdkCall("sdkLogin", ""));

        // Limit 3 keeps the JSON message whole even if it holds spaces.
        String[] answer = lastLua().split(" ", 3);
        assertEquals("sdkBackLogin", answer[0]);
        assertEquals("1", answer[1]);
        JSONObject login = new JSONObject(answer[2]);
        // The stub only gives token and user id, so packageId, the empty username and the
        // millisecond timestamp are added on the game's side.
        assertEquals("8", login.getString("packageId"));
        assertFalse(login.getString("token").isEmpty());
        assertFalse(login.getString("userId").isEmpty());
        assertEquals("", login.getString("username"));
        assertTrue(login.getLong("timestamp") >= before);
    }

    @Test
    public void payAnswersUnpaidUnlessTheStorePaid() throws Exception {
        String info = "{\"productId\":\"gold_60\"}";
        sdkCall("pay", info);
        String[] answer = lastLua().split(" ", 3);
        // Status 0 is the failure answer, which the stub gives while paid is false; payInfo comes
        // back as sent.
        assertEquals("sdkBackPay 0", answer[0] + " " + answer[1]);
        assertEquals(info, new JSONObject(answer[2]).getString("payInfo"));

        // paid has no setter, so reflection sets it on the singleton.
        Field paid = VsgSDK.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(VsgSDK.getInstance(), true);
        try {
            sdkCall("pay", info);
            assertTrue(lastLua().startsWith("sdkBackPay 1 {"));
        } finally {
            // Reset in finally so the singleton is unpaid again even when the assertion fails.
            paid.setBoolean(VsgSDK.getInstance(), false);
        }
    }

    @Test
    public void roleReportsReachTheSdkTwoTypesBelow() {
        long now = System.currentTimeMillis() / 1000;
        sdkCall("submitExtraData", "{\"dataType\":1," + ROLE);
        sdkCall("submitExtraData", "{\"dataType\":3," + ROLE);
        sdkCall("submitExtraData", "{\"dataType\":4," + ROLE);
        // A report missing the role fields answers -1.
        assertEquals(-1, sdkCall("submitExtraData", "{\"dataType\":4,\"account\":\"a1\"}"));

        // Of three full reports only two reach the SDK, logged as type 1 and type 2.
        List<String> reports = logs("VsgSDK").stream().filter(m -> m.startsWith("achievement")).collect(Collectors.toList());
        assertEquals(2, reports.size());
        String role = ",openUID=a1,roleId=r1,roleName=Hero,serverID=s1,serverName=One,level=12,roleCTime=100,roleLevelMTime=";
        // The type-1 report carries no level time, so the model prints null there.
        assertEquals("achievement dataType=1" + role + "null", reports.get(0));
        assertTrue(reports.get(1).startsWith("achievement dataType=2" + role));
        // The level time after the last "=" is in seconds and must fall within a minute of the
        // test start.
        long levelTime = Long.parseLong(reports.get(1).substring(reports.get(1).lastIndexOf('=') + 1));
        assertTrue(levelTime >= now && levelTime <= now + 60);
    }

    @Test
    public void sdkexitAndBackKeyReleaseAskToExit() {
        sdkCall("sdkexit", "");
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        // Cancel runs the exit callback's failure branch; idling the looper lets the dialog close.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A release with repeat count 1 opens no dialog, so the latest is still the cancelled one.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), 0, 1));
        assertSame(question, ShadowAlertDialog.getLatestAlertDialog());
        // Only a plain release of Back asks again, with a new dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNotSame(question, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void switchAccountAndLogoutReachLua() {
        VsgSDK.getInstance().switchAccount();
        VsgSDK.getInstance().logout();
        // Logout also answers Lua as sdkBackSwitchAccount with status 1 and an empty message,
        // hence the trailing space; nothing else reached Lua since setup.
        assertEquals(List.of("sdkBackSwitchAccount 1 ", "sdkBackSwitchAccount 1 "), logs("lua"));
    }

    @Test
    public void lifecycleAndResultsArePassedOnToTheSdk() {
        controller.newIntent(new Intent());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent());
        // A second start-to-stop cycle follows, then destroy, so each forwarded step must appear
        // once per call, in order.
        controller.pause().stop().restart().resume().pause().stop().destroy();

        // The first five entries come from setup: pop position 5, the onCreate carrying version
        // 1.0.0, the Bundle onCreate, onStart and onResume.
        assertEquals(List.of("setPopPosition 5", "onCreate 1.0.0", "onCreate", "onStart", "onResume",
                "onNewIntent", "onRequestPermissionsResult", "onActivityResult", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), logs("VsgSDK"));
    }

    @Test
    public void accountQueriesAnswerNo() {
        assertEquals(0, sdkCall("isSwitchAccount", ""));
        assertEquals(0, sdkCall("isShowAccountCenter", ""));
    }
}
