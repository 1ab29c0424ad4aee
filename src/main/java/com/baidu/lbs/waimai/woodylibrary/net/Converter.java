package com.baidu.lbs.waimai.woodylibrary.net;

/**
 * Two-way mapping between JSON strings and objects of type T.
 */
public interface Converter<T> {
	/**
	 * Converts json data to an object of the given type.
	 * 
	 * @param json
	 *            json data
	 * @param clazz
	 *            target type
	 * @return the converted object
	 */
	public T from(String json, Class<? extends T> clazz);

	/**
	 * Converts an object to a string.
	 * 
	 * @param object
	 *            object which needs to be converted
	 * @return return a string
	 */
	public String to(T object);
}
