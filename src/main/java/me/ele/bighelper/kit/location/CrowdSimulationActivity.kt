/*
 * An Android Activity that adds only an empty companion object.
 */
package me.ele.bighelper.kit.location

import android.app.Activity

class CrowdSimulationActivity : Activity() {
    companion object
}
