/*
 * Plain data holder bundling a named, versioned list of experiments with a set of user ids.
 */
package app.data;

import com.alibaba.evo.internal.bucketing.model.ExperimentV5;

import java.util.List;
import java.util.Set;

public class ExperimentBundle {

    public String name;

    public long version;

    public List<ExperimentV5> experiments;

    public Set<Long> userIds;
}
