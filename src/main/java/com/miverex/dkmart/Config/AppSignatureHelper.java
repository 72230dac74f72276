/*
 * Builds a short hash for each signing certificate of the running app. The package name and
 * certificate text are joined, hashed with SHA-256, cut to 9 bytes and Base64-encoded to 11
 * characters, which is the app-hash form the SMS Retriever API matches in incoming messages.
 * Extending ContextWrapper lets the helper call getPackageName and getPackageManager on the
 * wrapped context. Failures are logged and give an empty list or a skipped entry, never an
 * exception to the caller.
 */
package com.miverex.dkmart.Config;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();
    public AppSignatureHelper(Context base) {
        super(base);
    }
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // One hash is made per signature. Any exception, including a missing package, is
            // caught below, and the list built so far (possibly empty) is returned.
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                String hash = computeHash(packageName, signature.toCharsString());
                if (hash != null) {
                    appCodes.add(String.format("%s", hash));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Package not found", e);
        }
        return appCodes;
    }
    /**
     * StandardCharsets exists only from API 19, which is what this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String computeHash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            // Keeps the first 9 bytes. Nine bytes encode to exactly 12 Base64 characters with no
            // padding, and the substring below trims that to 11.
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            String base64Hash = Base64.encodeToString(hashSignature,
                    Base64.NO_PADDING | Base64.NO_WRAP);
            base64Hash = base64Hash.substring(0, 11);
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm Exception", e);
        }
        return null;
    }
}
