/*
 * Shows remote images in ImageViews and hands bitmaps to other listeners. Lookup runs from an
 * in-memory LRU to, for a loader with a directory, a file decoded from disk, and then to an
 * ImageRequest on the shared RequestQueueHolder queue. Every listener is called once at once with
 * whatever was found, possibly null, and again after a network fetch. A network result is stored
 * in memory and on disk. ViewImageListener sets a bitmap only if the view's latest requested URL
 * still matches, which drops late replies for reused views.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.network.RequestQueueHolder;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's own image loader, kept beside ResourceUtil under Volley's name. Images are fetched
 * through the app's Volley queue and kept in memory by their full URL; the cache instance also
 * keeps them as files in its directory.
 */
public class ImageLoader {
  /**
   * Shared loader with a null dir, so it caches in memory only.
   */
  private static ImageLoader instance;
  /**
   * Rebuilt whenever a different dir is asked for, which also drops the old memory cache.
   */
  private static ImageLoader cacheInstance;
  /**
   * sizeOf is not overridden, so each entry counts as 1 and at most 64 bitmaps are kept, whatever
   * their size.
   */
  private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(64);
  /** The last URL asked for each view, so a late reply for an older URL is dropped. */
  private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
  /**
   * Null disables the disk lookup in get and the file write in store.
   */
  private final File dir;

  private ImageLoader(File dir) {
    this.dir = dir;
  }

  /**
   * Created lazily; synchronized so concurrent first calls share one instance.
   */
  public static synchronized ImageLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ImageLoader(null);
    }
    return instance;
  }

  public static synchronized ImageLoader getCacheInstance(Context context, File dir) {
    // dir must not be null here, since it is dereferenced for the comparison.
    if (cacheInstance == null || !dir.equals(cacheInstance.dir)) {
      cacheInstance = new ImageLoader(dir);
    }
    return cacheInstance;
  }

  public void displayImage(String url, ImageView view) {
    displayImage(url, view, -1);
  }

  /**
   * @param defaultResId shown until the image arrives; -1 for none
   */
  public void displayImage(String url, ImageView view, int defaultResId) {
    // With -1 the view keeps whatever image it already shows.
    if (defaultResId != -1) {
      view.setImageResource(defaultResId);
    }
    show(url, view);
  }

  public void displayImage(String url, ImageView view, Bitmap defaultBitmap) {
    if (defaultBitmap != null) {
      view.setImageBitmap(defaultBitmap);
    }
    show(url, view);
  }

  private void show(String url, ImageView view) {
    // Recorded before the empty check, so an empty URL also makes any pending reply for an older
    // URL fail the match in ViewImageListener.
    viewUrls.put(view, url);
    // A null or empty URL starts no request and leaves the placeholder.
    if (!TextUtils.isEmpty(url)) {
      get(url, new ViewImageListener(view, url));
    }
  }

  public ImageContainer get(String url, ImageListener listener) {
    Bitmap bitmap = memory.get(url);
    if (bitmap == null && dir != null) {
      // decodeFile gives null for a missing or unreadable file, which falls through to the
      // network. A bitmap decoded here is not put into memory.
      bitmap = BitmapFactory.decodeFile(cacheFile(url).getAbsolutePath());
    }
    ImageContainer container = new ImageContainer(bitmap);
    // Always called synchronously, even with a null bitmap; ViewImageListener ignores null.
    listener.onResponse(container, true);
    if (bitmap == null) {
      // Width and height 0 ask Volley for the full-size image, decoded as RGB_565 (2 bytes per
      // pixel, no alpha); the same listener serves as error listener because ImageListener extends
      // ErrorListener.
      RequestQueueHolder.getQueue().add(new ImageRequest(url, new BitmapListener(url, listener), 0, 0,
          Bitmap.Config.RGB_565, listener));
    }
    // Holds only what was found synchronously; a fetched bitmap reaches the caller through the
    // listener.
    return container;
  }

  /**
   * 清除目录中的缓存文件和内存缓存
   */
  public void clearMyDir(Context context, File dir) {
    // Deletes files in the directory passed in, which need not be this loader's dir, and empties
    // this loader's memory.
    AppUtils.deleteFiles(dir);
    memory.evictAll();
  }

  private File cacheFile(String url) {
    // The file name comes from SignUtils.sign(url), so the same URL maps to the same file on each
    // call.
    return new File(dir, SignUtils.sign(url));
  }

  private void store(String url, Bitmap bitmap) {
    // Memory is filled first, so a failed file write still leaves the bitmap cached in memory.
    memory.put(url, bitmap);
    if (dir != null) {
      try {
        // Creates the directory on the first store if it is missing.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(cacheFile(url));
        // PNG is lossless, so Android ignores the quality value 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
      } catch (Exception e) {
        // Any write failure is only printed.
        e.printStackTrace();
      }
    }
  }

  public static class ImageContainer {
    private final Bitmap bitmap;

    ImageContainer(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
      return bitmap;
    }
  }

  /**
   * onResponse may come twice per get: once with isImmediate true, possibly empty, then with false
   * after a fetch.
   */
  public interface ImageListener extends Response.ErrorListener {
    void onResponse(ImageContainer response, boolean isImmediate);
  }

  private final class BitmapListener implements Response.Listener<Bitmap> {
    private final String url;
    private final ImageListener listener;

    BitmapListener(String url, ImageListener listener) {
      this.url = url;
      this.listener = listener;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
      // Stored before the caller is told, so a get made from inside the callback already finds it
      // in memory.
      store(url, bitmap);
      listener.onResponse(new ImageContainer(bitmap), false);
    }
  }

  private final class ViewImageListener implements ImageListener {
    private final ImageView view;
    private final String url;

    ViewImageListener(ImageView view, String url) {
      this.view = view;
      this.url = url;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
      // Example: a view asks for A, then B; when A arrives, viewUrls holds B, so A's bitmap is
      // dropped.
      if (response.getBitmap() != null && url.equals(viewUrls.get(view))) {
        view.setImageBitmap(response.getBitmap());
      }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
  }
}
