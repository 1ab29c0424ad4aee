/*
 * Hook bodies for AppIntro2Fragment's lifecycle callbacks, each called from the matching override
 * in that fragment. Each lifecycle hook builds a two-item list of the fragment's class name and
 * the event name, and records it under "FLife" through Recorder. It then calls the fragment's
 * super method so the base behaviour still runs. The onCreateView hook instead runs the base
 * method first and tags the returned view. The class has only a private constructor and static
 * methods.
 */
package me.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import me.ele.shopcenter.R;
import me.ele.trojan.Recorder;
import me.ele.trojan.fragment.FragmentTags;

class AppIntro2Fragment$_lancet {

    private AppIntro2Fragment$_lancet() {}

    @Insert(mayCreateSuper=true, value="onCreateView")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static View hookOnSupportFragCreateView(AppIntro2Fragment stub, @Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is created first so there is something to tag. A null view is passed back
        // untagged.
        View view = stub.superOnCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // The tag is stored under the trojan_fragment id, so it does not replace the view's
            // plain tag.
            view.setTag(R.id.trojan_fragment, FragmentTags.create((Fragment) stub));
        }
        return view;
    }

    @Insert(mayCreateSuper=true, value="onCreate")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static void hookSupportFragOnCreate(@Nullable AppIntro2Fragment stub, Bundle savedInstanceState) {
        List<String> data = new LinkedList<String>();
        data.add(stub.getClass().getName());
        // The second entry also notes whether saved state was supplied, for example
        // onCreate:Bundle=null when no state was saved.
        data.add("onCreate:Bundle" + (savedInstanceState == null ? "=null" : "!=null"));
        Recorder.record("FLife", data);
        // Recording happens before the base onCreate runs, so the record is kept even if the base
        // call throws.
        stub.superOnCreate(savedInstanceState);
    }

    @Insert(mayCreateSuper=true, value="onHiddenChanged")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static void hookSupportFragOnHiddenChanged(AppIntro2Fragment stub) {
        List<String> data = new LinkedList<String>();
        data.add(stub.getClass().getName());
        data.add("onHiddenChanged");
        Recorder.record("FLife", data);
        // This hook receives no hidden flag; superOnHiddenChanged reads it from the fragment
        // itself.
        stub.superOnHiddenChanged();
    }

    @Insert(mayCreateSuper=true, value="onPause")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static void hookSupportFragOnPause(AppIntro2Fragment stub) {
        List<String> data = new LinkedList<String>();
        data.add(stub.getClass().getName());
        data.add("onPause");
        Recorder.record("FLife", data);
        stub.superOnPause();
    }

    @Insert(mayCreateSuper=true, value="onResume")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static void hookSupportFragOnResume(AppIntro2Fragment stub) {
        List<String> data = new LinkedList<String>();
        data.add(stub.getClass().getName());
        data.add("onResume");
        Recorder.record("FLife", data);
        stub.superOnResume();
    }

    @Insert(mayCreateSuper=true, value="onStart")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static void hookSupportFragOnStart(AppIntro2Fragment stub) {
        List<String> data = new LinkedList<String>();
        data.add(stub.getClass().getName());
        data.add("onStart");
        Recorder.record("FLife", data);
        stub.superOnStart();
    }

    @Insert(mayCreateSuper=true, value="onStop")
    @TargetClass(scope=Scope.LEAF, value="android.support.v4.app.Fragment")
    static void hookSupportFragOnStop(AppIntro2Fragment stub) {
        List<String> data = new LinkedList<String>();
        data.add(stub.getClass().getName());
        data.add("onStop");
        Recorder.record("FLife", data);
        stub.superOnStop();
    }
}
