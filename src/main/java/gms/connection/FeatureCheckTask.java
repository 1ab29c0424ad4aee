/*
 * Abstract x_2 subclass that passes its priority to the parent. Subclasses decide whether an m_2
 * argument matches and which features it requires, possibly null.
 */
package gms.connection;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.common.api.internal.x_2;

public abstract class FeatureCheckTask extends x_2 {
    public FeatureCheckTask(int priority) {
        super(priority);
    }

    public abstract boolean matches(m_2<?> connectionManager);

    public abstract @Nullable Feature[] getRequiredFeatures(m_2<?> connectionManager);
}
