/*
 * Walks a message through an ordered list of interceptors, each deciding whether to continue by
 * calling next on the chain it receives. dispatch starts at index 0, and cloneWith builds a new
 * container without changing this one.
 */
package me.ele.mt.push.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.mt.push.interceptor.Interceptor;
import me.ele.mt.push.message.BaseMessage;
import me.ele.mt.push.message.IMessage;

public class InterceptorContainer {

    private ArrayList<Interceptor> list;

    public InterceptorContainer(int initialCapacity) {
        list = new ArrayList<>(initialCapacity);
    }

    /**
     * Each next call clones the message and recurses directly, so interceptor 2 sees a clone of a
     * clone; calling next from the last interceptor throws, so the final one must end the walk.
     */
    private void intercept(final int index, final BaseMessage message) {
        if (index >= list.size()) {
            throw new IndexOutOfBoundsException(index + " is out of range " + list.size());
        }

        list.get(index).intercept(new Interceptor.Chain() {
            @NonNull
            @Override
            public IMessage message() {
                return message;
            }

            @Override
            public void next() {
                intercept(index + 1, message.clone());
            }
        });
    }

    public InterceptorContainer add(Interceptor interceptor) {
        if (interceptor == null) {
            throw new NullPointerException("interceptor == null");
        }
        list.add(interceptor);
        return this;
    }

    /**
     * The new order is this list, then beAdd, then moreAdd.
     */
    public InterceptorContainer cloneWith(List<Interceptor> beAdd, Interceptor... moreAdd) {
        InterceptorContainer new_ = new InterceptorContainer(list.size() + beAdd.size() + moreAdd.length);
        new_.list.addAll(this.list);
        new_.list.addAll(beAdd);
        new_.list.addAll(Arrays.asList(moreAdd));
        return new_;
    }

    public void dispatch(BaseMessage message) {
        intercept(0, message);
    }
}
