/*
 * Reads device and app environment data: Bluetooth state, a manifest meta-data level, the package
 * name, and region and API key values from the AGConnect config. It also produces SHA-256 hex
 * digests of the signing certificate, and of the package name combined with that signature. The
 * methods are static and independent, except that getAppHash builds on getPackageName and
 * getAppSignature.
 */
package com.huawei.hms.nearby.config;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.common.util.Preconditions2;
import com.huawei.hms.nearby.common.utils.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
* Env utils
*/
public final class EnvUtils {

    @SuppressLint("MissingPermission")
    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on a device without Bluetooth hardware, which this method
        // reports as disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    /**
     * Get min api level
     *
     * @param ctx ctx
     * @return api level
     */
    public static int getApiLevel(Context ctx) {
        // Kept as the result when the package lookup fails.
        int minApiLevel = 1;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the key com.huawei.hms.min_api_level:nearby:nearby. When that key is absent
            // from the meta-data Bundle, Bundle.getInt returns 0, not the default of 1.
            minApiLevel = appInfo.metaData
                    .getInt("com.huawei.hms.min_api_level:" + "nearby" + ":" + "nearby");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("StatusUtil", "Not Found PkgName, use default value.");
            minApiLevel = 1;
        }

        return minApiLevel;
    }

    /**
     * Get package name
     *
     * @param ctx ctx
     * @return package name
     */
    public static String getPackageName(Context ctx) {
        String packageName = ctx.getPackageName();
        Preconditions2.checkNotEmpty(packageName, "can't get package name.");
        return packageName;
    }

    /**
     * Get config region
     *
     * @param ctx ctx
     * @return region
     */
    public static String getRegion(Context ctx) {
        String region = AGConnectServicesConfig.fromContext(ctx).getString("region");
        // Null and empty regions both map to the fixed string UNKNOWN, so this method never
        // returns null or an empty string.
        if (TextUtils.isEmpty(region)) {
            return "UNKNOWN";
        } else {
            return region;
        }
    }

    /**
     * Get api key
     *
     * @param ctx ctx
     * @return api key
     */
    public static String getApiKey(Context ctx) {
        return readAgConfig(ctx, "client/api_key");
    }

    private static String readAgConfig(Context ctx, String key) {
        // Unlike getRegion, a missing value is not replaced. It goes to checkNotEmpty with a
        // message pointing at the config file download.
        String value = AGConnectServicesConfig.fromContext(ctx).getString(key);
        Preconditions2
                .checkNotEmpty(value, "must download agconnect-services.json from developer.huawei.com");
        return value;
    }

    /**
     * SHA-256 of the app's signing certificate, in hex; empty when the app is unsigned.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignature(Context ctx) {
        try {
            Signature[] signatures = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed. A null or empty array returns an empty string
            // instead of a digest.
            return signatures == null || signatures.length == 0 ? "" : sha256Hex(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * SHA-256 of the package name and signature together, in hex: one value per app build.
     */
    public static String getAppHash(Context ctx) {
        // The signature part is already hex text. An unsigned app (empty signature) gives the hash
        // of the package name alone, while the same name under different signing keys gives
        // different hashes.
        return sha256Hex((getPackageName(ctx) + getAppSignature(ctx)).getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Hex(byte[] data) {
        try {
            // The 32-byte digest is turned into text by HexUtils.bytesToHex.
            return HexUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // An unavailable algorithm yields an empty string, the same result as an unsigned app.
            return "";
        }
    }
}
