/*
 * Shows the policy as collapsible sections. onCreate looks up ten header rows and twelve detail
 * views, hides every detail, then attaches a toggle listener to each header. Headers 1 to 9 each
 * get their own listener class and header 10 gets PrivacyMultiToggleListener; details 11 and 12
 * have no header of their own, so they become visible only if some listener shows them. Each
 * listener receives this activity and reaches the views through its package-visible fields, which
 * are assigned before any click can happen.
 */
package com.miverex.dkmart.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.codesgood.views.JustifiedTextView;
import com.miverex.dkmart.R;

public class PrivacyPolicy extends AppCompatActivity {
    LinearLayout section1, section2, section3, section4, section5, section6, section7, section8, section9, section10;
    /**
     * Detail 4 is a LinearLayout rather than a JustifiedTextView, so it has its own field type.
     */
    LinearLayout section4Detail;
    JustifiedTextView section1Detail, section2Detail, section3Detail, section5Detail, section6Detail, section7Detail, section8Detail, section9Detail, section10Detail, section11Detail, section12Detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        section1 = findViewById(R.id.section_1);
        section2 = findViewById(R.id.section_2);
        section3 = findViewById(R.id.section_3);
        section4 = findViewById(R.id.section_4);
        section4Detail = findViewById(R.id.section_detail_4);
        section1Detail = findViewById(R.id.section_detail_1);
        section2Detail = findViewById(R.id.section_detail_2);
        section3Detail = findViewById(R.id.section_detail_3);


        section5 = findViewById(R.id.section_5);
        section6 = findViewById(R.id.section_6);
        section7 = findViewById(R.id.section_7);
        section8 = findViewById(R.id.section_8);
        section9 = findViewById(R.id.section_9);
        section10 = findViewById(R.id.section_10);

        section5Detail = findViewById(R.id.section_detail_5);
        section6Detail = findViewById(R.id.section_detail_6);
        section7Detail = findViewById(R.id.section_detail_7);
        section8Detail = findViewById(R.id.section_detail_8);
        section9Detail = findViewById(R.id.section_detail_9);
        section10Detail = findViewById(R.id.section_detail_10);
        section11Detail = findViewById(R.id.section_detail_11);
        section12Detail = findViewById(R.id.section_detail_12);

        // Hiding runs before the listeners are attached, so every section starts collapsed
        // whatever the layout declares.
        section1Detail.setVisibility(View.GONE);
        section4Detail.setVisibility(View.GONE);
        section3Detail.setVisibility(View.GONE);
        section2Detail.setVisibility(View.GONE);

        section5Detail.setVisibility(View.GONE);
        section6Detail.setVisibility(View.GONE);
        section7Detail.setVisibility(View.GONE);
        section8Detail.setVisibility(View.GONE);
        section9Detail.setVisibility(View.GONE);
        section10Detail.setVisibility(View.GONE);
        section11Detail.setVisibility(View.GONE);
        section12Detail.setVisibility(View.GONE);

       // The listeners get the activity rather than the clicked view, so any of them can reach any
       // section field.
       section1.setOnClickListener(new PrivacySection1ToggleListener(this));
       section2.setOnClickListener(new PrivacySection2ToggleListener(this));
       section3.setOnClickListener(new PrivacySection3ToggleListener(this));
       section4.setOnClickListener(new PrivacySection4ToggleListener(this));
       section5.setOnClickListener(new PrivacySection5ToggleListener(this));
       section6.setOnClickListener(new PrivacySection6ToggleListener(this));
       section7.setOnClickListener(new PrivacySection7ToggleListener(this));
       section8.setOnClickListener(new PrivacySection8ToggleListener(this));
       section9.setOnClickListener(new PrivacySection9ToggleListener(this));
       section10.setOnClickListener(new PrivacyMultiToggleListener(this));
    }
}
