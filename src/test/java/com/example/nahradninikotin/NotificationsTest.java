/*
 * Tests the daily reminders on the Notifications tab. Alarms are added, edited and deleted through
 * AlarmEditActivity just as products are, and the system AlarmManager is checked for the one
 * pending alarm. Firing that alarm through the Robolectric shadow runs AlarmReceiver, and its
 * notification, toast, wake lock and keyguard handling are then checked. A second test fires a
 * weekday alarm with the clock shifted to Saturday and expects no notification.
 */
package com.example.nahradninikotin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import com.example.nahradninikotin.ui.AlarmEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The Notifications tab's daily alarms, AlarmWorker's scheduling and AlarmReceiver's firing. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // The host plays the default notification sound only when it knows that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Support.app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        alarms = shadowOf((AlarmManager) Support.app().getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) Support.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void edit(MainActivity main, View button, String name, int hours, boolean weekends) {
        AlarmEditActivity editor = Support.openEditor(main, button, AlarmEditActivity.class);
        ((EditText) editor.findViewById(R.id.alarmEditName)).setText(name);
        ((TimePicker) editor.findViewById(R.id.alarmEditTime)).setHour(hours);
        ((Switch) editor.findViewById(R.id.alarmEditWeekends)).setChecked(weekends);
        editor.findViewById(R.id.alarmEditConfirm).performClick();
        assertTrue(editor.isFinishing());
        Support.finish(main, editor);
    }

    private void fireNext() {
        // Fires the earliest pending alarm, then runs the main looper so the receiver's posted
        // work finishes.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Support.idle();
    }

    @Test
    public void addEditDeleteAlarmsAndFireOne() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_notifications);
        edit(main, main.findViewById(R.id.addBtn), "Ráno", 7, false);
        edit(main, main.findViewById(R.id.addBtn), "Večer", 20, false);
        edit(main, Support.row(main, 0).findViewById(R.id.alarm_edit), "Ranní náplast", 8, true);
        Support.row(main, 1).findViewById(R.id.alarm_delete).performClick();
        // After row 0 is edited, row 1 is the evening alarm, so only the edited morning alarm
        // remains.
        assertEquals(Arrays.asList("[W] Ranní náplast (8:00)"), Support.rows(main));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        // The assertion requires the next 8:00 to be at most one day away.
        assertTrue(at.getTimeInMillis() - System.currentTimeMillis() <= 24 * 60 * 60 * 1000L);

        fireNext();
        // The receiver posts with notification id 1 on AlarmReceiver's channel.
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("Ranní náplast", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AlarmReceiver.NOTIFICATION_CHANNEL_ID, posted.getChannelId());
        assertEquals("Ranní náplast upozornění", ShadowToast.getTextOfLatestToast());
        // After firing, one alarm is still pending for this daily reminder.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // The screen stays on and the keyguard off for a while, then both come back.
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) Support.app().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        assertTrue(screen.isHeld() && !shadowOf(keyguard).isEnabled());
        // One minute of main-looper time runs the delayed work that releases the wake lock and
        // re-enables the keyguard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(!screen.isHeld() && shadowOf(keyguard).isEnabled());
    }

    @Test
    public void weekdayAlarmStaysSilentOnSaturday() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_notifications);
        edit(main, main.findViewById(R.id.addBtn), "Ráno", 7, false);
        TimeZone zone = TimeZone.getDefault();
        Calendar saturday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Days until the next Saturday, or 0 if today is one: from Wednesday (4), (7 - 4 + 7) % 7
        // = 3.
        saturday.add(Calendar.DAY_OF_MONTH, (Calendar.SATURDAY - saturday.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        saturday.set(Calendar.HOUR_OF_DAY, 12);
        // A zone whose offset puts this moment on Saturday noon, for the receiver's Calendar.
        TimeZone.setDefault(new SimpleTimeZone((int) (saturday.getTimeInMillis() - System.currentTimeMillis()), "Saturday"));
        try {
            fireNext();
        } finally {
            // Restored in finally, so a failure cannot leave the shifted zone in place for later
            // tests.
            TimeZone.setDefault(zone);
        }
        // The weekday-only alarm must post nothing on a Saturday.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void blankNameKeepsEditScreenOpen() throws Exception {
        Support.assertBlankNameRefused(R.id.navigation_notifications, AlarmEditActivity.class);
    }
}
