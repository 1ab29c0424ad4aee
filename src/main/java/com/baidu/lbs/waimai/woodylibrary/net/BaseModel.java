package com.baidu.lbs.waimai.woodylibrary.net;

/**
 * Gson maps JSON keys to these field names, so renaming them breaks parsing.
 */
public class BaseModel {
	/**
	 * Network request response status code = 0 shows that public error code
	 * is successful.
	 */
	private int error_no;
	// Network request response public error information
	private String error_msg;

	public int getErrorNo() {
		return error_no;
	}

	public boolean isSuccessful() {
		// A body without error_no leaves it at 0, so it counts as success.
		return getErrorNo() == 0;
	}

	public String getErrorMsg() {
		return error_msg;
	}

	public static BaseModel fromJson(String json) {
		return new GsonConverter<BaseModel>().from(json, BaseModel.class);
	}
	
	@Override
	public String toString() {
		return new GsonConverter<BaseModel>().to(this);
	}
}
