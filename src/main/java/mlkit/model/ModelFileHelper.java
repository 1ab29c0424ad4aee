/*
 * Keeps the context object it is constructed with and defines three model folder name constants
 * from one format string. For example, the translate constant formats to
 * "com.google.mlkit.translate.models". The custom and base constants follow the same pattern.
 */
package mlkit.model;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.mlkit.common.sdkinternal.i_2;

import w9.d_2;

@KeepForSdk
public class ModelFileHelper {

  private static final d_2 LOGGER = new d_2("ModelFileHelper", "");

  @VisibleForTesting
  @NonNull
  public static final String TRANSLATE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "translate");

  @VisibleForTesting
  @NonNull
  public static final String CUSTOM_MODELS_DIR = String.format("com.google.mlkit.%s.models", "custom");

  @VisibleForTesting
  static final String BASE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "base");

  /**
   * Stored at construction and never reassigned.
   */
  private final i_2 mlKitContext;

  public ModelFileHelper(@NonNull i_2 mlKitContext) {
    this.mlKitContext = mlKitContext;
  }
}
