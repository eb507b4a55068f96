/*
 * Stand-in for the Nokia UI API's Sound, the phone's tone player, which no registry serves. It
 * plays nothing: it prints one line when it plays or stops, with the first bytes of the tone, so
 * a run shows which tone played.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;

    private byte[] data;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public void play(int loops) {
        StringBuffer line = new StringBuffer("Sound: play ").append(loops).append(" x tone");
        for (int i = 0; i < 8 && i < data.length; i++) {
            line.append(' ').append(Integer.toHexString(data[i] & 0xff));
        }
        System.out.println(line.toString());
    }

    public void stop() {
        System.out.println("Sound: stop");
    }
}
