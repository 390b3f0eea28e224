/*
 * Collects response bytes across calls and lets a thread wait until they form a frame whose CRC
 * checks out; putResponse appends and wakes waiters on the same monitor that getResponse blocks
 * on.
 */
package com.garlador.hvr.helper;

public class WaitRoom {
    private final long timeout_ms;
    private byte[] bytes = new byte[0];


    public WaitRoom(long timeout_ms) {
        this.timeout_ms = timeout_ms;
    }

    public synchronized byte[] getResponse() {
        // Waits only once, up to timeout_ms (zero means no limit); after a timeout it returns
        // whatever has accumulated, even if the CRC check still fails.
        if (bytes == null || bytes.length == 0 || !ByteHelper.checkCRC(bytes)) {

            try {
                wait(timeout_ms);
            } catch (InterruptedException e) {
                // Kept for the caller, which learns of it at its next wait.
                Thread.currentThread().interrupt();
            }
        }

        return bytes.length == 0 ? null : bytes;
    }

    public synchronized void putResponse(byte[] value) {

        if (value == null)
            return;


        // Appends to the buffer, e.g. 3 bytes held plus 4 new gives a 7-byte array.
        byte[] newBytes = new byte[bytes.length + value.length];
        System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
        System.arraycopy(value, 0, newBytes, bytes.length, value.length);
        bytes = newBytes;

        if (ByteHelper.checkCRC(bytes)) {
            notifyAll();
        }

    }
}
