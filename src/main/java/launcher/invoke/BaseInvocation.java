package launcher.invoke;

import org.aspectj.lang.b_2;

public abstract class BaseInvocation {
    /**
     * Default is 1 * 1024 * 1024 = 1048576.
     */
    protected int maxSize = 1 * 1024 * 1024;
    protected Object[] args;

    public BaseInvocation(Object[] args) {
        this.args = args;
    }

    public abstract Object invoke(Object[] args) throws Throwable;

    // The last argument carries the object this invocation gets linked to.
    public b_2 setMaxSize(int size) {
        // An empty args array throws here, and a last element that isn't a b_2 fails the cast.
        b_2 c = (b_2) args[args.length - 1];
        c.a(this);
        this.maxSize = size;
        return c;
    }

    public Object[] getArgs() {
        return args;
    }
}
