/*
 * Shows a screen with one image that works as a retry button: each tap checks connectivity, and
 * only when a connection is found starts MainFragment, passing on the unique_id extra this
 * activity was started with.
 */
package com.miverex.dkmart.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.R;

public class InternetChecking extends AppCompatActivity {
    ImageView connectionImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_checking);
        // Read once at creation and captured by the click listener. It may be null if the extra
        // was not supplied, and is forwarded unchanged.
        String uniqueId = getIntent().getStringExtra("unique_id");
        connectionImage = findViewById(R.id.img1);
        connectionImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // a result of 0 means there is no connection
                if (NetworkUtil.getConnectivityStatus(InternetChecking.this) == 0) {
                    FancyToast.makeText(InternetChecking.this,
                            "No Internet Connection", Toast.LENGTH_SHORT, 3, false).show();
                    // Returning keeps the user on this screen so they can tap again after
                    // reconnecting.
                    return;
                }
                Intent submit = new Intent(InternetChecking.this, MainFragment.class);
                submit.putExtra("unique_id", uniqueId);
                startActivity(submit);

            }
        });
    }

}
