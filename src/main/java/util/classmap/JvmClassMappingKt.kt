package util.classmap

import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort
import kotlin.jvm.internal.m_2
import kotlin.reflect.KClass

/**
 * Returns the Java class of this Kotlin class; primitive classes are mapped to their wrapper classes.
 */
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // Every KClass reaching here must be an m_2; anything else throws ClassCastException.
        val thisJClass = (this as m_2).a() as Class<T>
        // Reference types come back unchanged, e.g. String stays String.
        if (!thisJClass.isPrimitive) return thisJClass
        // Matches on the primitive's name, e.g. int maps to Integer and void to Void.
        return when (thisJClass.name) {
            "double" -> JavaDouble::class.java
            "int" -> Integer::class.java
            "byte" -> JavaByte::class.java
            "char" -> Character::class.java
            "long" -> JavaLong::class.java
            "void" -> Void::class.java
            "boolean" -> JavaBoolean::class.java
            "float" -> JavaFloat::class.java
            "short" -> JavaShort::class.java
            else -> thisJClass
        } as Class<T>
    }

/**
 * Returns the Java class of this Kotlin class as it is, primitive classes included.
 */
@get:JvmName("getJavaClass")
val <T : Any> KClass<T>.java: Class<T>
    get() = (this as m_2).a() as Class<T>
