/*
 * Collects per-environment string parameters through a builder owned by a ClientConfig.Builder,
 * then wraps the resulting map in an EnvParams. Repeated putParams calls for the same environment
 * merge into one insertion-ordered map, with later keys overwriting earlier ones.
 */
package app.envparams;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.lpdfoundation.network.TalarisEnv;

public final class EnvParams {
	private final Map<TalarisEnv, Map<String, String>> paramsByEnv;

	EnvParams(EnvParamsBuilder builder) {
		// Keeps the builder's map itself rather than a copy, so puts made on the builder after
		// build() show up here too.
		this.paramsByEnv = builder.paramsByEnv;
	}

	@NonNull
	public Map<TalarisEnv, Map<String, String>> getParamsByEnv() {
		return this.paramsByEnv;
	}

	public static class EnvParamsBuilder {
		private final ClientConfig.Builder parent;
		private final Map<TalarisEnv, Map<String, String>> paramsByEnv;

		EnvParamsBuilder(ClientConfig.Builder parent) {
			this.paramsByEnv = new HashMap<>();
			this.parent = parent;
		}

		public EnvParamsBuilder putParams(@NonNull TalarisEnv env, Map<String, String> params) {
			Map<String, String> targetParams = this.paramsByEnv.get(env);
			if (targetParams == null) {
				targetParams = new LinkedHashMap<>();
				this.paramsByEnv.put(env, targetParams);
			}
			targetParams.putAll(params);
			return this;
		}

		EnvParams build() {
			return new EnvParams(this);
		}

		public ClientConfig.Builder getParent() {
			return this.parent;
		}
	}
}
