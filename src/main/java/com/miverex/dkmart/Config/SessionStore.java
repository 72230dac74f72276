/*
 * Keeps the user's session in the private "ServiceUser" preferences file. Each save method writes
 * a group of string values through one shared editor, sets IsLoggedIn to true and calls apply, so
 * the change is visible in memory at once and reaches disk in the background. Other screens read
 * these keys straight from the same file, for example M_KEY. The list savers work differently:
 * they serialise a list of Order objects to JSON with Gson and store it in the app's default
 * preferences file under a key the caller picks, not in "ServiceUser".
 */
package com.miverex.dkmart.Config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.miverex.dkmart.model.Order;

import java.util.ArrayList;
import java.util.Random;

public class SessionStore {
    Context context;
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionStore(Context context){
        this.context = context;
        // pref and secondPref open the same file by the same name and mode, so both see the same
        // values.
        pref = this.context.getSharedPreferences("ServiceUser", PRIVATE_MODE);
        secondPref = context.getSharedPreferences("ServiceUser", PRIVATE_MODE);
        secondPref.edit();
        // Created once and reused by every save method; changes staged on it are written by the
        // next apply.
        editor = pref.edit();
    }
    /**
     * Returns a value from 0 to 4 inclusive, drawn from a new Random on each call; callers pass it
     * to LoadingDialog.
     */
    public int randomIndex(){
        Random r = new Random();
        return r.nextInt(5);
    }
    public void saveToken(String token){
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("token", token);
        // commit changes
        editor.apply();
    }
    /**
     * mKey is stored as M_KEY, which the fragments read back with an empty-string default when it
     * is absent.
     */
    public void saveLoginStatus( String mKey,String status){
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("M_KEY", mKey);
        editor.putString("status", status);
        // commit changes
        editor.apply();
    }
    /**
     * The delivery charges are stored as the string received, under Delivery_charg, and the
     * address id under UserAdrID.
     */
    public void saveAddress(String deliveryCharges, String addressId,String label,String address){
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("address", address);
        editor.putString("label", label);
        editor.putString("UserAdrID", addressId);
        editor.putString("Delivery_charg", deliveryCharges);
        // commit changes
        editor.apply();
    }
    /**
     * The eight settings strings go under fixed keys such as min_wallet and Secret_Key, and
     * readers must use these exact names.
     */
    public void saveSettings(String wallet, String shop,String version,String version_message,String close_day,String secretkey ,String payment,String time){
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("min_wallet", wallet);
        editor.putString("min_shop", shop);
        editor.putString("version", version);
        editor.putString("version_message", version_message);
        editor.putString("close_day", close_day);
        editor.putString("Secret_Key", secretkey);
        editor.putString("payment_status", payment);
        editor.putString("arriving_time", time);

        // commit changes
        editor.apply();
    }
    /**
     * A null argument removes its key instead of storing null, as SharedPreferences.Editor does
     * for putString.
     */
    public void saveUser(String userID,String userTimestamp,String userRegisteredDate,String userType,String userimage,String userName,String userEmail,String userMobile,String userPassword,String userFcm,String userRewardWallet,String userReferral_code){
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("user_id", userID);
        editor.putString("user_timestamp", userTimestamp);
        editor.putString("user_reg_date", userRegisteredDate);
        editor.putString("user_group_id", userType);
        editor.putString("user_image", userimage);
        editor.putString("user_name", userName);
        editor.putString("user_email", userEmail);
        editor.putString("user_mobile_number", userMobile);
        editor.putString("user_password", userPassword);
        editor.putString("user_mobile_token", userFcm);
        editor.putString("user_wallet", userRewardWallet);
        editor.putString("user_referral_code", userReferral_code);

        // commit changes
        editor.apply();
    }
    /**
     * This local editor hides the field and belongs to the default preferences file. The whole
     * list is replaced on each call, and the key decides which slot it lands in.
     */
    public void saveTopVegetables(ArrayList<Order> models,String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(models);
        editor.putString(key, json);
        editor.apply();
    }
    public void saveSelectedDate(String date){
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("selectedDate", date);
        // commit changes
        editor.apply();
    }
    /**
     * Same steps as saveTopVegetables. The method name has no effect on storage, so two savers
     * given the same key overwrite each other.
     */
    public void saveTopFruits(ArrayList<Order> models,String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(models);
        editor.putString(key, json);
        editor.apply();
    }
    public void saveHomeSliders(ArrayList<Order> models,String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(models);
        editor.putString(key, json);
        editor.apply();
    }
    public void saveVeggieSliders(ArrayList<Order> models,String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(models);
        editor.putString(key, json);
        editor.apply();
    }
    public void saveFruitSliders(ArrayList<Order> models,String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(models);
        editor.putString(key, json);
        editor.apply();
    }
    SharedPreferences secondPref;

}
