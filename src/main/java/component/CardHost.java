/*
 * Declares a callback that builds ComponentInstance objects from a type and a data string and
 * reports its component name and template id.
 */
package component;

import app.callback2.BaseCallback;

public interface CardHost extends BaseCallback {

    ComponentInstance createComponent(String type, String data);

    String getComponentName();

    String getTemplateId();
}
