package imagefetch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.config4.AppContext2;

/** Loads an image by url and hands the bitmap drawable, or the failure, to the listeners set. */
public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public interface SuccessListener {
        boolean onHappen(Result result);
    }

    public interface FailureListener {
        boolean onHappen(Throwable error);
    }

    public static class Result {
        private final BitmapDrawable drawable;

        Result(BitmapDrawable drawable) {
            this.drawable = drawable;
        }

        public BitmapDrawable getDrawable() {
            return drawable;
        }
    }

    public static class Request {
        private final String url;
        private SuccessListener success;
        private FailureListener failure;

        Request(String url) {
            this.url = url;
        }

        public Request onSuccess(SuccessListener listener) {
            this.success = listener;
            return this;
        }

        public Request onFailure(FailureListener listener) {
            this.failure = listener;
            return this;
        }

        public void start() {
            Glide.with(AppContext2.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (success != null) {
                        success.onHappen(new Result(new BitmapDrawable(
                                AppContext2.getContext().getResources(), bitmap)));
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (failure != null) {
                        failure.onHappen(new RuntimeException("load failed: " + url));
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
}
