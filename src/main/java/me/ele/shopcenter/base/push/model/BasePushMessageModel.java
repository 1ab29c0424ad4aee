/*
 * Holds one record: a numeric id, a time string, an integer type and five other text fields. Each
 * getter and setter checks the hotpatch hook with its own key through InstrumentAPI.support. When
 * the key is supported, it passes this, plus the new value for setters, to surgeon$dispatch.
 * Otherwise it reads or writes the field. Every field except chainStoreId is public, so code that
 * uses the fields directly skips the hook entirely.
 */
package me.ele.shopcenter.base.push.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class BasePushMessageModel implements Serializable{

	// Hotpatch hook; when set, calls are redirected through it
	private static transient ISurgeon $surgeonFlag;
	/**
	 * Fixed so that serialized instances stay readable after fields or methods change; changing
	 * this value stops older serialized bytes from deserializing.
	 */
	private static final long serialVersionUID = 1098087685655654L;
	/**
	 * Private unlike the other fields, so the two accessors below are the only way to reach it.
	 */
	private long chainStoreId;
	public String utc;
	public int msg_type;
	public String sound;
	public String alert;
	public String title;
	public String message;
	/**
	 * Has no getter or setter, so it is reachable only as a public field and never passes through
	 * the hook.
	 */
	public String show_text;

	public String getAlert() {
		// Reading the static into a local once means the support check and the dispatch use the
		// same hook, even if it is swapped between the two calls.
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
		}
		return alert;
	}

	public long getChainStoreId() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return chainStoreId;
	}

	public String getMessage() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
		}
		return message;
	}

	public int getMsg_type() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			// The hook's Object result is cast to Integer and unboxed; a hook returning another
			// type fails with ClassCastException.
			return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return msg_type;
	}

	public String getSound() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return sound;
	}

	public String getTitle() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
		}
		return title;
	}

	public String getUtc() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return utc;
	}

	public void setAlert(String alert) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			// The setter returns right after dispatch, so the field keeps its old value unless the
			// hook writes it.
			surgeon.surgeon$dispatch("12", new Object[]{this, alert});
			return;
		}
		this.alert = alert;
	}

	public void setChainStoreId(long chainStoreId) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, chainStoreId});
			return;
		}
		this.chainStoreId = chainStoreId;
	}

	public void setMessage(String message) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			surgeon.surgeon$dispatch("14", new Object[]{this, message});
			return;
		}
		this.message = message;
	}

	public void setMsg_type(int msg_type) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, msg_type});
			return;
		}
		this.msg_type = msg_type;
	}

	public void setSound(String sound) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, sound});
			return;
		}
		this.sound = sound;
	}

	public void setTitle(String title) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, title});
			return;
		}
		this.title = title;
	}

	public void setUtc(String utc) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, utc});
			return;
		}
		this.utc = utc;
	}
}
