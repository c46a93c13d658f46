package com.branetix.exnative;

/**
 * Stand-in for the app's native library (com.branetix.exnative), which cannot be had. The native
 * cipher is replaced by a plain transform of its own, not the original: each byte is XORed with a
 * mask that depends on its position, so one call both encodes and decodes. Files written by the
 * original library cannot be read with it, nor the other way round.
 */
public enum NativeLibManager {
    INSTANCE;

    /**
     * A password of this stand-in's own; nothing uses it.
     */
    public String getDesPW() {
        return "standin";
    }

    public byte[] decryptOREncry(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ (0x5A + i * 7));
        }
        return out;
    }
}
