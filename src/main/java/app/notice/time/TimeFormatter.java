/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with three decrypted
 * separator strings.
 */
package app.notice.time;

public class TimeFormatter {
    public static String formatDuration(int seconds) {
        int s = seconds % 3600;
        int h = 0;
        int m;
        // Example: 3725 gives h 1, m 2, s 5; 7200 gives 2, 0, 0; 125 takes the else branch and
        // gives 0, 2, 5. Negative input also goes to the else branch, and Java's truncating
        // division gives negative parts, so -61 yields m -1 and s -1.
        if (seconds >= 3600) {
            h = seconds / 3600;
            if (s != 0) {
                if (s >= 60) {
                    m = s / 60;
                    s %= 60;
                    if (s == 0) {
                        s = 0;
                    }
                } else {
                    m = 0;
                }
            } else {
                s = 0;
                m = 0;
            }
        } else {
            m = seconds / 60;
            s = seconds % 60;
            if (s == 0) {
                s = 0;
            }
        }
        return h + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 254) + m + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 136) + s + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 166);
    }
}
