/*
 * Merges several Cancellable objects into one and drops nulls. composite returns Cancellable.NONE
 * when nothing is left; otherwise it returns a CompositeCancellable that cancels each member and
 * reports cancelled only when all are.
 */
package me.ele.patch.download;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public class Cancellables {

    private static transient ISurgeon $surgeonFlag;

    @SuppressWarnings("unchecked")
    private static List<Cancellable> shrink(Cancellable cancellable, Cancellable[] cancellables) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<Cancellable>) surgeon.surgeon$dispatch("2", new Object[]{cancellable, cancellables});
        }
        List<Cancellable> toAdd = new ArrayList<>();
        if (cancellable != null) {
            toAdd.add(cancellable);
        }
        for (Cancellable each : cancellables) {
            if (each != null) {
                toAdd.add(each);
            }
        }
        return toAdd;
    }

    public static Cancellable composite(Cancellable cancellable, Cancellable... cancellables) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Cancellable) surgeon.surgeon$dispatch("1", new Object[]{cancellable, cancellables});
        }
        List<Cancellable> toAdd = shrink(cancellable, cancellables);
        // With every argument null the list is empty, so the shared NONE is returned instead of an
        // empty composite.
        if (toAdd.size() == 0) {
            return Cancellable.NONE;
        }
        return new CompositeCancellable(toAdd);
    }


    public static class CompositeCancellable implements Cancellable {

        private static transient ISurgeon $surgeonFlag;

        /**
         * Holds the list passed to the constructor rather than a copy.
         */
        private List<Cancellable> cancellables;

        public CompositeCancellable(List<Cancellable> cancellables) {
            this.cancellables = cancellables;
        }

        @Override
        public void cancel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            // Cancels members in list order.
            for (Cancellable each : cancellables) {
                each.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            // Starts true and ANDs in each member's state, so one uncancelled member gives false
            // and an empty list gives true.
            boolean isCancelled = true;
            for (Cancellable each : cancellables) {
                isCancelled &= each.isCancelled();
            }
            return isCancelled;
        }
    }
}
