/*
 * Abstract base for remote models whose identity is the triple of model name, base model and model
 * type. equals and hashCode use the same three fields, so equal instances hash alike and work as
 * map keys; toString passes the same fields to a helper. The two static maps are EnumMaps keyed by
 * the BaseModel enum.
 */
package ml.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.internal.mlkit_common.p0_2;
import com.google.android.gms.internal.mlkit_common.q0_2;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.EnumMap;
import java.util.Map;

import util.ObjectUtils;

public abstract class RemoteModel {
    @NonNull
    @VisibleForTesting
    public static final Map modelRegistry = new EnumMap(BaseModel.class);
    @Nullable
    private BaseModel baseModel;
    private ModelType modelType;
    @Nullable
    private String modelName;
    private static final Map modelCache = new EnumMap(BaseModel.class);

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses instanceof, so instances of different subclasses are equal when their three fields
        // match.
        if (!(obj instanceof RemoteModel)) {
            return false;
        }
        RemoteModel modelToCompareModel = (RemoteModel) obj;
        return ObjectUtils.equal(this.modelName, modelToCompareModel.modelName) && ObjectUtils.equal(this.baseModel, modelToCompareModel.baseModel) && ObjectUtils.equal(this.modelType, modelToCompareModel.modelType);
    }

    @Override
    @NonNull
    public String toString() {
        p0_2 helper = q0_2.a("RemoteModel");
        helper.a("modelName", this.modelName);
        helper.a("baseModel", this.baseModel);
        helper.a("modelType", this.modelType);
        return helper.toString();
    }

    @Override
    public int hashCode() {
        // Must cover exactly the fields equals compares; adding a field to one without the other
        // breaks hash-based lookups.
        return ObjectUtils.hash(this.modelName, this.baseModel, this.modelType);
    }
}
