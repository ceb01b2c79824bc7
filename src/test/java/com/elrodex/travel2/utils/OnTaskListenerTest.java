/*
 * Exercises OnTaskListener directly on a plain Activity under a plain Application, so no backend
 * or app startup is involved. onBefore shows a waiting dialog only when the second constructor
 * flag is set. onAfter parses the reply's JSON, stores its code as an int in rtcode and closes the
 * dialog. It toasts the description of an error code only when the third flag is set, and the
 * one-argument constructor toasts too. An empty reply counts as a network failure with its own
 * message.
 */
package com.elrodex.travel2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** How a reply's code reaches NetUtil (rtcode) and what the two flags show the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnTaskListenerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void successSetsRtcode200AndClosesTheWaitingDialog() {
        OnTaskListener listener = new OnTaskListener(activity, true, true);
        listener.onBefore();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The code arrives as the string "200" and is stored as the int 200; success closes the
        // dialog and shows no toast.
        listener.onAfter("{\"code\":\"200\",\"description\":\"成功\",\"result\":[]}");
        assertEquals(200, listener.rtcode);
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void errorCodesAreKeptAndTheirDescriptionToastedOnlyWhenAsked() {
        OnTaskListener shows = new OnTaskListener(activity);
        shows.onAfter("{\"code\":\"4001\",\"description\":\"请先登录\"}");
        assertEquals(4001, shows.rtcode);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        OnTaskListener quiet = new OnTaskListener(activity, false, false);
        quiet.onAfter("{\"code\":\"50001\",\"description\":\"服务器错误\"}");
        assertEquals(50001, quiet.rtcode);
        // The count stays at 1, the first listener's toast, because the quiet listener does not
        // toast its error.
        assertEquals(1, ShadowToast.shownToastCount());
        // no waiting dialog was asked for
        quiet.onBefore();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noReplyIsAFailureWithANetworkMessage() {
        OnTaskListener listener = new OnTaskListener(activity, false, true);
        listener.onAfter("");
        // An empty reply carries no code, so rtcode is only required to differ from 200.
        assertFalse(200 == listener.rtcode);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
