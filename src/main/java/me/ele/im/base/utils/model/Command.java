/*
 * Model holding a single schema string, readable through getSchema.
 */
package me.ele.im.base.utils.model;

public class Command {

    private String schema;


    public String getSchema() {
        return schema;
    }

}
