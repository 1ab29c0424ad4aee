/*
 * Keeps one primary AwSettings and a list of weakly held secondary instances, and implements b0_2
 * by forwarding each call to them. Getters read only the primary. Most setters write the primary
 * first and then repeat the same call on every attached instance that has not been collected.
 * attachSettings registers instances, dropping cleared references and skipping duplicates; nothing
 * here holds them strongly, so a collected instance silently stops receiving updates. The b0_2
 * method letters do not match the AwSettings members they call, and some setters translate values,
 * so each pairing has to be changed one at a time.
 */
package com.uc.webkit.impl;

import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.uc.aosp.android.webkit.b0_2;
import com.uc.aosp.android.webkit.z_2;
import com.uc.base.process_launcher.l_2;
import com.uc.core.rename.androidx.appcompat.widget.o_2;
import org.chromium.android_webview.AwSettings;

// Applies each setting to the primary AwSettings and mirrors it to the attached ones that are still alive.
public final class AwSettingsForwarder extends b0_2 {

    /**
     * The primary instance, assigned by the constructor and never reassigned in this class; every
     * getter reads from it and every setter writes it before touching any attached instance.
     */
    private AwSettings settings;
    /**
     * Secondary instances held through WeakReference so this forwarder does not keep them alive;
     * entries may hold cleared references until the next attachSettings call prunes them.
     */
    private ArrayList<WeakReference<AwSettings>> listeners = new ArrayList<>();

    /**
     * The argument is stored as given; with null, the first forwarded call throws
     * NullPointerException.
     */
    public AwSettingsForwarder(AwSettings awSettings) {
        settings = awSettings;
    }

    @Override
    public boolean F() {
        // From Android O (API 26) upward the answer is fixed at false without consulting the
        // primary; older releases report the primary's L().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }
        return settings.L();
    }

