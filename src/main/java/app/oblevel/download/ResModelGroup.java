/*
 * Holds a name with a map of ResModel entries keyed by string; both references are fixed at
 * construction.
 */
package app.oblevel.download;

import java.util.Map;

import me.ele.android.oblevel.res.model.ResModel;

public class ResModelGroup {
    public final Map<String, ResModel> models;
    public final String name;

    public ResModelGroup(Map<String, ResModel> models, String name) {
        this.models = models;
        this.name = name;
    }
}
