/*
 * Shows the terms screen with three links: the privacy policy, the cookies page and the terms of
 * the application. onAgree opens mobile verification. Only the terms link finishes this activity,
 * so back returns here from the other two pages but not from the terms page.
 */
package com.miverex.dkmart.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miverex.dkmart.R;

public class TermsAndConditionActivity extends AppCompatActivity {
    TextView cookiesView;
    TextView privacyPolicyView;
    TextView termsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        privacyPolicyView = findViewById(R.id.privacy_Policy);
        cookiesView = findViewById(R.id.cookies);
        termsView = findViewById(R.id.terms);


        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), PrivacyPolicy.class);
                    startActivity(intent);
            }
        });

        cookiesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Cookies.class);
                    startActivity(intent);
            }
        });

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), TermsofApplication.class);
                    startActivity(intent);
                    finish();
            }
        });

    }
    /**
     * Public with a single View parameter, the form Android needs for a handler named in a
     * layout's onClick attribute. Unlike the terms link, it does not finish the activity, so back
     * from verification returns here.
     */
    public void onAgree(View view) {
        startActivity(new Intent(this,VerifyMobileActivity.class));
    }
}
