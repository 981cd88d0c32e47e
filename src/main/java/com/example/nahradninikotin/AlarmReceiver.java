/*
 * Turns scheduled broadcasts into a visible reminder. The intent carries either a product timer
 * under "objp" or a recurring alarm under "obja", each a Base64 string of a serialized object that
 * fromString decodes while admitting only a limited set of classes. onReceive derives a title and
 * notification id and may skip weekends. It then posts a notification, wakes the screen and lifts
 * the keyguard for a while, re-arms stored alarms through AlarmWorker, and plays a sound, a toast
 * and a vibration.
 */
package com.example.nahradninikotin;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.nahradninikotin.ui.dashboard.ProductData;
import com.example.nahradninikotin.ui.notifications.AlarmData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Activity given at construction. It is the context for the notification builder and manager
     * and for the power, keyguard, ringtone and vibrator services, while the toast uses the
     * broadcast's own context.
     */
    private Activity main;
    public static final String NOTIFICATION_CHANNEL_ID = "NOTIF_CHANNEL_ID";
    public static final String NOTIFICATION_CHANNEL_NAME = "NOTIF_CHANNEL_NAME";
    public static final String CHANNEL_NAME = "Notification Channel";
    // How long the screen stays on and the keyguard off after an alarm.
    private static final long NOTICE_MILLIS = 10 * 1000L;


    public AlarmReceiver(Activity context) {
        main = context;
    }

    /**
     * Inverse of AlarmWorker.toString: Base64-decodes the string and deserializes one object.
     * resolveClass checks each class the stream names against isAlarmDataClass and throws
     * InvalidClassException for any other.
     */
    private static Object fromString(String s) throws IOException,
            ClassNotFoundException {
        byte[] data = Base64.getDecoder().decode(s);
        ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
                    ClassNotFoundException {
                Class<?> c = super.resolveClass(desc);
                if (!isAlarmDataClass(c)) {
                    throw new InvalidClassException(desc.getName(), "not part of alarm data");
                }
                return c;
            }
        };
        Object o = ois.readObject();
        ois.close();
        return o;
    }

    /**
     * Array types are reduced to their element type and primitives pass, so int[] and String[] are
     * accepted. Otherwise the name must start with this receiver's package, java.lang. or
     * java.util., so ProductData and AlarmData in its subpackages qualify while a class from
     * another library is refused.
     */
    private static boolean isAlarmDataClass(Class<?> c) {
        while (c.isArray()) {
            c = c.getComponentType();
        }
        if (c.isPrimitive()) {
            return true;
        }
        String name = c.getName();
        String appPackage = AlarmReceiver.class.getPackage().getName() + ".";
        return name.startsWith(appPackage) || name.startsWith("java.lang.") || name.startsWith("java.util.");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(intent.getAction());
        // Defaults used when neither extra is present or decoding fails: title "Null", no weekend
        // skip, and id 0.
        NotifData dataN = new NotifData("Null", false);
        dataN.getTitle();
        int dataID = 0;

        System.out.println("RECV DEBUG --------");
        System.out.println(intent.getExtras().keySet().size());
        System.out.println(intent.getExtras().keySet());
        for(String m : intent.getExtras().keySet()){
            System.out.println("KEY: "+m+" VALUE: "+intent.getExtras().get(m));
        }
        try {
            // "objp" wins when both keys exist. Product timers keep id 0, so each replaces the
            // previous product notification, while alarms notify under their own ID.
            if(intent.getExtras().containsKey("objp")) {
                ProductData productData = (ProductData) fromString(intent.getStringExtra("objp"));
                dataN = new NotifData(productData.getTitle(), false);
            } else if(intent.getExtras().containsKey("obja")) {
                AlarmData data = (AlarmData) fromString(intent.getStringExtra("obja"));
                dataN = new NotifData(data.getTitle(), !data.getWeekends());
                dataID = data.getID();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        String dataT = dataN.getTitle();

        // Weekend skip
        if ( dataN.ignoreOnWeekends() ) {

            // For alarms, the flag passed is the negation of getWeekends. On Saturday or Sunday
            // with the flag set, the method returns before any notification, wake-up, reload or
            // sound.
            Calendar cal = Calendar.getInstance();
            if ( cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                return;
            }
        }

        //PUSH NOTIFICATION
        NotificationCompat.Builder builder = new NotificationCompat.Builder(main, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setContentTitle(dataT)
                .setContentText("- Náhradní Nikotin")
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(main);

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(dataID, builder.build());

        // make device noticable -----------------------
        PowerManager powerManager = (PowerManager) main.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // The wake lock is acquired with a timeout, so it releases itself after NOTICE_MILLIS (10
        // 000 ms) without an explicit release call.
        wakeLock.acquire(NOTICE_MILLIS);

        KeyguardManager km = (KeyguardManager) main.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        final KeyguardManager.KeyguardLock kl = km.newKeyguardLock("TAG");
        kl.disableKeyguard();
        // The keyguard is re-enabled on the main thread after the same 10 seconds, matching the
        // screen wake-up window.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                kl.reenableKeyguard();
            }
        }, NOTICE_MILLIS);

        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //Reload data
        AlarmWorker.reloadDataAutoAdd();

        //Toast message
        Toast.makeText(context, dataT + " upozornění", Toast.LENGTH_LONG).show();

        //Notification sound
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(main.getApplicationContext(), alarmSound);
        r.play();

        //Vibrate
        Vibrator v = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(1000);
    }
}
