package dagconfig;

import com.taobao.android.job.core.TaskDeffer;
import com.taobao.android.job.core.task.TaskDecorator;
import com.taobao.android.job.core.task.g_2;

import strategy.StrategyResult;

/**
 * What a launch graph runs: the plan, where its tasks come from, how each is wrapped, and where
 * tasks held back for later wait.
 */
public final class DagOptions {

    public final String name;
    public final TaskDecorator<String, Void> decorator;
    public final g_2<String, Void> provider;
    public final StrategyResult<String> strategy;
    public final TaskDeffer<String, Void> dispatcher;

    private DagOptions(Builder builder) {
        name = builder.name;
        decorator = builder.decorator;
        provider = builder.provider;
        strategy = builder.strategy;
        dispatcher = builder.dispatcher;
    }

    public static final class Builder {

        private final TaskDecorator<String, Void> decorator;
        private final g_2<String, Void> provider;
        private final StrategyResult<String> strategy;
        private String name;
        private TaskDeffer<String, Void> dispatcher;

        public Builder(TaskDecorator<String, Void> decorator, g_2<String, Void> provider,
                       StrategyResult<String> strategy) {
            this.decorator = decorator;
            this.provider = provider;
            this.strategy = strategy;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDispatcher(TaskDeffer<String, Void> dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public DagOptions build() {
            return new DagOptions(this);
        }
    }
}
