/*
 * Collects experiments and indexes each one by a key built from its release id and its first
 * group's id, so callers can later look up the experiment id and group id for that key. It also
 * holds a loaded flag and an assignments map, which it only stores and returns. The experiment
 * list and the key set are created on first add, so their getters return null until then.
 */
package app.experiment;

import android.text.TextUtils;

import com.alibaba.evo.internal.bucketing.model.ExperimentGroupV5;
import com.alibaba.evo.internal.bucketing.model.ExperimentV5;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import experimentutil.ExperimentKeyBuilder;

public class ExperimentRegistry {
    private boolean loaded;
    private Map<String, String> assignments;
    private List<ExperimentV5> experiments;
    private Set<String> keys;
    private ConcurrentHashMap<String, Long> experimentIds = new ConcurrentHashMap<String, Long>();
    private ConcurrentHashMap<String, Long> groupIds = new ConcurrentHashMap<String, Long>();

    /**
     * The experiment is appended even when its key is already present. In that case the key set
     * ignores the repeat, while both id maps keep the latest experiment's ids.
     */
    public void addExperiment(ExperimentV5 experiment) {
        if (experiments == null) {
            experiments = new ArrayList<ExperimentV5>();
        }
        experiments.add(experiment);

        String key = ExperimentKeyBuilder.build(experiment.getReleaseId(),
                ((ExperimentGroupV5) experiment.getGroups().get(0)).getId());
        if (!TextUtils.isEmpty(key)) {
            addKey(key);
            experimentIds.put(key, experiment.getId());
            groupIds.put(key, ((ExperimentGroupV5) experiment.getGroups().get(0)).getId());
        }
    }

    public void addKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (keys == null) {
            keys = new LinkedHashSet<String>();
        }
        // Insertion order is kept, so getKeys lists keys in the order they were first added.
        keys.add(key);
    }

    public Long getGroupId(String key) {
        return groupIds.get(key);
    }

    public Long getExperimentId(String key) {
        return experimentIds.get(key);
    }

    public List<ExperimentV5> getExperiments() {
        return experiments;
    }

    public Set<String> getKeys() {
        return keys;
    }

    public Map<String, String> getAssignments() {
        return assignments;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setAssignments(Map<String, String> assignments) {
        this.assignments = assignments;
    }
}
