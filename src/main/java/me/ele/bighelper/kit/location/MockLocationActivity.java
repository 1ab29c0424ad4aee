/*
 * An Activity subclass with no members of its own, so it behaves exactly like a plain Activity.
 */
package me.ele.bighelper.kit.location;

import android.app.Activity;

public class MockLocationActivity extends Activity {
}
