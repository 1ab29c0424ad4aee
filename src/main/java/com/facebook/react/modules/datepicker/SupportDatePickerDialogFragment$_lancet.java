/*
 * Static hooks that the date picker fragment's lifecycle, show and dismiss overrides call in place
 * of their own bodies. Each hook builds a two-entry list, the fragment's class name followed by
 * the event name, and hands it to b_2.a with a channel string: "FLife" for lifecycle events and
 * "Dialog" for show and dismiss. Only after that does it call the fragment's matching super*
 * bridge, so the DialogFragment behavior still runs. The view hook works the other way round: the
 * superclass builds the view first, and the view is tagged afterwards.
 */
package com.facebook.react.modules.datepicker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import me.ele.trojan.b_2;
import me.ele.trojan.e.a;

class SupportDatePickerDialogFragment$_lancet {
    /**
     * Private, and this class creates no instances, so its members are reached only through the
     * static hooks.
     */
    private SupportDatePickerDialogFragment$_lancet() {
    }

    @Insert(value = "onCreateView", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static View hookOnCreateView(SupportDatePickerDialogFragment fragment, @Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is built before tagging, so the tag lands on the finished view; a
        // null result skips tagging and is returned as is.
        View view = fragment.superOnCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Tags the view with information about the fragment that created it
            view.setTag(-1894632362, a.a((Fragment) fragment));
        }
        return view;
    }

    @Insert(value = "onCreate", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void hookOnCreate(@Nullable SupportDatePickerDialogFragment fragment, Bundle savedInstanceState) {
        // Entries are the class name, then the event, with a suffix for whether a saved state is
        // present: a first creation gives "onCreate:Bundle=null", and a recreation with saved
        // state gives "onCreate:Bundle!=null".
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("onCreate:Bundle" + (savedInstanceState == null ? "=null" : "!=null"));
        b_2.a("FLife", list);
        // The log call runs before the superclass onCreate, so the event is recorded even if the
        // superclass call then throws.
        fragment.superOnCreate(savedInstanceState);
    }

    @Insert(value = "onResume", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void hookOnResume(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("onResume");
        b_2.a("FLife", list);
        // The super call is required: support-library fragments fail if their onResume chain is
        // not reached, so the hook must always end here.
        fragment.superOnResume();
    }

    @Insert(value = "onHiddenChanged", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void hookOnHiddenChanged(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("onHiddenChanged");
        b_2.a("FLife", list);
        // The bridge takes no flag and reads the hidden state from isHidden() itself.
        fragment.superOnHiddenChanged();
    }

    @Insert(value = "onStop", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void hookOnStop(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("onStop");
        b_2.a("FLife", list);
        fragment.superOnStop();
    }

    @Insert(value = "onStart", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void hookOnStart(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("onStart");
        b_2.a("FLife", list);
        fragment.superOnStart();
    }


    @Insert(value = "onPause", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void hookOnPause(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("onPause");
        b_2.a("FLife", list);
        fragment.superOnPause();
    }

    @Insert(value = "show", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void hookShow(SupportDatePickerDialogFragment fragment,  FragmentManager manager,String tag) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("show");
        // Show and dismiss events use the "Dialog" channel rather than "FLife", which keeps dialog
        // events apart from lifecycle events.
        b_2.a("Dialog", list);
        // The manager and tag pass through unchanged, so the fragment is added under the caller's
        // tag.
        fragment.superShow(manager, tag);
    }

    @Insert(value = "dismiss", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void hookDismiss(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("dismiss");
        b_2.a("Dialog", list);
        fragment.superDismiss();
    }

    @Insert(value = "dismissAllowingStateLoss", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void hookDismissAllowingStateLoss(SupportDatePickerDialogFragment fragment) {
        List<String> list = new LinkedList<>();
        list.add(fragment.getClass().getName());
        list.add("dismissAllowingStateLoss");
        b_2.a("Dialog", list);
        // Same log entry shape as hookDismiss, but the call ends in dismissAllowingStateLoss,
        // which may run after the host's state has been saved.
        fragment.superDismissAllowingStateLoss();
    }

}
