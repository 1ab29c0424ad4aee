package action2;

import androidx.annotation.Nullable;

import me.ele.android.oblevel.PageHost;

import io.reactivex.Single;

public interface Action<PARAM, RESULT> {
    /**
     * pageHost may be null; the result arrives through the returned Single.
     */
    Single<RESULT> execute(@Nullable PageHost pageHost, PARAM param);
}
