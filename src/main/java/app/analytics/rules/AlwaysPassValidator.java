/*
 * Accepts every event payload, including null or empty maps, by returning true from validate,
 * unless the installed surgeon hook supports dispatch id "1", in which case its Boolean result is
 * returned instead.
 */
package app.analytics.rules;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class AlwaysPassValidator extends ValidationRule {
	// Hot-patch hook: when installed, calls are dispatched to the patched implementation.
	private static transient ISurgeon $surgeonFlag;

	public AlwaysPassValidator(String eventId, String label) {
		super(eventId, label);
	}

	@Override

	public boolean validate(HashMap<String, Object> data) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
		}
		return true;
	}
}
