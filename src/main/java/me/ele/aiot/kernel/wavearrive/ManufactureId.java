/*
 * Enum giving each manufacturer constant a fixed integer id, read through getId.
 */
package me.ele.aiot.kernel.wavearrive;

public enum ManufactureId {
    // 厂商注册id对应的id列表
    MANUFACTURE_ID_EBI(43009),
    MANUFACTURE_ID_AK(43010);


    private final int id;


    ManufactureId(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }

}
