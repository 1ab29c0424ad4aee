/*
 * Validates network request records. validate requires "url" as a String and "status", "time" and
 * "http_code" as Numbers, accepts status only when its int value is 0 or 1, and then passes a
 * fixed list of optional keys to checkFieldTypes. checkFieldTypes walks that list in order and,
 * for each key present in the map, tests its value type, returning false at the first mismatch.
 * Both methods first let the surgeon hook answer when it supports ids "1" and "2".
 */
package app.analytics.rules;

import velvetro.core.APFLogger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class RequestRecordValidator extends ValidationRule {
	// Hot-patch hook: when installed, calls are dispatched to the patched implementation.
	private static transient ISurgeon $surgeonFlag;

	public RequestRecordValidator(String eventId, String label) {
		super(eventId, label);
	}

	@Override
	public boolean validate(HashMap<String, Object> data) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, data});
		}
		// Null or empty input fails before any key is read.
		if(data == null || data.size() < 1){
			return  false;
		}
		// The four required keys are checked for presence here and for type below, both with the
		// same debug message.
		if(!(data.containsKey("url") && data.containsKey("status") && data.containsKey("time") &&  data.containsKey("http_code"))){
			APFLogger.debug(" must have key : url is String,status is Number,time is Number, http_codeis is Number,");
			return false;
		}
		if(!(data.get("url") instanceof String && data.get("status") instanceof Number && data.get("time") instanceof  Number && data.get("http_code") instanceof Number)){
			APFLogger.debug(" must have key : url is String,status is Number,time is Number, http_codeis is Number,");
			return false;
		}
		// status is read through intValue, so 0.5 becomes 0 and is accepted; http_code and time
		// are only type-checked, with no range.
		int status = ((Number)data.get("status")).intValue();
		if (status == 1 || status == 0) {
			// The names passed here decide which branches of checkFieldTypes run; a key in the map
			// that is not listed is never checked.
			return checkFieldTypes(data, "request_id","page_name", "x_shard", "http_client", "network_type", "server_ip", "error_domain", "protocol", "error_code","is_reuse","latitude","longitude","dns_time","tcp_time","ssl_time","request_time","ssl_time","response_time","server_latency_time","extra");
		}
		// Reached when status is a Number outside 0 and 1, for example 2; the message logged is
		// the same as for missing keys.
		APFLogger.debug(" must have key : url is String,status is Number,time is Number, http_codeis is Number,");
		return false;
	}


	protected boolean checkFieldTypes(HashMap<String, Object> data, String... fields) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, data, fields});
		}
		// Each iteration matches the name against every if block in turn; a missing key moves on
		// to the next name via continue, so absence never fails. Example:
		// {"url":"u","status":1,"time":20,"http_code":200,"is_reuse":"yes"} passes the String and
		// Number keys by absence and fails at is_reuse.
		for (final String field: fields) {
			// request_id, page_name, x_shard, http_client, network_type, server_ip, error_domain
			// and protocol must each be a String when present.
			if(field.equals("request_id")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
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

			if(field.equals("x_shard")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
			if(field.equals("http_client")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}

			if(field.equals("network_type")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
			if(field.equals("server_ip")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
			if(field.equals("error_domain")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
			if(field.equals("protocol")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof String)) {
					APFLogger.debug(field+" is mustString");
					return false;
				}
			}
			// error_code, latitude, longitude and the timing keys must be Numbers; any Number
			// subclass passes and no range is checked, so a negative latency is accepted.
			if(field.equals("error_code")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			// is_reuse must be a Boolean; a String such as "true" fails.
			if(field.equals("is_reuse")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Boolean)) {
					APFLogger.debug(field+" is mustBoolean");
					return false;
				}
			}

			if(field.equals("dns_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			if(field.equals("latitude")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			if(field.equals("longitude")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			if(field.equals("dns_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			if(field.equals("tcp_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			if(field.equals("ssl_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}
			if(field.equals("request_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}
			if(field.equals("response_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}
			if(field.equals("server_latency_time")){
				if (!data.containsKey(field)) {
					continue;
				}
				if (!(data.get(field) instanceof Number)) {
					APFLogger.debug(field+" is mustNumber");
					return false;
				}
			}

			// extra must be some Map; its entries are not inspected.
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
		// Reached only when every listed field that is present has the expected type.
		return true;
	}
}
