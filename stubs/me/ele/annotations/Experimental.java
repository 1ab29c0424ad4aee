// Stand-in for the Ele.me annotations library: marks an API as experimental.
package me.ele.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface Experimental {
}
