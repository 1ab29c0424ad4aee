/*
 * Holds three values: a count of bytes, a content length and a done flag, all set by the
 * constructor and changed afterwards through setters. Every accessor first copies the static hook
 * to a local and asks InstrumentAPI.support whether its string key is handled. If it is, the call
 * goes to surgeon$dispatch and that result is used. Only otherwise does the method read or write
 * the field.
 */
package me.ele.shopcenter.base.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ProgressModel implements Serializable{

	// Hotpatch hook; when set, calls are redirected through it
	private static transient ISurgeon $surgeonFlag;
	private long currentBytes;
	private long contentLength;
	private boolean done;

	/**
	 * No check links the two counts, so currentBytes may be negative or exceed contentLength;
	 * callers must keep that rule themselves.
	 */
	public ProgressModel(long currentBytes, long contentLength, boolean done) {

		this.currentBytes = currentBytes;
		this.contentLength = contentLength;
		this.done = done;
	}

	public long getContentLength() {
		ISurgeon surgeon = $surgeonFlag;
		// Dispatch returns Object, and the cast to Long is then unboxed, so a null result from the
		// hook would throw NullPointerException.
		if (InstrumentAPI.support(surgeon, "3")) {
			return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return contentLength;
	}

	public long getCurrentBytes() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return currentBytes;
	}

	public boolean isDone() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return done;
	}

	public void setContentLength(long contentLength) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, contentLength});
			return;
		}
		this.contentLength = contentLength;
	}

	public void setCurrentBytes(long currentBytes) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, currentBytes});
			return;
		}
		this.currentBytes = currentBytes;
	}

	public void setDone(boolean done) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, done});
			return;
		}
		this.done = done;
	}

	@Override
	public String toString() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		// With no hook, this renders like ProgressModel{currentBytes=512, contentLength=1024,
		// done=false}.
		return "ProgressModel{" +
				"currentBytes=" + currentBytes +
				", contentLength=" + contentLength +
				", done=" + done +
				'}';
	}
}
