/*
 * Validates metric events: validate insists on a String "metric_name" and a Map "fields", then
 * checkFieldTypes checks the values inside "fields", "tags" and "extra". Both methods defer to the
 * surgeon hook first, under ids "1" and "2", returning its Boolean when it supports the id. A
 * false result comes from the first rule broken, and the input map is only read.
 */
package app.analytics.rules;

import android.text.TextUtils;

import velvetro.core.APFLogger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class MetricValidator extends ValidationRule {
	// Hot-patch hook: when installed, calls are dispatched to the patched implementation.
	private static transient ISurgeon $surgeonFlag;

	public MetricValidator(String eventId, String label) {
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
		// metric_name and fields are mandatory, unlike the three keys that checkFieldTypes treats
		// as optional.
		if(!(data.containsKey("metric_name") && data.containsKey("fields"))){
			return false;
		}
		if(!(data.get("metric_name") instanceof String && data.get("fields") instanceof Map)){
			return false;
		}
		return checkFieldTypes(data, "fields","tags","extra");
	}

	protected boolean checkFieldTypes(HashMap<String, Object> data, String... fields) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, data, fields});
		}
		for (final String field: fields) {
			if(field.equals("fields")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Map)) {
					continue;
				}
				Map<String, Integer> fieldsMap = (Map<String, Integer>)data.get(field);
				if (null == fieldsMap) {
					continue;
				}
				// Every value in fields must be a Number; an empty fields map passes because the
				// loop never runs. Example: {"cost":3,"n":"x"} fails on "x".
				for (Object value: fieldsMap.values()) {
					if (!(value instanceof Number)) {
						APFLogger.debug(field+"fields is must hashmap and value of cell  is number");
						return false;
					}
				}
			}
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
				// Tag values must all be Strings; the count limit is checked first, so a 13-entry
				// map fails on size even if every value is a String.
				for (Object value: tags.values()) {
					if (!(value instanceof String)) {
						APFLogger.debug(field+"tags is must hashmap and value of cell  is string");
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
		}
		return true;
	}

}
