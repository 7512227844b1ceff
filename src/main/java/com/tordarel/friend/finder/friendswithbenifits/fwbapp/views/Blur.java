/*
 * Blurs a bitmap by averaging each pixel with its neighbours. fastblur copies the pixels into an
 * array, runs pass along the rows into a second array, runs it along the columns back again, and
 * writes the result into the copy. Each pass keeps a running sum per channel, so its cost does not
 * grow with the radius. At the edges the border pixel repeats.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.views;

import android.content.Context;
import android.graphics.Bitmap;

/** Box blur of a bitmap (one horizontal and one vertical pass). */
public class Blur {

    /** A blurred copy of bitmap; radius below 1 gives a plain copy. */
    public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
        // The mutable ARGB_8888 copy leaves the caller's bitmap as it was.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        // For rows, len is the width, lines the height, step 1 between pixels and stride w between
        // rows. The next call swaps these to walk columns, with step w and stride 1.
        pass(pix, tmp, w, h, radius, 1, w);
        pass(tmp, pix, h, w, radius, w, 1);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    // averages each of the lines (len pixels, step apart; lines stride apart) over 2 * r + 1 pixels
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        // The window size: radius 2 averages 5 pixels.
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int a = 0, red = 0, g = 0, b = 0;
            // Fills the window centred on pixel 0. Out-of-range indices clamp to the edge, so with
            // r = 2 the sum holds pixel 0 three times plus pixels 1 and 2.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                // The unsigned shift reads alpha as 0 to 255 rather than as a negative number.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division by n truncates each channel's average.
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                // Slides the window by adding pixel i+r+1 and dropping pixel i-r, so the sums then
                // belong to pixel i+1.
                int add = in[base + clamp(i + r + 1, len) * step];
                int sub = in[base + clamp(i - r, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}
