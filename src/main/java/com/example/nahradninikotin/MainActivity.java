/*
 * Sets up the main screen: it marks the survey as skipped in shared preferences, connects the
 * bottom navigation bar to the navigation controller with four top-level destinations, and creates
 * a high-importance notification channel on Android O and later. It then registers an
 * AlarmReceiver for ACTION_NAME broadcasts and builds an AlarmWorker with the same action and
 * receiver. The receiver registered in onCreate is unregistered in onDestroy, so these two calls
 * pair over the activity's lifetime. Back presses are swallowed.
 */
package com.example.nahradninikotin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    /**
     * Built in the constructor and matching only ACTION_NAME, so the receiver reacts to no other
     * broadcast.
     */
    private IntentFilter myFilter;
    BroadcastReceiver alarmReceiver;
    /**
     * Shared by the filter and AlarmWorker. A broadcast reaches the receiver only when its action
     * equals this string.
     */
    public static final String ACTION_NAME = "nahradninikotin.alarm";

    public MainActivity() {
        myFilter = new IntentFilter(ACTION_NAME);
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "NOTIF_CHANNEL_NAME";
            String description = "description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Notifications meant for this channel have to be posted with the same id string.
            NotificationChannel channel = new NotificationChannel("NOTIF_CHANNEL_ID", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The empty override does not call super, so the back key neither pops the navigation stack
     * nor finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is written as true on every launch of this activity. apply() stores it
        // asynchronously.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("skip_survey", true);
        editor.apply();

        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_items, R.id.navigation_notifications, R.id.navigation_tutorials)
                .build();
        // This lookup needs the layout inflated, so it must stay after setContentView.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        createNotificationChannel();

        // create receiver and worker
        alarmReceiver = new AlarmReceiver(this);
        // Register the receiver
        registerReceiver(alarmReceiver, myFilter);
        // The worker gets the activity, the same action string and the receiver that was just
        // registered.
        new AlarmWorker(this, ACTION_NAME, alarmReceiver);

    }

    /** Removes every registration of the receiver, this one and AlarmWorker's. */
    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(alarmReceiver);
        super.onDestroy();
    }
}
