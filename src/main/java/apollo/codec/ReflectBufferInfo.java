/*
 * Provides BufferInfoAccessor over an instance of a buffer-info class resolved by
 * BufferInfoReflection, whose init runs once in this class's static initializer. The constructor
 * instantiates that class only if init succeeded. Each getter then reads a named field
 * reflectively, and set calls the resolved set method. Read failures are logged and returned as 0
 * rather than thrown.
 */
package apollo.codec;

import android.util.Log;

import com.uc.media.util.ReflectUtil;

import java.lang.reflect.Field;

public final class ReflectBufferInfo implements BufferInfoAccessor {
    /**
     * Stays null when initialization or instantiation fails.
     */
    private Object info;

    static {
        // Runs once, when this class is first initialized, before any constructor checks the
        // initialized flag.
        BufferInfoReflection.init();
    }

    public ReflectBufferInfo() {
        if (!BufferInfoReflection.initialized) {
            Log.e("ucmedia", "ApolloBufferInfo init failed!");
            return;
        }

        try {
            // Any failure here is only logged, leaving info null.
            this.info = BufferInfoReflection.bufferInfoClass.newInstance();
        } catch (Exception e) {
            Log.e("ucmedia", "Create ApolloBufferInfo failed! Exception: " + e);
        }
    }

    @Override
    public final int getFlags() {
        // The Field is looked up again on every call rather than cached.
        Field field = ReflectUtil.getField(BufferInfoReflection.bufferInfoClass, "flags");
        try {
            // Any exception is logged and reported as 0, which callers cannot tell apart from a
            // real flags value of 0.
            return field.getInt(this.info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'flags' filed failed!");
            return 0;
        }
    }

    @Override
    public final long getPresentationTimeUs() {
        Field field = ReflectUtil.getField(BufferInfoReflection.bufferInfoClass, "presentationTimeUs");
        try {
            return field.getLong(this.info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'presentationTimeUs' filed failed!");
            return 0;
        }
    }

    @Override
    public final int getOffset() {
        Field field = ReflectUtil.getField(BufferInfoReflection.bufferInfoClass, "offset");
        try {
            return field.getInt(this.info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'offset' filed failed!");
            return 0;
        }
    }

    @Override
    public final int size() {
        Field field = ReflectUtil.getField(BufferInfoReflection.bufferInfoClass, "size");
        try {
            return field.getInt(this.info);
        } catch (Exception e) {
            Log.e("ucmedia", "ApolloBufferInfo Get 'size' filed failed!");
            return 0;
        }
    }

    @Override
    public final void set(int offset, int size, long presentationTimeUs, int flags) {
        // Arguments are boxed in the order offset, size, presentationTimeUs, flags, the same order
        // as this method's parameters.
        ReflectUtil.invoke(void.class, this.info, BufferInfoReflection.setMethod, new Object[]{
                Integer.valueOf(offset),
                Integer.valueOf(size),
                Long.valueOf(presentationTimeUs),
                Integer.valueOf(flags)});
    }

    public final Object getInfo() {
        return this.info;
    }
}
