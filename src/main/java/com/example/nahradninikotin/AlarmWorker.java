/*
 * Schedules reminders with AlarmManager as broadcasts of one custom action, delivered to a
 * receiver registered at runtime. All state is static and set by the constructor, which must run
 * before any static method; isInitialised reports whether it has. Recurring alarms are loaded from
 * the private file "alarms.data" and scheduled by their ID for the next occurrence of their hour
 * and minute, while product timers fire once after a relative delay. Both put their object into
 * the intent as a Base64 serialized string for AlarmReceiver to decode.
 */
package com.example.nahradninikotin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.nahradninikotin.ui.dashboard.ProductData;
import com.example.nahradninikotin.ui.notifications.AlarmData;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

public class AlarmWorker {

    private static BroadcastReceiver receiver;
    private static Activity context;
    private static String ACTION_NAME;
    private static IntentFilter myFilter;
    private static List<AlarmData> previousData;

    public AlarmWorker(Activity con, String ACTION, BroadcastReceiver rec) {
        context = con;
        ACTION_NAME = ACTION;
        receiver = rec;
        myFilter = new IntentFilter(ACTION_NAME);
        reloadDataAutoAdd();
    }

    /**
     * Reads AlarmData objects one after another until end of file or a null entry. An empty file
     * makes the first readObject throw EOFException, which only logs a message; any other failure
     * keeps whatever was read before it. Every loaded alarm is then scheduled again, and the list
     * is kept in previousData. The method is synchronized on the class, so the constructor and
     * AlarmReceiver can't reload at the same time.
     */
    synchronized public static void reloadDataAutoAdd() {
        //LOAD
        List<AlarmData> data = new ArrayList<>();
        try (FileInputStream fis = context.getApplicationContext().openFileInput("alarms.data");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            boolean reading = true;
            AlarmData lastObj = (AlarmData) ois.readObject();
            while ( reading && lastObj != null ) {
                try  {
                    // read from file here:

                    data.add(lastObj);
                    lastObj = (AlarmData) ois.readObject();
                } catch (EOFException ex) {
                    reading=false;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            if ( e instanceof EOFException ) {
                System.out.println("Data file is empty.");
            } else {
                e.printStackTrace();
            }
        }

        //ADD TO RECEIVER
        for ( AlarmData alarm : data ) {
            addAlarm(alarm);
        }
        previousData = data;
    }

    /**
     * Returns the epoch time of the next hours:minutes, with seconds zeroed. At 14:30, a request
     * for 9:15 falls before now, so 24 hours are added and tomorrow's 9:15 is returned; a request
     * for 16:00 gives today. The result is currentTimeMillis plus the gap between the target and a
     * fresh now. This is also how an alarm that just fired is set for the next day when
     * AlarmReceiver reloads.
     */
    private static long convertTime(int hours, int minutes) {
        Calendar now = Calendar.getInstance();
        System.out.println(now.getTime());
        now.set(Calendar.HOUR_OF_DAY, hours);
        now.set(Calendar.MINUTE, minutes);
        now.set(Calendar.SECOND, 0);
        System.out.println(now.getTime());
        if(Calendar.getInstance().after(now)){ // We dont want to allow for setting in the past
            now.add(Calendar.HOUR_OF_DAY, 24);
        }
        System.out.println(now.getTime());
        System.out.println("-----------CALOUT: "+(now.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()));
        return System.currentTimeMillis() + now.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
    }

    public static void cancelAlarm(int ID) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Built with the same action and request code as addAlarm, so it matches the broadcast
        // scheduled for that alarm ID.
        Intent intent = new Intent(ACTION_NAME);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public static boolean addAlarm( AlarmData data ) {
        System.out.println("--- ADD ---");
        context.registerReceiver(receiver, myFilter);
        Intent intent = new Intent(ACTION_NAME);
        try {
            // If serialization fails, the intent goes out without "obja", and AlarmReceiver then
            // shows its "Null" default with id 0.
            intent.putExtra("obja", toString(data));
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        // The alarm ID is the request code and FLAG_UPDATE_CURRENT is used, so scheduling the same
        // ID again replaces the earlier pending broadcast and its extras instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, data.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = convertTime(data.getHours(), data.getMinutes());
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        System.out.println(System.currentTimeMillis() + "/" + timeInMillis);
        return true;
    }

    /**
     * Serializes one object and Base64-encodes the bytes; AlarmReceiver.fromString reverses it.
     */
    private static String toString( Serializable o ) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream( baos );
        oos.writeObject( o );
        oos.close();
        return Base64.getEncoder().encodeToString(baos.toByteArray());
    }

    public static boolean setProductAlarm( ProductData data) {
        System.out.println("--- ADD ---");
        System.out.println(data.getTitle());
        context.registerReceiver(receiver, myFilter);
        Intent intent = new Intent(ACTION_NAME);
        try {
            intent.putExtra("objp", toString(data));
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        // Each timer takes its own request code, so a pending one is neither reused nor replaced.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // A relative delay: 1 hour 30 minutes gives now plus 3 600 000 + 1 800 000 = 5 400 000 ms.
        long timeinmillis = System.currentTimeMillis() + data.getHours()*60*60*1000 + data.getMinutes()*60*1000;
        am.setExact(AlarmManager.RTC_WAKEUP, timeinmillis, pendingIntent);
        System.out.println(System.currentTimeMillis() + "/" + timeinmillis);
        return true;
    }

    public static boolean isInitialised() {
        return context != null && ACTION_NAME != null && receiver != null;
    }
}
