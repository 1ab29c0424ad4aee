/*
 * A source-retained marker for int share error types, as taken by ShareError and ShareException;
 * it is dropped after compilation and checks no values.
 */
package me.ele.hb.share;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface HBShareErrorType {
}
