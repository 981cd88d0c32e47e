/*
 * Shows a screen of twelve buttons, each of which opens EducationActivity on a fixed page name.
 * browse appends ".html" to the name and passes it under the "url" extra. Each button's listener
 * only calls browse with its own name.
 */
package com.example.nahradninikotin.ui.tutorials;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.example.nahradninikotin.EducationActivity;
import com.example.nahradninikotin.R;

public class TutorialsFragment extends Fragment {

    private TutorialsViewModel mViewModel;

    /**
     * Example: browse("lecba") starts EducationActivity with the url extra "lecba.html"; turning
     * that name into a page is left to the activity.
     */
    protected void browse(String url)
    {
        Intent intent = new Intent(this.getActivity(), EducationActivity.class);
        intent.putExtra("url", url + ".html");
        startActivity(intent);
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {


        // Scoped to this fragment, so the same instance is returned while the fragment lives,
        // across configuration changes.
        mViewModel =
                ViewModelProviders.of(this).get(TutorialsViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_tutorials, container, false);

        // Ids button22 to button33 map in order to the twelve pages below; the layout must define
        // each of them, or setOnClickListener is called on null.
        Button tutorial_1 = root.findViewById(R.id.button22);
        tutorial_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("fyzickazavislost");
            }
        });

        Button tutorial_2 = root.findViewById(R.id.button23);
        tutorial_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("abstinencnipriznaky");
            }
        });

        Button tutorial_3 = root.findViewById(R.id.button24);
        tutorial_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("lecba");
            }
        });

        Button tutorial_4 = root.findViewById(R.id.button25);
        tutorial_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("formy");
            }
        });

        // From here on the names come in pairs: a base page, then the same base with "_pouzit"
        // appended.
        Button tutorial_5 = root.findViewById(R.id.button26);
        tutorial_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("zvykacky");
            }
        });

        Button tutorial_6 = root.findViewById(R.id.button27);
        tutorial_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("zvykacky_pouzit");
            }
        });

        Button tutorial_7 = root.findViewById(R.id.button28);
        tutorial_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("spreje");
            }
        });

        Button tutorial_8 = root.findViewById(R.id.button29);
        tutorial_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("spreje_pouzit");
            }
        });

        Button tutorial_9 = root.findViewById(R.id.button30);
        tutorial_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("mikrotablety");
            }
        });

        Button tutorial_10 = root.findViewById(R.id.button31);
        tutorial_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("mikrotablety_pouzit");
            }
        });

        Button tutorial_11 = root.findViewById(R.id.button32);
        tutorial_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("naplasti");
            }
        });

        Button tutorial_12 = root.findViewById(R.id.button33);
        tutorial_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse("naplasti_pouzit");
            }
        });

        return root;
    }

}