    @Override
    public void L() {
        settings.getClass();
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.getClass();
            }
        }
    }

    @Override
    public void a(boolean flag) {
        // Write order is the primary first, then each attached instance in list order; a reference
        // already cleared by the garbage collector yields null and is skipped, but it is not
        // removed here, since only attachSettings prunes the list.
        settings.b(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.b(flag);
            }
        }
    }

    @Override
    public void b(boolean flag) {
        settings.c(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.c(flag);
            }
        }
    }

    /**
     * Synchronized on this forwarder, so it cannot interleave with other synchronized members;
     * unsynchronized setters such as a(boolean) take no lock and may run alongside it.
     */
    @Override
    public synchronized void c(String str) {
        settings.d(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.d(str);
            }
        }
    }

    @Override
    public synchronized void d(String str) {
        settings.e(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.e(str);
            }
        }
    }

    @Override
    public synchronized void e(boolean flag) {
        // The flag is inverted before it reaches AwSettings.q: e(true) stores false on the primary
        // and on each live attached instance.
        settings.q(!flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.q(!flag);
            }
        }
    }

    @Override
    public void f(int forceDark) {
        // Only 0, 1 and 2 are accepted, and each is passed through unchanged; 3 or -1 throws
        // IllegalArgumentException before anything is written. Unlike most setters here, the value
        // goes to the primary alone, so attached instances keep whatever they had.
        if (forceDark == 0) {
            settings.f(0);
        } else if (forceDark == 1) {
            settings.f(1);
        } else if (forceDark == 2) {
            settings.f(2);
        } else {
            throw new IllegalArgumentException("Force dark mode is not one of FORCE_DARK_(ON|OFF|AUTO)");
        }
    }

    @Override
    public void g(boolean flag) {
        settings.h(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.h(flag);
            }
        }
    }

    @Override
    public synchronized void h(String str) {
        settings.j(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.j(str);
            }
        }
    }

    @Override
    public synchronized void i(String str) {
        settings.k(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.k(str);
            }
        }
    }

    @Override
    public synchronized void j(boolean flag) {
        settings.j(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.j(flag);
            }
        }
    }

    @Override
    public synchronized int k() {
        // Reads the primary only; an attached instance can hold a different value if it was
        // changed through its own reference.
        return settings.k();
    }

    @Override
    public synchronized void l(int i) {
        // The int is forwarded unchanged with no range check in this method, so any limits are
        // whatever AwSettings.m applies.
        settings.m(i);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.m(i);
            }
        }
    }

    @Override
    public synchronized void m(boolean flag) {
        settings.p(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.p(flag);
            }
        }
    }

    @Override
    public synchronized void n(boolean flag) {
        settings.t(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.t(flag);
            }
        }
    }

    @Override
    public void o() {
        settings.getClass();
    }

    @Override
    public synchronized boolean p() {
        return settings.p();
    }

    @Override
    public void q(boolean flag) {
        settings.w(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.w(flag);
            }
        }
    }

    @Override
    public synchronized String r() {
        return settings.r();
    }

    @Override
    public int s() {
        // Only 0 and 2 pass through as themselves; every other value, such as 1, 3 or -1, comes
        // back as 1.
        int awCacheMode = settings.s();
        if (awCacheMode == 0) {
            return 0;
        } else if (awCacheMode == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public synchronized boolean t() {
        return settings.w();
    }

    @Override
    public synchronized boolean u() {
        return settings.x();
    }

    @Override
    public void v(boolean flag) {
        // On Android O and later the call returns at once, so neither the primary nor any attached
        // instance is written; this matches F(), which reports false there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        settings.A(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.A(flag);
            }
        }
    }

    @Override
    public synchronized void w(boolean z) {
        settings.D(z);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.D(z);
            }
        }
    }

    @Override
    public void x(boolean flag) {
        settings.E(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.E(flag);
            }
        }
    }

    @Override
    public synchronized void y(boolean flag) {
        settings.F(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.F(flag);
            }
        }
    }

    /**
     * Not an override of b0_2, but it follows the same pattern, writing AwSettings.a(boolean) on
     * the primary and on each live attached instance.
     */
    public void setGeolocationEnabled(boolean flag) {
        settings.a(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.a(flag);
            }
        }
    }

    @Override
    public void k(boolean flag) {
        settings.l(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.l(flag);
            }
        }
    }

    @Override
    public synchronized void o(boolean flag) {
        settings.u(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.u(flag);
            }
        }
    }

    @Override
    public void p(boolean flag) {
        settings.v(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.v(flag);
            }
        }
    }

    @Override
    public synchronized void r(boolean flag) {
        settings.x(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.x(flag);
            }
        }
    }

    @Override
    public void t(boolean flag) {
        settings.B(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.B(flag);
            }
        }
    }

    @Override
    public void u(boolean flag) {
        settings.z(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.z(flag);
            }
        }
    }

    @Override
    public void s(boolean z) {
        settings.y(z);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.y(z);
            }
        }
    }

    @Override
    public boolean a() {
        return settings.c();
    }

    @Override
    public boolean b() {
        return settings.getAllowFileAccess();
    }

    @Override
    public synchronized void c(int i) {
        settings.c(i);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.c(i);
            }
        }
    }

    @Override
    public void d(boolean flag) {
        settings.e(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.e(flag);
            }
        }
    }

    @Override
    public synchronized boolean e() {
        // Returns the negation of the primary's u(), so true from u() becomes false here.
        return !settings.u();
    }

    @Override
    public boolean g() {
        return settings.g();
    }

    @Override
    public synchronized void h(int i) {
        settings.h(i);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.h(i);
            }
        }
    }

    @Override
    public synchronized String i() {
        return settings.i();
    }

    @Override
    public synchronized boolean j() {
        return settings.j();
    }

    @Override
    public synchronized int l() {
        return settings.l();
    }

    @Override
    public synchronized String m() {
        return settings.m();
    }

    @Override
    public synchronized String q() {
        return settings.q();
    }

    // Maps the AwSettings value 0..3 to 1..4.
    @Override
    public synchronized int w() {
        // Values outside 0..3, such as 4 or -1, reach the default branch and throw
        // IllegalArgumentException, with a message built by l_2.a from "Unsupported value: " and
        // the number.
        int algo = settings.z();
        switch (algo) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                throw new IllegalArgumentException(l_2.a("Unsupported value: ", algo));
        }
    }

    @Override
    public boolean x() {
        // x(), z() and the other unsynchronized getters read without taking this forwarder's lock,
        // so they do not wait for a synchronized setter's loop to finish.
        return settings.A();
    }

    @Override
    public synchronized boolean y() {
        return settings.B();
    }

    @Override
    public boolean z() {
        return settings.C();
    }

    @Override
    public synchronized void a(String str) {
        settings.a(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.a(str);
            }
        }
    }

    @Override
    public synchronized void b(int fontSize) {
        settings.b(fontSize);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.b(fontSize);
            }
        }
    }

    @Override
    public void e(int size) {
        settings.e(size);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.e(size);
            }
        }
    }

    // 0 is rejected; 1..4 select the AwSettings values 0..3.
    @Override
    public synchronized void g(int value) {
        // throw null raises a NullPointerException, so 0 fails before anything is written to any
        // instance.
        if (value == 0) {
            throw null;
        }
        // Subtracting one turns the accepted 1..4 into switch keys 0..3. For example, g(3) lands
        // in case 2, writes 2 to the primary, then writes 2 to each live attached instance.
        switch (value - 1) {
            case 0:
                settings.g(0);
                for (WeakReference<AwSettings> awSettingsRef : listeners) {
                    AwSettings listener = awSettingsRef.get();
                    if (listener != null) {
                        listener.g(0);
                    }
                }
                break;
            case 1:
                settings.g(1);
                for (WeakReference<AwSettings> awSettingsRef : listeners) {
                    AwSettings listener = awSettingsRef.get();
                    if (listener != null) {
                        listener.g(1);
                    }
                }
                break;
            case 2:
                settings.g(2);
                for (WeakReference<AwSettings> awSettingsRef : listeners) {
                    AwSettings listener = awSettingsRef.get();
                    if (listener != null) {
                        listener.g(2);
                    }
                }
                break;
            case 3:
                settings.g(3);
                for (WeakReference<AwSettings> awSettingsRef : listeners) {
                    AwSettings listener = awSettingsRef.get();
                    if (listener != null) {
                        listener.g(3);
                    }
                }
                break;
            default:
                // Values above 4 or below 0 land here and throw before any write, so no instance
                // is changed.
                throw new IllegalArgumentException(o_2.a("Unsupported value: ").append(z_2.b(value)).toString());
        }
    }

    @Override
    public synchronized void i(int i) {
        settings.i(i);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.i(i);
            }
        }
    }

    @Override
    public synchronized void j(String family) {
        settings.l(family);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.l(family);
            }
        }
    }

    @Override
    public void k(int size) {
        // j(String) also reaches an l overload and mirrors it, but this int version updates only
        // the primary and leaves attached instances unchanged.
        settings.l(size);
    }

    @Override
    public void l(boolean enable) {
        settings.m(enable);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.m(enable);
            }
        }
    }

    @Override
    public int n() {
        return settings.o();
    }

    @Override
    public boolean v() {
        return settings.y();
    }

    @Override
    public void c(boolean flag) {
        settings.d(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.d(flag);
            }
        }
    }

    @Override
    public synchronized void h(boolean flag) {
        // The boolean overload of h goes to AwSettings.i, while h(int) goes to AwSettings.h and
        // i(int) to AwSettings.i; the parameter type, not only the letter, picks the target.
        settings.i(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.i(flag);
            }
        }
    }

    @Override
    public void a(int i) {
        settings.a(i);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.a(i);
            }
        }
    }

    @Override
    public synchronized void b(String str) {
        settings.b(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.b(str);
            }
        }
    }

    @Override
    public boolean d() {
        return settings.e();
    }

    @Override
    public synchronized void f(boolean flag) {
        // The boolean f goes to AwSettings.g(boolean), which is a different overload from the
        // g(int) used by g(int) and the g(String) used by e(String).
        settings.g(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.g(flag);
            }
        }
    }

    @Override
    public void i(boolean flag) {
        settings.r(flag);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.r(flag);
            }
        }
    }

    @Override
    public void j(int i) {
        settings.j(i);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.j(i);
            }
        }
    }

    @Override
    public void d(int fontSize) {
        settings.d(fontSize);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.d(fontSize);
            }
        }
    }

    @Override
    public void e(String str) {
        settings.g(str);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.g(str);
            }
        }
    }

    @Override
    public boolean c() {
        return settings.d();
    }

    @Override
    public int h() {
        return settings.h();
    }

    /**
     * A null argument is ignored. Pass one collects cleared references into a separate list and
     * removes them afterwards, because removing inside the for-each loop would make the ArrayList
     * iterator throw ConcurrentModificationException.
     */
    public void attachSettings(AwSettings awSettings) {
        if (awSettings == null) {
            return;
        }
        ArrayList<WeakReference<AwSettings>> expired = new ArrayList<>();
        for (WeakReference<AwSettings> weakRef : listeners) {
            if (weakRef.get() == null) {
                expired.add(weakRef);
            }
        }
        listeners.removeAll(expired);
        // Duplicates are found by identity (==), so the same object attached twice stays in the
        // list once, while equal but distinct instances are both kept.
        for (WeakReference<AwSettings> weakRef : listeners) {
            if (awSettings == weakRef.get()) {
                return;
            }
        }
        // Appended at the end, so it receives mirrored writes after the earlier attached
        // instances; with [A, cleared, B], attaching C leaves [A, B, C].
        listeners.add(new WeakReference<>(awSettings));
    }

    @Override
    public synchronized boolean f() {
        return settings.f();
    }

    @Override
    public void f(String serif) {
        settings.h(serif);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.h(serif);
            }
        }
    }

    @Override
    public void a(boolean accept, String url) {
        // Both arguments travel together to AwSettings.a(boolean, String), the only two-argument
        // setter here, on the primary and then on each live attached instance.
        settings.a(accept, url);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.a(accept, url);
            }
        }
    }

    @Override
    public synchronized void g(String fontName) {
        settings.i(fontName);
        for (WeakReference<AwSettings> weakRef : listeners) {
            AwSettings listener = weakRef.get();
            if (listener != null) {
                listener.i(fontName);
            }
        }
    }

    @Override
    public synchronized int A() {
        // A() through K() are plain reads of the primary, each through a differently lettered
        // AwSettings member; for example, A() reads D() and E() reads K().
        return settings.D();
    }

    @Override
    public synchronized int B() {
        return settings.E();
    }

    @Override
    public int C() {
        return settings.F();
    }

    @Override
    public boolean D() {
        return settings.G();
    }

    @Override
    public synchronized String E() {
        return settings.K();
    }

    @Override
    public synchronized String G() {
        return settings.M();
    }

    @Override
    public synchronized String H() {
        return settings.N();
    }

    @Override
    public synchronized int I() {
        return settings.O();
    }

    @Override
    public synchronized boolean J() {
        return settings.P();
    }

    @Override
    public synchronized String K() {
        return settings.Q();
    }

    @Override
    public synchronized void M() {
    }

    @Override
    public synchronized boolean N() {
        return settings.e0();
    }

    @Override
    public boolean O() {
        return settings.f0();
    }

    public void resetSettings() {
        // Resets only through the primary's a(); attached instances are not touched by this call.
        settings.a();
    }

    public boolean getRenderPriorityFlag() {
        return settings.b();
    }

    /**
     * Package-private access to the primary object itself; writes made on it do not go through
     * this class's loops, so nothing here passes them on to attached instances.
     */
    final AwSettings getSettings() {
        return settings;
    }

    public int getRenderPriority() {
        return settings.h0();
    }
}
