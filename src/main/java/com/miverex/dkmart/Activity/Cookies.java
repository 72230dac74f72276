/*
 * Screen that only inflates the activity_cookies layout and adds no behaviour of its own.
 */
package com.miverex.dkmart.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miverex.dkmart.R;

public class Cookies extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookies);
    }
}
