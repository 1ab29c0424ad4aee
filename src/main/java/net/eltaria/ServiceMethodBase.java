package net.eltaria;

import androidx.annotation.Nullable;

/**
 * A parsed method of a service interface: invoke runs it with the caller's arguments.
 */
abstract class ServiceMethodBase<T> {

    @Nullable
    abstract T invoke(Object[] args);
}
