// Stand-in for the tab-strip library: blends two ARGB colours (not the real library).
package net.lucode.hackware.magicindicator.buildins;

public class ArgbEvaluatorHolder {

    /** fraction 0 gives start, 1 gives end; each channel is blended linearly. */
    public static int eval(float fraction, int start, int end) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int s = (start >>> shift) & 0xFF, e = (end >>> shift) & 0xFF;
            result |= ((int) (s + (e - s) * fraction) & 0xFF) << shift;
        }
        return result;
    }
}
