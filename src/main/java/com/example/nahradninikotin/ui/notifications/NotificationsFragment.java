/*
 * Manages the alarm list shown on screen, read from a private file as a sequence of serialized
 * AlarmData objects, with one AlarmItem row per alarm. Create and edit requests go to
 * AlarmEditActivity. Results coming back with the SUCCESS code change the in-memory list, which is
 * written back to the file and then read again to rebuild the rows, after which AlarmWorker
 * reloads. Deletes take the same save-and-rebuild path and cancel the alarm by id. New ids come
 * from a counter kept in shared preferences.
 */
package com.example.nahradninikotin.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.example.nahradninikotin.AlarmWorker;
import com.example.nahradninikotin.R;
import com.example.nahradninikotin.ui.AlarmEditActivity;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment {

    /**
     * Result code the edit activity must return for onActivityResult to apply its extras; any
     * other code is ignored.
     */
    public static final int SUCCESS = 17;
    public static final int REQUEST_EDIT = 1;
    public static final int REQUEST_CREATE = 2;
    /**
     * Replaced by a freshly loaded list on every buildMenu, so after a rebuild it mirrors the
     * file.
     */
    private List<AlarmData> alarmList;
    private NotificationsViewModel notificationsViewModel;
    private AlarmData newData = null;
    private View root;
    public static final String ALARMS_FILE_NAME = "alarms.data";

    /**
     * Writes the objects one after another with no count or end marker, so loadAlarms reads until
     * the stream runs out. On an I/O error the stack trace is printed and nothing is rethrown.
     */
    public synchronized void  saveAlarms(List<AlarmData> data)
    {
        try {
            FileOutputStream fileOutputStream =  getActivity().getApplicationContext().openFileOutput(ALARMS_FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            for(AlarmData d : data)
            {
                objectOutputStream.writeObject(d);
            }
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the given list first, so on a read failure it holds only the alarms read before the
     * failure.
     */
    public void loadAlarms(List<AlarmData> existingList)
    {
        existingList.clear();
        try (FileInputStream fileInputStream =  getActivity().getApplicationContext().openFileInput(ALARMS_FILE_NAME);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            boolean reading = true;
            // When no objects follow the stream header, this first read throws EOFException, which
            // the outer catch reports as an empty data file.
            AlarmData data = (AlarmData)objectInputStream.readObject();
            while(reading && data != null) {
                try {
                    existingList.add(data);
                    // The end of the stream shows up as EOFException from this read, which stops
                    // the loop after the last object has been added.
                    data = (AlarmData)objectInputStream.readObject();
                }catch(EOFException e)
                {
                    reading = false;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // A missing file, as before the first save, makes openFileInput throw
            // FileNotFoundException, which lands in the else branch and leaves the list empty.
            if(e instanceof EOFException)
            {
                System.out.println("Data file is empty.");
            }
            else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves first, because buildMenu replaces alarmList with a copy read back from the file.
     */
    private void refreshData()
    {
        saveAlarms(alarmList);
        buildMenu();
    }

    private void buildMenu()
    {
        LinearLayout menu = root.findViewById(R.id.alarm_menu);
        menu.removeAllViews();
        alarmList = new ArrayList<>();
        loadAlarms(alarmList);

        for(int i = 0; i< alarmList.size(); i++)
        {
            final AlarmData data = alarmList.get(i);
            final AlarmItem item = new AlarmItem(getContext(), data);
            item.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // AlarmData does not override equals, so remove(Object) matches by identity
                    // and takes out exactly this build's object.
                    alarmList.remove(data);
                    refreshData();
                    AlarmWorker.cancelAlarm(data.getID());
                }
            });
            item.getEditButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getActivity(), AlarmEditActivity.class);
                    intent.putExtra("alarm_data", data);
                    // The position is looked up at click time; onActivityResult reads an "index"
                    // extra back and uses it with set for edits.
                    intent.putExtra("index", alarmList.indexOf(data));
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            });
            menu.addView(item);
        }
    }

    /**
     * Increments the counter stored under "last_id" and returns it, so the first id is 1 and each
     * later call returns the next number.
     */
    private synchronized int generateID() {

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int lastID = prefs.getInt("last_id", 0);
        lastID += 1;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("last_id", lastID);
        editor.apply();
        System.out.println("GENERATED ID: " + lastID);
        return lastID;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        notificationsViewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);
        root = inflater.inflate(R.layout.fragment_notifications, container, false);

        buildMenu();

        Button addBttn = root.findViewById(R.id.addBtn);
        addBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is taken on click, so a creation that does not come back with SUCCESS
                // still uses up an id.
                newData =  new AlarmData("Name", 0, 0, false, generateID());
                Intent intent = new Intent(getActivity(), AlarmEditActivity.class);
                intent.putExtra("alarm_data", newData);
                intent.putExtra("index", -1);
                startActivityForResult(intent, REQUEST_CREATE);
            }
        });

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // For REQUEST_CREATE the index extra is read but only REQUEST_EDIT uses it.
        if(resultCode == SUCCESS)
        {
            int index = intent.getExtras().getInt("index");
            AlarmData alarmData = (AlarmData)intent.getExtras().getSerializable("alarm_data");
            if(requestCode == REQUEST_CREATE)
            {
                alarmList.add(alarmData);
                System.out.println(getActivity());
            }
            else if(requestCode == REQUEST_EDIT)
            {
                alarmList.set(index, alarmData);
                System.out.println(getActivity());
            }
            refreshData();
            AlarmWorker.reloadDataAutoAdd();
        }
    }

}
