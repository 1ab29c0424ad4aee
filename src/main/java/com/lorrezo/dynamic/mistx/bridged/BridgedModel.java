/*
 * Contract for a serializable object that answers method calls and field reads, by name, on behalf
 * of an item API.
 */
package com.lorrezo.dynamic.mistx.bridged;

import com.lorrezo.dynamic.mistx.MistItemApi;

import java.io.Serializable;
import java.util.List;

public interface BridgedModel extends Serializable {

	// 调用方法
	Object dispatchMethodInvocation(MistItemApi api, String methodName, List<Object> args);

	// 属性读取
	Object dispatchFieldRead(MistItemApi api, String fieldName);
}
