/*
 * Gets network time: requestTime sends one 48-byte client packet over UDP, takes the transmit
 * timestamp from the reply and stores it in ntpTime plus half the round trip. It returns false on
 * any exception, with ntpTime unchanged, and also when the reply's timestamp is all zero;
 * getNtpTime returns the stored value, so call it after a true result.
 */
package com.ixnevex.fc.usercenter.network.encrypt;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client: asks an NTP server for the time over UDP (port 123) and corrects it by
 * half the round trip.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days, 25,567 days or
     * 2,208,988,800 s.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;

    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[0] = 0x1b; // leap indicator 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // The reply overwrote the shared buffer, so offset 40 holds the server's field; e.g. a
            // 40 ms round trip adds 20 ms.
            ntpTime = transmitTime + (responseTime - requestTime) / 2;
            return transmitTime > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The server's time in milliseconds since 1970, valid after requestTime returned true. */
    public long getNtpTime() {
        return ntpTime;
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) return 0;
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xff and widening the top byte to long keep bytes of 0x80 and up positive.
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }
}
