/*
 * Checks that the call-centre broadcast reaches this receiver and brings the app's task to the
 * front only while the app's process is not in the foreground. A ContextWrapper hands the receiver
 * a mocked ActivityManager, which reports one process and two running tasks. onReceive is called
 * directly twice, once cached and once foreground, and the test counts the moveTaskToFront calls.
 */
package com.valmelia.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;

/** Coming back from the call-centre plug-in brings the app's task to the front. */
@RunWith(RobolectricTestRunner.class)
public class BoradCast_CallCenterTest {

    @Test
    public void appInTheBackgroundIsMovedToTheFrontOnlyThen() {
        final Context app = RuntimeEnvironment.getApplication();
        Intent back = new Intent("com.valmelia.shaxian.callcenter");
        // The manifest lookup shows that this action resolves to this receiver. After that, the
        // broadcast is never actually sent; onReceive is called by hand.
        assertEquals(BoradCast_CallCenter.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(back, 0).get(0).activityInfo.name);

        final ActivityManager am = mock(ActivityManager.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo(), ours = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.valmelia.hbcallcenter", "Call");
        other.id = 3;
        ours.topActivity = new ComponentName(app.getPackageName(), "Main");
        ours.id = 7;
        when(am.getRunningAppProcesses()).thenReturn(Arrays.asList(process));
        // Only a request for exactly 100 tasks is stubbed, so any other count would get Mockito's
        // empty list. The expected id 7 belongs to the second task, the one whose top activity is
        // in this package.
        when(am.getRunningTasks(100)).thenReturn(Arrays.asList(other, ours));
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the activity service is swapped; every other service comes from the real
                // Robolectric application.
                return ACTIVITY_SERVICE.equals(name) ? am : super.getSystemService(name);
            }
        };
        new BoradCast_CallCenter().onReceive(context, back);
        verify(am).moveTaskToFront(7, ActivityManager.MOVE_TASK_WITH_HOME);

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        new BoradCast_CallCenter().onReceive(context, back);
        // times(1) counts both calls together, so the second, foreground onReceive must add no
        // move of its own.
        verify(am, times(1)).moveTaskToFront(anyInt(), anyInt());
    }
}
