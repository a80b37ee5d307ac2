/*
 * Checks the image cache's path-cache route. The first test inflates an ad layout to confirm its
 * view types, writes a bitmap to a cache file, and registers that file under a URL. Loading that
 * URL must then deliver the bitmap to the listener. The second test registers a path whose file
 * does not exist and expects the failure callback on the main looper. Both tests poll by sleeping
 * and idling the main looper, because the result arrives asynchronously.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.fy.qxds.net.mi.R;
import com.obvarex.ui.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.sdk.ad.nativead.NativeAdDecorator;
import app.ui.widget.widget.autosize.AutoSizeTextView;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void adLayoutsInflateAndCachedImagesReachTheirListener() throws Exception {
        View slot = LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.jfg, null);
        assertTrue(slot.findViewById(R.id.hz6) instanceof RoundedImageView);
        assertTrue(slot.findViewById(R.id.m2g) instanceof AutoSizeTextView);
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "ad.png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            // drawImage produces the ad bitmap, and writing it as PNG at quality 100 gives the
            // file that the cache reads back, 640 pixels wide as the final assertion expects.
            NativeAdDecorator.drawImage("ad").compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // a network image never gets here: its file name is cut at a hidden separator ("" here)
        ImageCache.sharedInstance().pathCache.put("http://127.0.0.1/ad.png", file.getAbsolutePath());
        // A one-element array lets the anonymous listener store a result that the test method can
        // read.
        final Bitmap[] loaded = new Bitmap[1];
        ImageCache.sharedInstance().loadBitmap(ApplicationProvider.getApplicationContext(), "http://127.0.0.1/ad.png",
                new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        loaded[0] = bitmap;
                    }

                    @Override
                    public void onLoadFailed(String url, String reason) {
                    }
                });
        // Up to 250 rounds of 20 ms give the load about five seconds, and each round idles the
        // main looper so that posted callbacks run.
        for (int i = 0; i < 250 && loaded[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(640, loaded[0].getWidth());
    }

    @Test
    public void aCachedFileThatIsGoneFailsOnTheMainThread() throws Exception {
        String url = "http://127.0.0.1/gone.png";
        // The path points at gone.png in the cache folder, which this test never writes, so
        // reading it must fail.
        ImageCache.sharedInstance().pathCache.put(url, new File(ApplicationProvider.getApplicationContext().getCacheDir(), "gone.png").getAbsolutePath());
        final Looper[] failedOn = new Looper[1];
        final boolean[] failed = new boolean[1];
        // loadFromPathCache is called directly, so only the path-cache lookup is exercised.
        ImageCache.sharedInstance().loadFromPathCache(url, new ImageCache.LoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
            }

            @Override
            public void onLoadFailed(String url, String reason) {
                // Recording the looper the callback ran on is what lets the test check that
                // failures are delivered on the main thread.
                failedOn[0] = Looper.myLooper();
                failed[0] = true;
            }
        });
        for (int i = 0; i < 250 && !failed[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Looper.getMainLooper(), failedOn[0]);
    }
}
