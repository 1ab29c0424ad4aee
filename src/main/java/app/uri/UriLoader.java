/*
 * Lets Glide load Uri models by turning each handled Uri into a GlideUrl built from its full
 * string. It then delegates to the loader registered for GlideUrl, which the factory obtains from
 * the multi-factory when it is built.
 */
package app.uri;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {

  /**
   * The match is exact and case-sensitive. "HTTP" and a Uri with no scheme, such as a relative
   * path, are not handled.
   */
  private static final Set<String> SCHEMES = Collections.unmodifiableSet(
      new HashSet<String>(Arrays.asList("http", "https")));
  private final ModelLoader<GlideUrl, Data> urlLoader;

  public UriLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
    urlLoader = concreteLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
                                      @NonNull Options options) {
    GlideUrl glideUrl = new GlideUrl(model.toString());
    return urlLoader.buildLoadData(glideUrl, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return SCHEMES.contains(uri.getScheme());
  }

  public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new UriLoader<InputStream>(
          multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Holds nothing to release.
    }
  }
}
