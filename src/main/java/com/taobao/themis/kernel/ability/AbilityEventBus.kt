/*
 * Holds a process-wide map from event name to listeners; dispatchEvent calls each listener
 * registered for that name, in registration order, until clearAll or removeListeners drops them.
 */
package com.taobao.themis.kernel.ability

import com.alibaba.fastjson.JSON
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object AbilityEventBus {
    /**
     * Copy-on-write lists let dispatch iterate a snapshot while other threads add listeners.
     */
    private val listenersByEvent = ConcurrentHashMap<String, CopyOnWriteArrayList<EventListener>>()

    interface EventListener {
        fun onEvent(eventName: String, paramsJson: JSON?)
    }


    @JvmStatic
    fun dispatchEvent(eventName: String, paramsJson: JSON?) {
        // An event with no registered listeners is silently ignored.
        val listeners = listenersByEvent[eventName]
        listeners?.forEach {
            it.onEvent(eventName, paramsJson)
        }
    }

    @JvmStatic
    fun addListener(eventName: String, listener: EventListener) {
        // getOrPut on a ConcurrentMap falls back to putIfAbsent, keeping a list registered concurrently
        val listeners = listenersByEvent.getOrPut(eventName) {
            CopyOnWriteArrayList<EventListener>()
        }
        // Duplicates aren't filtered, so a listener added twice fires twice.
        listeners.add(listener)
    }


    @JvmStatic
    fun clearAll() {
        listenersByEvent.clear()
    }

    @JvmStatic
    fun removeListeners(eventName: String) {
        listenersByEvent.remove(eventName)
    }


}
