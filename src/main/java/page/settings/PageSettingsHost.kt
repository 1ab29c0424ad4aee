/*
 * Adds a visibility setter that takes a nullable Boolean to PageSettingsBase.
 */
package page.settings

import base.PageSettingsBase

interface PageSettingsHost : PageSettingsBase {
    fun setVisible(visible: Boolean?)
}
