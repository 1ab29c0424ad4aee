package app.util9;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemPropertyUtils {

    /**
     * Gets the contents of the provided property name by calling "getprop", or null if unable to get the property.
     */
    public static String getSystemProperty(String name) {
        String toReturn = null;
        BufferedReader br = null;
        try {
            final Process process = Runtime.getRuntime().exec("getprop " + name);
            if (process != null) {
                br = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // Only the first line of getprop output is returned; readLine gives null if the
                // process printed nothing.
                toReturn = br.readLine();
                br.close();
                return toReturn;
            }

        } catch (IOException e) {
            // Any IOException, including failure to start getprop, yields null.
            Log.e("AndroidOSUtils", "Unable to read prop " + name, e);
            return null;

        } finally {
            // Closing again here is harmless, since closing an already closed BufferedReader does
            // nothing.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return toReturn;
    }

    /**
     * Holds device information such as the manufacturer.
     */
    public static class DeviceInfo2 {
        private int index = -1;

        private String manufacturer;

        /**
         * Runs getprop on every call; nothing is cached.
         */
        public String getProperty(String data) {
            return getSystemProperty(data);

        }

        /**
         * 方法描述 :getter method
         *
         * @return the manufacturer 默认值 : null
         */

        public String getManufacturer() {
            return manufacturer;
        }

        /**
         * 方法描述 :setter method
         *
         * @param manufacturer 值 : 设置
         */

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

    }

    /**
     * Creates the device info from {@link android.os.Build}.
     */
    private static DeviceInfo2 createDeviceInfo() {
        DeviceInfo2 deviceInfo = new DeviceInfo2();
        // Lowercased with the default locale.
        deviceInfo.setManufacturer(Build.MANUFACTURER.toLowerCase());
        return deviceInfo;
    }

    /**
     * Built once when the class loads, so later manufacturer changes go through setManufacturer
     * only.
     */
    private static final DeviceInfo2 deviceInfo = initDeviceInfo();

    public static DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    private static DeviceInfo2 initDeviceInfo() {
        return createDeviceInfo();
    }

}
