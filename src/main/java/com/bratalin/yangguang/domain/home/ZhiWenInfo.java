/*
 * Holds one fingerprint-related password string, set and read through plain accessors.
 */
package com.bratalin.yangguang.domain.home;

public class ZhiWenInfo {
    private String fingerprintPswd;

    @Override
    public String toString() {
        // Prints the stored value as it is, inside quotes.
        return "ZhiWenInfo{" +
                "fingerprintPswd='" + fingerprintPswd + '\'' +
                '}';
    }

    public String getFingerprintPswd() {
        return fingerprintPswd;
    }

    public void setFingerprintPswd(String fingerprintPswd) {
        this.fingerprintPswd = fingerprintPswd;
    }
}
