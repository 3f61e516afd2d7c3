package com.brirolor.hf.net.newEntity;

import java.io.Serializable;

/**
 * The newest band firmware the server holds: its name, firmware version, software version and
 * the absolute address its image is downloaded from.
 */
public class FirmwareEntity implements Serializable {
    private String firmWareName;
    private String firmWareVersion;
    private String softVersion;
    private String url;

    public String getFirmWareName() {
        return firmWareName;
    }

    public String getFirmWareVersion() {
        return firmWareVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when the server's software version is newer than the band's firmware revision string.
     * Both are read as dotted numbers after any leading letters ("V1.0.3" is 1.0.3); missing parts
     * count as 0. A side without a number (an unread revision reads "null") gives false.
     */
    public static boolean canOTA(String serverSoftVersion, String localRevision) {
        int[] server = parseVersion(serverSoftVersion);
        int[] local = parseVersion(localRevision);
        if (server == null || local == null) {
            return false;
        }
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? server[i] : 0;
            int l = i < local.length ? local[i] : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int[] parseVersion(String version) {
        if (version == null) {
            return null;
        }
        String text = version.trim().replaceFirst("^[^0-9]*", "");
        String[] parts = text.split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String digits = parts[i].replaceFirst("[^0-9].*$", "");
            if (digits.isEmpty()) {
                if (i == 0) {
                    return null;
                }
                numbers[i] = 0;
            } else {
                numbers[i] = Integer.parseInt(digits);
            }
        }
        return numbers;
    }
}
