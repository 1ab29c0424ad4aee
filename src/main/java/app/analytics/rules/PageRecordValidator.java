/*
 * Validates page-view records: validate requires a String "page_name" plus Number "status" and
 * "time", accepts status only when its int value is 0 or 1, and then runs checkFieldTypes over the
 * optional "did_appear_time", "touch" and "extra" keys. Each method tries the surgeon hook first
 * under ids "1" and "2".
 */
package app.analytics.rules;

import velvetro.core.APFLogger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class PageRecordValidator extends ValidationRule {
	// Hot-patch hook: when installed, calls are dispatched to the patched implementation.
	private static transient ISurgeon $surgeonFlag;

	public PageRecordValidator(String eventId, String label) {
		super(eventId, label);
	}

	@Override
	public boolean validate(HashMap<String, Object> data) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
		}
		if(data == null || data.size() < 1){
			return  false;
		}
		// All three keys must exist before the type check; a missing one returns false without
		// reaching the status test.
		if(!(data.containsKey("page_name") && data.containsKey("status") && data.containsKey("time"))){
			APFLogger.debug(" must have key : page_name,status,status,time");
			return false;
		}
		if(!(data.get("page_name") instanceof String && data.get("status") instanceof Number && data.get("time") instanceof  Number)){
			APFLogger.debug(" must have key : page_name is String,status is Number,time is Number");
			return false;
		}
		// intValue truncates, so a status of 1.7 counts as 1 and passes, while 2 or -1 falls
		// through to the false return below.
		int status = ((Number)data.get("status")).intValue();
		if (status == 1 || status == 0) {
			return checkFieldTypes(data, "did_appear_time","touch","extra");
		}
		APFLogger.debug(" must have key : page_name is String,status is Number,time is Number");
		return false;
	}


	protected boolean checkFieldTypes(HashMap<String, Object> data, String... fields) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, data, fields});
		}
		// Absent keys are skipped; present ones must be a Number for did_appear_time, a String for
		// touch and a Map for extra, else false is returned.
		for (final String field: fields) {
			if(field.equals("did_appear_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}
			if(field.equals("touch")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
			if(field.equals("extra")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Map)) {
					APFLogger.debug("extra is must map");
					return false;
				}
			}
		}
	return true;
	}
}
