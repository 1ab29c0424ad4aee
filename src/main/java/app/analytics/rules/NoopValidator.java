/*
 * Validation rule whose validate returns true for any data, null included, with no field checks;
 * the only other path is the surgeon hook, which, when it supports id "1", receives this and data
 * and decides the result.
 */
package app.analytics.rules;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class NoopValidator extends ValidationRule {
	// Hot-patch hook: when installed, calls are dispatched to the patched implementation.
	private static transient ISurgeon $surgeonFlag;

	public NoopValidator(String eventId, String label) {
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
