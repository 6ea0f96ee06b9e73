/*
 * Provides display helpers and a string encryption routine. dpToPx and getScreenSize read display
 * metrics from the given context. encryptWithKey joins three strings into key material, builds an
 * AES key from it and returns the ciphertext as lowercase hex.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceUtils
{
    public static int dpToPx(final int dp, final Context context) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by the screen density and then
        // truncated. At density 1.5, 10 dp gives 15; at 1.33, 3 dp gives 3.99, which truncates to
        // 3.
        return (int)TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }
    
    public static Point getScreenSize(final Context context) {
        final Point point = new Point();
        // An Activity reports its default display's size through the window manager. Other
        // contexts fall back to the resource display metrics.
        if (context instanceof Activity) {
            ((Activity)context).getWindowManager().getDefaultDisplay().getSize(point);
        }
        else {
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        }
        return point;
    }
    
    // Builds an AES key from the hex codes of the first 32 characters of the combined key
    // and returns the hex-encoded ciphertext, or "" on failure.
    public static String encryptWithKey(final String plainText, final String keyPrefix, final String keySuffix) {
        final String combinedKey = AdSdkCallbacks.concatThree(keyPrefix, keySuffix, "REPLACE_WITH_32_CHARACTER_SECRET");
        String keyHex = "";
        // The joined key needs at least 32 characters, or charAt throws outside the try block. A
        // character from 0x10 to 0xFF adds two hex digits; others add one or more than two, which
        // shifts the later byte pairs.
        for (int i = 0; i < 32; ++i) {
            keyHex = new StringBuilder(keyHex).append(Integer.toHexString(combinedKey.charAt(i))).toString();
        }
        try {
            // Decodes hex pairs back into bytes. With two digits per character this gives 32
            // bytes, an AES-256 key. An odd digit count drops the last digit.
            final int keyLength = keyHex.length() / 2;
            final byte[] keyBytes = new byte[keyLength];
            for (int j = 0; j < keyLength; ++j) {
                keyBytes[j] = (byte)Integer.parseInt(keyHex.substring(j * 2, j * 2 + 2), 16);
            }
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            final Cipher instance = Cipher.getInstance("AES");
            // Mode 1 is Cipher.ENCRYPT_MODE. The bare "AES" transformation uses the provider's
            // default mode and padding. The text is encoded with the platform default charset.
            instance.init(1, key, instance.getParameters());
            final byte[] doFinal = instance.doFinal(plainText.getBytes());
            final StringBuilder sb = new StringBuilder(doFinal.length * 2);
            for (int k = 0; k < doFinal.length; ++k) {
                final int value = doFinal[k] & 0xFF;
                // Pads small values so every byte takes exactly two characters; for example 0x0a
                // becomes "0a".
                if (value < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        }
        catch (Exception ex) {
            // Any failure in key building or encryption returns an empty string instead of
            // throwing.
            return "";
        }
    }
}
