package action2;

import androidx.annotation.Nullable;

import me.ele.android.oblevel.PageHost;

import reactive.Observables;

public interface Action<PARAM, RESULT> {
    /**
     * pageHost may be null; the result arrives through the returned Observables.
     */
    Observables<RESULT> execute(@Nullable PageHost pageHost, PARAM param);
}
