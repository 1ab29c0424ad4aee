/*
 * Validates counter events: validate requires a String "id" and a Number "value", then hands the
 * map to checkFieldTypes for the optional "tags", "extra" and "page_name" entries. Each method
 * first offers the call to the surgeon hook under its own id ("1" for validate, "2" for
 * checkFieldTypes) and returns the hook's Boolean when that id is supported. Any broken rule
 * returns false at once, most of them after a debug log line.
 */
package app.analytics.rules;

import android.text.TextUtils;

import velvetro.core.APFLogger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class CounterValidator extends ValidationRule {
	// Hot-patch hook: when installed, calls are dispatched to the patched implementation.
	private static transient ISurgeon $surgeonFlag;

	public CounterValidator(String eventId, String label) {
		super(eventId, label);
	}

	@Override
	public boolean validate(HashMap<String, Object> data) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
		}
		// A null or empty map is rejected before any key lookup, so the later get calls never run
		// on a null map.
		if(data == null || data.size() < 1){
			return  false;
		}
		if(!(data.containsKey("id") && data.containsKey("value"))){
			APFLogger.debug("must have   id is String \n, value is Number");
			return false;
		}
		// containsKey alone would accept a key mapped to null; instanceof is false for null, so
		// null values fail here.
		if(!(data.get("id") instanceof String && data.get("value") instanceof Number)){
			APFLogger.debug("must have   id is String \n, value is Number");
			return false;
		}

		return checkFieldTypes(data, "tags","extra","page_name");
	}

	protected boolean checkFieldTypes(HashMap<String, Object> data, String... fields) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, data, fields});
		}
		// Fields are checked in the order passed, and the first failure returns false; a missing
		// key is skipped, so every listed field is optional. Example:
		// {"id":"a","value":1,"page_name":5} passes tags and extra by absence, then fails at
		// page_name.
		for (final String field: fields) {
			if(field.equals("tags")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Map)) {
					continue;
				}
				Map<String, String> tags = (Map<String, String>)data.get(field);
				if (null == tags) {
					continue;
				}
				if(TextUtils.isEmpty(this.getLabel())){
					if (!sizeAtMost(tags, 12)) {
						APFLogger.debug(field+"tags is must  <=12");
						return false;
					}
				}else{
					if (!sizeAtMost(tags, 12)) {
						APFLogger.debug(field+"tags is must  <=12");
						return false;
					}
				}
				for (Object value: tags.values()) {
					if (!(value instanceof String)) {
						APFLogger.debug(field+"extra is must hashmap and value of cell  is string");
						return false;
					}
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

			if(field.equals("page_name")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
		}
		return true;
	}
}
