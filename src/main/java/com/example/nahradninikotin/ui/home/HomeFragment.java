/*
 * Home screen that shows a random tip, a spinner of saved product names and a recommendation text,
 * and starts a product timer. Tips come from the tips.txt asset and products from the same
 * products.data file DashboardFragment writes. The recommendation comes from
 * RecommendationCalculator after SurveyActivity.prepareCheck has been given the survey JSON asset.
 * The use button passes the selected product to AlarmWorker.setProductAlarm; spinner positions
 * match the data list because both are built in file order.
 */
package com.example.nahradninikotin.ui.home;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.androidadvance.androidsurvey.SurveyActivity;
import com.example.nahradninikotin.AlarmWorker;
import com.example.nahradninikotin.R;
import com.example.nahradninikotin.RecommendationCalculator;
import com.example.nahradninikotin.ui.dashboard.ProductData;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    /*! Loads products from file. */
    public void loadProducts(List<ProductData> data) {
        // Reads the format DashboardFragment.saveProducts writes, objects back to back until end
        // of file; a missing or empty file leaves the list empty.
        data.clear();
        try (FileInputStream fin = getActivity().getApplicationContext().openFileInput("products.data");
             ObjectInputStream stream = new ObjectInputStream(fin)) {
            ProductData cur = (ProductData) stream.readObject();
            boolean reading = true;
            while (reading && cur != null) {
                try {
                    data.add(cur);
                    cur = (ProductData) stream.readObject();
                } catch (EOFException e) {
                    reading = false;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            if (e instanceof EOFException) {
                System.out.println("Data file is empty.");
            } else {
                e.printStackTrace();
            }
        }
    }
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        BufferedReader reader = null;
        List<String> lines = new ArrayList<>();
        try {
            reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("tips.txt")));
            String line = reader.readLine();
            // Reading stops at end of file or at the first empty line, so lines after a blank line
            // are never shown as tips.
            while (line != null && !line.equals("")) {
                lines.add(line);
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //initialize randomizer
        Random randomGenerator = new Random();
        // Picks an index from 0 to size-1; with 5 tips, for example, 0 to 4.
        int picked = randomGenerator.nextInt(lines.size());
        TextView text = root.findViewById(R.id.tips);
        text.setText(lines.get(picked));

        Spinner menu = root.findViewById(R.id.spinner);
        // Loaded once when the view is created, so products changed later appear only after the
        // view is created again.
        final List<ProductData> data = new ArrayList<>();
        loadProducts(data);
        List<String> items = new ArrayList<>();
        // Titles are added in list order, so spinner position i corresponds to data.get(i).
        for (ProductData d : data) {
            items.add(d.getTitle());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, items);
        menu.setAdapter(adapter);

        TextView recommendation = root.findViewById(R.id.recommendation);
        // Called before the recommendation is generated; it receives null if the survey asset
        // cannot be read.
        SurveyActivity.prepareCheck(loadSurveyJson("nahr_nik_survey.json"), getActivity().getApplicationContext());

        recommendation.setText(Html.fromHtml(RecommendationCalculator.generateRecommendation()));
        // Lets the text view scroll when the recommendation is taller than the view.
        recommendation.setMovementMethod(new ScrollingMovementMethod());
        Button useBtn = root.findViewById(R.id.useButton);
        useBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no products the spinner has no selection, so a toast is shown instead.
                if (data.size() > 0) {
                    try {
                        System.out.println(menu.getSelectedItemPosition());
                        for (ProductData pd : data) {
                            System.out.println(pd.getTitle());
                        }
                        // The selected position indexes data directly, matching how items was
                        // built.
                        AlarmWorker.setProductAlarm(data.get(menu.getSelectedItemPosition()));
                        Toast.makeText(getActivity(), getResources().getString(R.string.timer_start), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                }
            }
        });

        return root;
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; returns
     * null on IOException.
     */
    private String loadSurveyJson(String filename) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
