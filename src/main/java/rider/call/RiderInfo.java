/*
 * Holds a rider's name, phone and station-leader value, all set once in the constructor; any of
 * them may be null or empty, and CallRiderDialog checks for that.
 */
package rider.call;

public class RiderInfo {
    private String name;
    private String phone;
    private String stationLeader;

    public RiderInfo(String name, String phone, String stationLeader) {
        this.name = name;
        this.phone = phone;
        this.stationLeader = stationLeader;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStationLeader() {
        return stationLeader;
    }
}
