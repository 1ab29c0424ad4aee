/*
 * Turns a result-returning launch into an RxJava Observable, for callers that have only a Context.
 * launchForResult wraps the target intent inside an intent for this activity and returns a static
 * PublishSubject that is shared by every launch. onCreate unwraps the target and starts it for
 * result. onActivityResult publishes the result on that subject and then finishes. Every start and
 * finish suppresses the transition animation. Each method first offers its call to the
 * instrumentation hook, and skips its own body when the hook supports the method's key.
 */
package me.ele.shopcenter.biz.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import activityresult.ActivityResult;
import rx.Observable;
import rx.subjects.PublishSubject;

public class ShadowActivity extends AppCompatActivity {
    /**
     * Read at the start of every method. When InstrumentAPI.support accepts it for that method's
     * key, the arguments go to surgeon$dispatch and the normal body does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * One subject serves all launches and never completes. Every current subscriber sees every
     * result, whichever launch produced it. Being a PublishSubject, it delivers only results
     * emitted after the subscriber attached.
     */
    private static final PublishSubject<ActivityResult> resultSubject;
    /**
     * Holds the code read from the inner intent in onCreate. It is 0 when the extra is absent.
     */
    private int requestCode;

    static {
        resultSubject = PublishSubject.create();
    }

    public ShadowActivity() {
    }

    public static Observable<ActivityResult> launchForResult(Context context, int requestCode, @NonNull Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Observable) surgeon.surgeon$dispatch("1", new Object[]{context, requestCode, intent});
        }
        // The code travels inside the caller's own intent, which is modified here, so that
        // onCreate can read it back.
        intent.putExtra("extra_request_code", requestCode);
        context.startActivity((new Intent(context, ShadowActivity.class)).putExtra("extra_intent", intent));
        // Callers get the shared stream, so they should filter by request code. For example, a
        // launch with code 7 expects ActivityResult(7, ...) among results from any other launches.
        return resultSubject;
    }

    @Override
    public void finish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        } else {
            super.finish();
            // The zero animations keep this intermediate screen from showing when it closes.
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, requestCode, resultCode, data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // The result is emitted before finishing. data may be null if the launched screen set
            // none.
            resultSubject.onNext(new ActivityResult(requestCode, resultCode, data));
            this.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // If "extra_intent" is missing or is not an Intent, the filter drops it, so nothing is
            // started and nothing is emitted.
            Observable.just(this.getIntent()).map((it) -> {
                return it.getParcelableExtra("extra_intent");
            }).filter((it) -> {
                return it instanceof Intent;
            }).map((it) -> {
                return (Intent)it;
            }).subscribe((it) -> {
                this.requestCode = it.getIntExtra("extra_request_code", 0);
                this.startActivityForResult(it, this.requestCode);
            });
        }
    }

    @Override
    public void startActivity(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, intent});
        } else {
            super.startActivity(intent);
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, intent, requestCode});
        } else {
            super.startActivityForResult(intent, requestCode);
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, intent, options});
        } else {
            super.startActivity(intent, options);
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, intent, requestCode, options});
        } else {
            super.startActivityForResult(intent, requestCode, options);
            this.overridePendingTransition(0, 0);
        }
    }
}
