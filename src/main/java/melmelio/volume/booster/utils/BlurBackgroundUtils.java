package melmelio.volume.booster.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Builds Picasso targets that show a blurred copy of the loaded image behind a dimming overlay.
 */
public class BlurBackgroundUtils {
    /** The blur runs on a copy this many times smaller, which is cheap and blurs more per pixel. */
    private static final int SCALE = 4;

    /**
     * Returns a target that puts a blurred copy of the loaded bitmap into imageView and sets the
     * overlay view's alpha. Picasso holds targets weakly, so the target is also kept as the
     * ImageView's tag until the next one replaces it; otherwise it could be collected before the
     * image arrives. On failure the ImageView is left as it was.
     *
     * @param radius blur radius in pixels of the scaled-down copy
     */
    public static Target getTargetImageBlur(final View overlay, final ImageView imageView, final float alpha,
                                            final int radius) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(blur(bitmap, radius));
                overlay.setAlpha(alpha);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        imageView.setTag(target);
        return target;
    }

    /**
     * Box-blurs a scaled-down copy of the bitmap, horizontally then vertically, twice over so the
     * result is close to a Gaussian blur. The source bitmap is not changed.
     */
    private static Bitmap blur(Bitmap source, int radius) {
        // max keeps an edge shorter than SCALE at 1 pixel, since a scaled bitmap cannot have size
        // 0; 1000 by 600 becomes 250 by 150.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // createScaledBitmap can hand back the source itself when the size does not change;
        // recycling that would break the caller's bitmap.
        if (small != source) {
            small.recycle();
        }
        int[] tmp = new int[w * h];
        for (int i = 0; i < 2; i++) {
            blurRowsTransposed(pixels, tmp, w, h, radius);
            // The second call transposes back, so after each pass pixels is again w by h, row by
            // row.
            blurRowsTransposed(tmp, pixels, h, w, radius);
        }
        // The result keeps the reduced size; it is not scaled back up here.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs each row of src (w by h) with a sliding window of 2 * radius + 1 pixels, edges
     * repeated, and writes the result transposed into dst (h by w), so two calls blur both ways.
     */
    private static void blurRowsTransposed(int[] src, int[] dst, int w, int h, int radius) {
        // radius 5 gives a window of 11 pixels; radius 0 gives 1 and copies the pixels unchanged
        // apart from the transposing.
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long a = 0, r = 0, g = 0, b = 0;
            // The first window is centred on x = 0, with the left edge pixel repeated for the
            // positions before it.
            for (int i = -radius; i <= radius; i++) {
                int p = src[row + clamp(i, w)];
                // The unsigned shift keeps alpha in 0 to 255 instead of sign-extending it.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Each average is at most 255, so the four channels fit back into their own bytes
                // without overlapping.
                dst[x * h + y] = (int) (a / div) << 24 | (int) (r / div) << 16 | (int) (g / div) << 8
                        | (int) (b / div);
                // Sliding the window drops the pixel at x - radius and adds the one at x + radius
                // + 1, so each step costs the same whatever the radius.
                int out = src[row + clamp(x - radius, w)];
                int in = src[row + clamp(x + radius + 1, w)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
