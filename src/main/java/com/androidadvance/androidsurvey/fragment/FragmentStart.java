/*
 * Shows the survey's opening card. onCreateView inflates the layout and wires the continue button,
 * then onActivityCreated fills the text view with the intro message rendered from HTML; the button
 * hands control back to the hosting SurveyActivity, which moves to the next card.
 */
package com.androidadvance.androidsurvey.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidadvance.androidsurvey.R;
import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.SurveyProperties;

public class FragmentStart extends Fragment {

    /**
     * Host activity, assigned in onActivityCreated, which runs after onCreateView, and cast to
     * SurveyActivity only when the button is tapped.
     */
    private FragmentActivity mContext;
    private TextView textView_start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the xml file for the fragment
        ViewGroup view_root = (ViewGroup) inflater.inflate(R.layout.fragment_start, container, false);

        textView_start = view_root.findViewById(R.id.textView_start);

        // Button Continue, go to the next card
        Button button_go_next = view_root.findViewById(R.id.button_continue);
        button_go_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SurveyActivity) mContext).go_to_next();
            }
        });

        return view_root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        // The properties must be stored under the key "survery_properties", spelled exactly that
        // way, by whoever builds the arguments; the intro text is treated as HTML.
        SurveyProperties surveyProperties = (SurveyProperties) getArguments().getSerializable("survery_properties");

        textView_start.setText(Html.fromHtml(surveyProperties.getIntroMessage()));

    }
}
