/*
 * Shows the device's last known location on a Google map. onCreate obtains a fused location client
 * and calls requestLocation, which asks for fine-location permission if needed and otherwise
 * fetches the last location. Once a non-null location arrives, it is kept in lastLocation and the
 * map fragment is loaded asynchronously. onMapReady then centres and marks the map on that stored
 * point.
 */
package com.miverex.dkmart.Fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.miverex.dkmart.R;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    Location lastLocation;
    FusedLocationProviderClient locationClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        requestLocation();
    }
    private void requestLocation() {
        // Permission is requested only when both fine and coarse location are denied; either grant
        // alone lets the lookup proceed. Request code 101 ties the answer back to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},101);
            return;
        }
        locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location result) {
                Location location = (Location) result;
                // A null last location, which the client returns when no fix is cached, ends the
                // flow here: the map is never loaded.
                if(location != null) {
                    lastLocation = location;
                    Toast.makeText(getApplicationContext(),lastLocation.getLatitude() + "" + lastLocation.getLongitude(),Toast.LENGTH_SHORT).show();
                    SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.myMap);
                    mapFragment.getMapAsync(MapsActivity.this);
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted first permission retries the lookup; a denial or an empty result array
        // leaves the screen without a location.
        if (requestCode == 101 && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            requestLocation();
        }
    }
    @Override
    public void onMapReady(GoogleMap map) {
        // lastLocation is non-null here because getMapAsync is reached only after it is assigned.
        LatLng ll = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ll);
        markerOptions.title("I am here!");
        map.animateCamera(CameraUpdateFactory.newLatLng(ll));
        // The second animation, at zoom level 5, takes over from the first, so the camera ends
        // centred on the point at that zoom.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll,5));
        map.addMarker(markerOptions);
    }

}
