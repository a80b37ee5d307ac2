/*
 * Downloads images over HTTP, keeps their bytes in an app-private directory, and hands decoded
 * bitmaps to callers through LoadListener callbacks. A request first checks pathCache, which maps
 * each URL to the absolute path of its file on disk; a hit decodes that file on TaskExecutor. On a
 * miss, the listeners map groups every caller waiting for the same URL, so only the first caller
 * starts an OkHttp call and later ones join its set. The response is either downsampled and
 * re-encoded through compressBitmap or written unchanged by writeToDisk, and both record the path
 * in pathCache. notifyBitmapLoaded or notifyFailed then delivers on the main thread to the whole
 * set and drops the URL's entry.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.task.exec.pool.cache.Singleton;
import app.core.task.exec.pool.job.LoadTask;
import app.core.task.exec.pool.job.TaskExecutor;
import app.cache.asset.loader.DigestUtils;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ThreadUtils;

public class ImageCache extends Singleton {
    /**
     * One client serves every download; calls are enqueued, so their callbacks run off the thread
     * that called loadBitmap.
     */
    public OkHttpClient httpClient = new OkHttpClient();

    /**
     * Maps a URL key to the absolute path that writeToDisk recorded, holding at most 500 entries
     * and evicting the least recently used. It lives only in memory and starts empty in each
     * process, which prepareDirectory relies on to treat existing files as leftovers.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * Downloads in flight, keyed by the original URL. A present key means a request has already
     * been started; both notify methods remove the key once they have delivered.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadListener>> listeners =
            new ConcurrentHashMap<>();

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    /**
     * Returns the instance that Singleton keeps for this class, cast back to ImageCache.
     */
    public static ImageCache sharedInstance() { return (ImageCache) Singleton.getInstance(ImageCache.class); }

    /**
     * True when any part of the name matches the decrypted pattern; loadBitmap uses the result to
     * decide whether to URL-encode the last path segment. The pattern is compiled again on every
     * call.
     */
    public boolean needsEncoding(final String name) {
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 11));
        Matcher matcher = pattern.matcher(name);
        return matcher.find();
    }

    /**
     * Load bitmap
     * @param context context used for the disk cache and Glide
     * @param url image url, also used as cache key
     * @param listener receives the result
     * */
    public void loadBitmap(final Context context, final String url, final LoadListener listener) {
        // isCached decodes the whole file, so a hit means the recorded file exists and is a
        // readable image.
        if (this.isCached(url)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 111) + url);
            loadFromPathCache(url, listener);
        } else {
            // A download for this URL is already running, so the listener joins its set and is
            // notified together with the others.
            if (listeners.containsKey(url)) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 129) + url);
                CopyOnWriteArraySet<LoadListener> loadListeners = listeners.get(url);
                if (loadListeners == null) {
                    loadListeners = new CopyOnWriteArraySet<>();
                }
                loadListeners.add(listener);
            } else {
                try {
                    String targetUrl = url;
                    // Only the text after the last occurrence of the decrypted separator is
                    // encoded, and the prefix is kept as is. When the separator is absent,
                    // lastIndexOf gives -1, index becomes 0, and targetUrl stays the original url.
                    int index = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 60)) + 1;
                    if (index > 0) {
                        String filename = url.substring(index);
                        boolean needEncode = needsEncoding(filename);
                        String newfilename = needEncode ? URLEncoder.encode(filename, HexDecryptUtils.decrypt(new byte[]{}, 105)) : filename;
                        targetUrl = url.substring(0, index) + newfilename;
                    }

                    Request request = new Request.Builder().get().url(targetUrl).build();
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 34) + url);
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 22) + targetUrl);

                    // The set is registered before enqueueing, so a request for the same URL that
                    // arrives during the download joins it. Keys use the original url, not
                    // targetUrl.
                    CopyOnWriteArraySet<LoadListener> loadListeners = new CopyOnWriteArraySet<>();
                    loadListeners.add(listener);
                    listeners.put(url, loadListeners);
                    Call call = this.httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        // Network errors fail every listener waiting on this URL.
                        @Override public void onFailure(Call call, IOException e) {
                            // 通知所有监听者加载失败
                            notifyFailed(url, Base64DecryptUtils.decrypt(new byte[]{}, 41) + e.getMessage());
                        }

                        @Override public void onResponse(Call call, final Response response) {
                            try {
                                // The whole body is read into memory; the first decode with
                                // inJustDecodeBounds fills only outWidth and outHeight and
                                // allocates no pixels.
                                byte[] bytes = response.body().bytes();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                                BitmapFactory.decodeStream(stream, null, options);
                                stream.close();

                                // Integer ratio of the body size to the 80 KB limit, minus one. A
                                // 400 KB body gives 400/80-1 = 4, a 100 KB body gives 0, and a 50
                                // KB body gives -1.
                                int originalSize = bytes.length;
                                int maxFileSize = 80 * 1024; // 80KB
                                int sizeRatio = originalSize / maxFileSize - 1;
                                int maxPixel = 262144; // 512*512
                                // The cap is 262144 pixels. For a 2048x2048 image,
                                // sqrt(4194304/262144) = 4, and rounding keeps 4; a 300x300 image
                                // gives ceil(0.59) = 1.
                                int sampleSize = calculateInSampleSize(options, -1, maxPixel);
                                options.inSampleSize = sampleSize;
                                if (sampleSize > 1) {
                                    // Assumes the bytes shrink with the square of the sample size.
                                    // For 400 KB with sampleSize 4: 409600/16/81920 - 1 = -1.
                                    sizeRatio = originalSize / (sampleSize * sampleSize) / maxFileSize - 1;
                                }

                                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 112) + describeSize(bytes.length));
                                if (sizeRatio > 1) {
                                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 64) + options.inSampleSize);
                                }

                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = null;
                                // Re-encodes when sampling is needed or the body is at least 80 KB
                                // (sizeRatio >= 0). A 50 KB 300x300 image has sampleSize 1 and
                                // sizeRatio -1, so it is saved unchanged in the else branch.
                                if (sampleSize >= 2 || sizeRatio >= 0) {
                                    stream = new ByteArrayInputStream(bytes);
                                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                                    stream.close();

                                    if (bitmap != null) {
                                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 164),
                                                Base64DecryptUtils.decrypt(new byte[]{}, 184));
                                        // compressBitmap writes the re-encoded bytes and records
                                        // their path; its return value is not used, so listeners
                                        // receive this sampled bitmap.
                                        compressBitmap(context, 90, url, bitmap);
                                        if (bitmap != null) {
                                            notifyBitmapLoaded(url, bitmap);
                                            return;
                                        }
                                    }
                                } else {
                                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 16));
                                    // The following logs and the decode check read the path that
                                    // writeToDisk has just recorded under url.
                                    writeToDisk(context, url, bytes);

                                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 148) + pathCache.get(url));
                                    File file = new File(pathCache.get(url));
                                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 102), file.exists() + Base64DecryptUtils.decrypt(new byte[]{}, 56) + pathCache.get(url) + HexDecryptUtils.decrypt(new byte[]{}, 30) + file.getTotalSpace());
                                    if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 198));
                                        decodeBitmap(bytes);
                                    }

                                    // Decodes the full-size bitmap from the in-memory bytes with
                                    // default options.
                                    stream = new ByteArrayInputStream(bytes);
                                    bitmap = BitmapFactory.decodeStream(stream);
                                    stream.close();

                                    if (bitmap != null) {
                                        notifyBitmapLoaded(url, bitmap);
                                        return;
                                    }

                                    // 解码失败时交给 Glide 再试一次
                                    Future<Bitmap> target = Glide.with(context).asBitmap().
                                            load(url).submit();
                                    try {
                                        // get() blocks this OkHttp callback thread until Glide
                                        // finishes. A failure is printed and leaves bitmap null,
                                        // which falls through to notifyFailed. Glide loads the
                                        // original url, not targetUrl.
                                        bitmap = target.get();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                    if (bitmap != null) {
                                        notifyBitmapLoaded(url, bitmap);
                                        return;
                                    }
                                }
                                // Reached when no branch managed to deliver a bitmap.
                                notifyFailed(url, Base64DecryptUtils.decrypt(new byte[]{}, 245));
                            }
                            catch (Throwable e) {
                                e.printStackTrace();
                                // Any exception while reading, decoding or writing fails all
                                // listeners waiting on this URL.
                                notifyFailed(url, HexDecryptUtils.decrypt(new byte[]{}, 204) + e.getMessage());
                            }
                        }
                    });
                }
                catch (Throwable t) {
                    // notifyFailed reaches only listeners already registered under url.
                    notifyFailed(url, HexDecryptUtils.decrypt(new byte[]{}, 210) + t.getMessage());
                }
            }
        }
    }

    /**
     * Serves a cache hit to this one listener only, without touching the listeners map. The decode
     * runs on TaskExecutor and the callback is posted to the main handler. When pathCache has no
     * entry, for example because it was evicted after isCached, the failure is reported
     * synchronously on the caller's thread.
     */
    public final void loadFromPathCache(final String key, final LoadListener loadListener) {
        if (pathCache != null && pathCache.get(key) != null) {
            TaskExecutor.getInstance().execute(new LoadTask() {
                @Override public void execute() {
                    // The file may have been removed since isCached checked it; that case fails
                    // through the posted notifyFailed.
                    if (new File(pathCache.get(key)).exists()) {
                        try {
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 51) + pathCache.get(key));
                            Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(key));
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 193) + (bitmap == null));
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 138)
                                    + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 123) + describeSize(bitmap
                                    .getByteCount()));
                            if (bitmap != null) {
                                ThreadUtils.getMainHandler().post(new Runnable() {
                                    @Override public void run() {
                                        try {
                                            loadListener.onBitmapLoaded(key, bitmap);
                                        }
                                        catch (Throwable t) {
                                            t.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                        catch (Throwable t) {
                            // Any exception during the decode or its logging fails only this
                            // listener.
                            notifyFailed(loadListener, key, HexDecryptUtils.decrypt(new byte[]{}, 59));
                            t.printStackTrace();
                        }
                    } else {
                        notifyFailed(loadListener, key, Base64DecryptUtils.decrypt(new byte[]{}, 69));
                    }
                }
            });
        } else {
            loadListener.onLoadFailed(key, Base64DecryptUtils.decrypt(new byte[]{}, 175));
        }
    }

    /**
     * The file name is DigestUtils.hashString(key), so each URL maps to one file and a repeated
     * write overwrites it. The path is recorded in pathCache only after the write, flush and close
     * succeed; an IOException is logged and pathCache stays unchanged.
     */
    public final void writeToDisk(Context context, String key, byte[] data) {
        final String localName = Base64DecryptUtils.decrypt(new byte[]{}, 202);

        File storage = context.getDir(localName, Context.MODE_PRIVATE);
        // Runs before every write; while pathCache is empty it deletes whatever the directory
        // holds.
        prepareDirectory(storage);
        try
        {
            String filename = DigestUtils.hashString(key);
            File file = new File(storage.getAbsolutePath(), filename);

            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 122) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 5) + describeSize(file.length()));
            fos.flush();
            fos.close();
            pathCache.put(key, file.getAbsolutePath());
        }
        catch (IOException e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 13) + e.getMessage());
        }
    }

    /**
     * Chooses the unit by thresholds of 1024, 1048576 and 1073741824 bytes, divides by that
     * amount, and formats the quotient with the decrypted DecimalFormat pattern plus a unit
     * suffix. For example, 1536 falls in the second range and is formatted as 1536/1024 = 1.5.
     * Zero returns a fixed string, and negative values take the last branch.
     */
    public static String describeSize(long bytes) {
        final DecimalFormat format = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        String retval;

        if (bytes == 0)
        {
            retval = HexDecryptUtils.decrypt(new byte[]{}, 120);
        }
        else if (bytes >= 1024L)
        {
            if (bytes < 1048576L)
            {
                retval = format.format((double) bytes / 1024.0) + HexDecryptUtils.decrypt(new byte[]{}, 242);
            }
            else if (bytes < 1073741824L)
            {
                retval = format.format((double) bytes / 1048576.0) + HexDecryptUtils.decrypt(new byte[]{}, 169);
            }
            else
            {
                retval = format.format((double) bytes / 1073741824.0) + Base64DecryptUtils.decrypt(new byte[]{}, 219);
            }
        }
        else
        {
            retval = format.format((double) bytes) + Base64DecryptUtils.decrypt(new byte[]{}, 119);
        }
        return retval;
    }

    /**
     * The pixel cap gives ceil(sqrt(w*h/max)), and minSideLength gives the smaller of floor(w/min)
     * and floor(h/min). With minSideLength -1 and a cap set, the result is always the cap value.
     * With both -1 the result is 1. Bounds of 0x0 give sqrt(0) = 0.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int
            maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;

        int inSampleSize;
        if (maxNumOfPixels == -1) {
            inSampleSize = 1;
        } else {
            inSampleSize = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        }

        int lowerBound;
        if (minSideLength == -1) {
            lowerBound = 128;
        } else {
            lowerBound = (int) Math.min(Math.floor(width / minSideLength), Math.floor(height /
                    minSideLength));
        }

        if (lowerBound < inSampleSize) {
            return inSampleSize;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        else if (minSideLength == -1) {
            return inSampleSize;
        }
        else {
            return lowerBound;
        }
    }

    /**
     * Rounds up to a power of two up to 8, and above that to a multiple of 8: 3 becomes 4, 5
     * becomes 8, 9 becomes 16, and 17 becomes 24. An input of 0 or 1 becomes 1 because the loop
     * never runs.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int
            maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Decodes at full size. get() is called at once, so the caller receives a strong reference, or
     * null when the bytes are not an image.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        Bitmap bitmap = null;

        int SCALE = 1;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = SCALE;
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(input, null,
                options)).get();

        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Opaque bitmaps become JPEG, with quality lowered until they fit 80 KB. Bitmaps with alpha
     * become PNG and are downsampled when too large. The resulting buffer is written under key
     * through writeToDisk. The method returns the downsampled bitmap when one was made, and
     * otherwise the input.
     */
    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap bitmap) {
        Bitmap result = bitmap;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = null;

            int compressQuality = quality;
            if (!bitmap.hasAlpha()) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 237));
                format = Bitmap.CompressFormat.JPEG;
                // Because && binds tighter than ||, the first pass happens only because
                // compressQuality starts at 90, which is what loadBitmap passes. Later passes
                // continue while the output exceeds 80 KB and quality is above 5. Tracing 90, 85,
                // and onward, the last pass is at 10, which leaves the counter at 5 and ends the
                // loop.
                while (baos.toByteArray().length > 80 * 1024 && compressQuality > 5 || compressQuality == 90) {
                    baos.reset();
                    bitmap.compress(format, compressQuality, baos);
                    compressQuality -= 5;
                }
            } else {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 114));
                format = Bitmap.CompressFormat.PNG;

                // PNG is lossless and Android ignores the quality argument for it, so size can
                // only be cut by sampling.
                bitmap.compress(format, compressQuality, baos);
                if (baos.toByteArray().length > 80 * 1024) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 118) + describeSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
                    BitmapFactory.decodeStream(input, null, options);

                    // The cap here is 65536 pixels: a 1024x1024 PNG gives sqrt(16) = 4, so the
                    // image is decoded at 256x256.
                    int maxPixel = 256 * 256;
                    int scale = calculateInSampleSize(options, -1, maxPixel);
                    input = new ByteArrayInputStream(baos.toByteArray());
                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565; // RGB_565通过压缩颜色属性来
                    // 大幅度节省内存
                    result = BitmapFactory.decodeStream(input, null, options);

                    // The downsampled bitmap replaces the oversized PNG in the buffer.
                    baos.reset();
                    result.compress(format, compressQuality, baos);
                }
            }

            writeToDisk(context, key, baos.toByteArray());
            baos.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Receives results. Callbacks from the notify methods arrive on the main handler; the
     * empty-cache failure in loadFromPathCache arrives on the caller's thread.
     */
    public interface LoadListener {
        void onBitmapLoaded(String url, Bitmap bitmap);
        void onLoadFailed(String url, String message);
    }

    /**
     * Creates the directory when it is missing. When it exists and pathCache is empty, its files
     * cannot be looked up by any key, so each entry is deleted; File.delete fails silently on a
     * non-empty subdirectory.
     */
    public final void prepareDirectory(File storage) {
        if (!storage.exists())
        {
            storage.mkdirs();
        }
        else
        {
            if (pathCache.size() == 0) {
                File[] files = storage.listFiles();

                if (files != null) { // 排除空目录的情况
                    // 内存中没有缓存路径时，清空目录中遗留的缓存文件
                    if (files.length > 0)
                    {
                        for (File f : files)
                        {
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * The delivery runs on the main thread. Each listener gets its own mutable RGB_565 copy,
     * because the original is recycled after the loop, and a failed copy is reported as a load
     * failure.
     */
    public final void notifyBitmapLoaded(final String key, final Bitmap origin) {
        if (listeners.containsKey(key)) {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override public void run() {
                    CopyOnWriteArraySet<LoadListener> listenerSet = listeners.get(key);
                    if (listenerSet != null && listenerSet.size() > 0) {
                        for (LoadListener listener : listenerSet) {
                            try {
                                Bitmap copy = origin.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    listener.onBitmapLoaded(key, copy);
                                } else {
                                    listener.onLoadFailed(key, HexDecryptUtils.decrypt(new byte[]{}, 151));
                                }
                            }
                            catch (Exception e) {
                                listener.onLoadFailed(key, HexDecryptUtils.decrypt(new byte[]{}, 156));
                            }
                        }
                        listenerSet.clear();

                        if (origin != null && !origin.isRecycled()) {
                            origin.recycle();
                        }
                    }

                    // Dropping the key makes the next loadBitmap call for this URL go through
                    // isCached or start a new download.
                    ImageCache.this.removeListeners(key);
                }
            });
        }
    }

    public final void removeListeners(String key) {
        listeners.remove(key);
    }

    /**
     * Delivers the same message to every waiting listener on the main thread, then drops the key;
     * it does nothing when no set is registered for the key.
     */
    public final void notifyFailed(final String key, final String message) {
        if (listeners.containsKey(key)) {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override public void run() {
                    CopyOnWriteArraySet<LoadListener> listenerSet = listeners.get(key);
                    if (listenerSet != null && listenerSet.size() > 0) {
                        for (LoadListener listener : listenerSet) {
                            listener.onLoadFailed(key, message);
                        }
                        listenerSet.clear();
                    }
                    ImageCache.this.removeListeners(key);
                }
            });
        }
    }

    /**
     * Fails a single listener that is outside the listeners map, as used by loadFromPathCache.
     */
    public final void notifyFailed(final LoadListener listener, final String key, final String message) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override public void run() {
                listener.onLoadFailed(key, message);
            }
        });
    }

    /**
     * The check decodes the whole file and then discards the bitmap. It is false when no path is
     * recorded or when decodeFile returns null for a missing or unreadable file.
     */
    public final boolean isCached(String key) {
        boolean cached = pathCache.get(key) != null;
        if (cached) {
            Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(key));
            if (bitmap == null) {
                cached = false;
            }
        }
        return cached;
    }

}
