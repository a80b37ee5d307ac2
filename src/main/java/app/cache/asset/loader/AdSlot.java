/*
 * Queries an NTP server over UDP once per pingHost call and keeps three results: the estimated
 * offset between the server clock and the local clock, the corrected time at the moment the reply
 * arrived, and the elapsedRealtime reading at that moment. writeTime and readTime convert between
 * Java milliseconds since 1970 and the 64-bit NTP format of seconds since 1900 plus a 32-bit
 * fraction. The fields stay 0 until a call succeeds, and a failed call leaves earlier values in
 * place.
 */
package app.cache.asset.loader;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class AdSlot {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    /**
     * (365×70+17) days × 86400 = 25567 × 86400 = 2208988800 seconds from 1900 to 1970; the 17
     * counts the leap days in that span.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean pingHost(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // The timeout is in milliseconds and bounds the receive; a timeout throws, and the
            // call then returns false.
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT);
            // Sets the header's version field (bits 3–5) and mode field (low three bits) to 3
            // each, 27 in all; mode 3 is client.
            buffer[0] = 3 | (3 << 3);
            long requestTime = System.currentTimeMillis();
            // Monotonic ticks are taken alongside the wall time, so the reply time below does not
            // depend on wall-clock changes during the round trip.
            long requestTicks = SystemClock.elapsedRealtime();
            // The send time goes in the transmit field at offset 40; the server echoes it back as
            // the originate field at 24.
            writeTime(buffer, 40, requestTime);
            socket.send(request);
            // The reply overwrites the same buffer the request used.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Reply time is the send wall time plus the elapsed ticks: sent at 1000 with 100 ms
            // elapsed gives 1100.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTime(buffer, 24);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // offset = ((receive − originate) + (transmit − reply)) / 2. For example, originate
            // 1000, receive 1600, transmit 1610 and reply 1100 give (600 + 510) / 2 = 555 ms, with
            // the server ahead.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Corrected time at the reply: 1100 + 555 = 1655 in the example. Pairing it with
            // responseTicks lets a later elapsedRealtime reading be advanced from this point.
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    private static long read32(byte[] buffer, int pos) {
        // Only the top byte is widened to long before shifting, so bit 31 does not sign-extend;
        // the other bytes fit in an int. The result is an unsigned 32-bit value.
        return ((long) (buffer[pos] & 0xff) << 24) | ((buffer[pos + 1] & 0xff) << 16)
                | ((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 3] & 0xff);
    }

    private static long readTime(byte[] buffer, int pos) {
        long seconds = read32(buffer, pos);
        long fraction = read32(buffer, pos + 4);
        // The fraction is in units of 2^-32 seconds, so 0x80000000 gives 500 ms, and the seconds
        // are moved from the 1900 epoch to the 1970 epoch.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTime(byte[] buffer, int pos, long time) {
        long seconds = time / 1000L;
        // For a time of 1500 ms: seconds is 1, and the fraction is 500 × 2^32 / 1000 = 0x80000000.
        long fraction = ((time - seconds * 1000L) * 0x100000000L) / 1000L;
        seconds += OFFSET_1900_TO_1970;
        // Both halves are written big-endian, most significant byte first: the seconds in pos to
        // pos+3 and the fraction in pos+4 to pos+7.
        for (int i = 3; i >= 0; i--) {
            buffer[pos + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
        }
        for (int i = 7; i >= 4; i--) {
            buffer[pos + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
