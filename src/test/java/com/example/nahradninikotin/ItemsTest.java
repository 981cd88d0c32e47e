/*
 * Drives the product list through MainActivity's Items tab. Each edit opens ProductEditActivity
 * from a list click, fills in the name and time, confirms, and hands the result back, after which
 * the rows are read as text. A second MainActivity checks that the list survives a restart.
 */
package com.example.nahradninikotin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.example.nahradninikotin.ui.ProductEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Items tab: products added, edited and deleted through ProductEditActivity, kept in products.data. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    private static void edit(MainActivity main, View button, String name, int hours, int minutes) {
        ProductEditActivity editor = Support.openEditor(main, button, ProductEditActivity.class);
        ((EditText) editor.findViewById(R.id.alarmEditName)).setText(name);
        TimePicker time = editor.findViewById(R.id.alarmEditTime);
        time.setHour(hours);
        time.setMinute(minutes);
        editor.findViewById(R.id.alarmEditConfirm).performClick();
        assertTrue(editor.isFinishing());
        // Delivers the editor's result to MainActivity, which updates its list before the rows are
        // read.
        Support.finish(main, editor);
    }

    @Test
    public void addEditDeleteProducts() throws Exception {
        MainActivity main = Support.startMain(R.id.navigation_items);
        edit(main, main.findViewById(R.id.addBtn), "Žvýkačky NICORETTE", 1, 0);
        edit(main, main.findViewById(R.id.addBtn), "Náplast", 16, 5);
        // A name longer than ten characters shows as its first ten plus "...", and minutes are
        // zero-padded: 16 and 5 give "16:05", and 0 and 45 give "0:45".
        assertEquals(Arrays.asList("Žvýkačky N... (1:00)", "Náplast (16:05)"), Support.rows(main));
        edit(main, Support.row(main, 0).findViewById(R.id.alarm_edit), "Sprej", 0, 45);
        // After the edit, row 1 is still the patch, so deleting it leaves only the spray.
        Support.row(main, 1).findViewById(R.id.alarm_delete).performClick();
        assertEquals(Arrays.asList("Sprej (0:45)"), Support.rows(main));

        MainActivity later = Support.startMain(R.id.navigation_items);
        assertEquals(Arrays.asList("Sprej (0:45)"), Support.rows(later));
    }

    @Test
    public void blankNameKeepsEditScreenOpen() throws Exception {
        Support.assertBlankNameRefused(R.id.navigation_items, ProductEditActivity.class);
    }
}
