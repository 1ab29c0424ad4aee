package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from its url in the background and hands the result to the request's listeners
 * on the main thread.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private Context context;

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public ImageLoader with(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public Request load(String url) {
        return new Request(context, url);
    }

    public interface SuccessListener {
        boolean onSuccess(SuccessEvent event);
    }

    public interface FailListener {
        boolean onFail(FailEvent event);
    }

    public static final class SuccessEvent {
        private final BitmapDrawable drawable;

        SuccessEvent(BitmapDrawable drawable) {
            this.drawable = drawable;
        }

        public BitmapDrawable getDrawable() {
            return drawable;
        }
    }

    public static final class FailEvent {
        private final String url;
        private final int resultCode;

        FailEvent(String url, int resultCode) {
            this.url = url;
            this.resultCode = resultCode;
        }

        public String getUrl() {
            return url;
        }

        /** The http status, or -1 when no answer came. */
        public int getResultCode() {
            return resultCode;
        }
    }

    public static final class Request {
        private final Context context;
        private final String url;
        private boolean releasable = true;
        private SuccessListener successListener;
        private FailListener failListener;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /** Whether the bitmap may be recycled once the drawable is let go. */
        public Request setReleasable(boolean releasable) {
            this.releasable = releasable;
            return this;
        }

        public Request succListener(SuccessListener listener) {
            successListener = listener;
            return this;
        }

        public Request failListener(FailListener listener) {
            failListener = listener;
            return this;
        }

        public void fetch() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = null;
                int code = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        code = connection.getResponseCode();
                        if (code >= 200 && code < 300) {
                            try (InputStream in = connection.getInputStream()) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception ignored) {
                    // reported below as a failure
                }
                final Bitmap result = bitmap;
                final int resultCode = code;
                main.post(() -> {
                    if (result != null && successListener != null) {
                        successListener.onSuccess(new SuccessEvent(context == null ? new BitmapDrawable(result)
                                : new BitmapDrawable(context.getResources(), result)));
                    } else if (result == null && failListener != null) {
                        failListener.onFail(new FailEvent(url, resultCode));
                    }
                });
            }, "image-loader").start();
        }
    }
}
