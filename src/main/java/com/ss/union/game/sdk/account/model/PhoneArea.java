package com.ss.union.game.sdk.account.model;

/**
 * The areas a phone number may come from, with their dialling code and number length.
 */
public enum PhoneArea {
    CN("+86", 11, "中国大陆"),
    TWN("+886", 9, "中国台湾"),
    HK("+852", 8, "中国香港"),
    Macao("+853", 8, "中国澳门");

    public final String code;
    public final int phoneLength;
    public final String areaName;

    PhoneArea(String code, int phoneLength, String areaName) {
        this.code = code;
        this.phoneLength = phoneLength;
        this.areaName = areaName;
    }

    /**
     * The separator spaces of the input are ignored; a mainland number starts with 1.
     */
    public static boolean isValidPhone(String text, String areaCode) {
        // Only spaces are dropped. Dashes or a leading + make the number fail. For example, "138
        // 0013 8000" becomes 11 digits starting with 1, which is valid for +86.
        String digits = text.replace(" ", "");
        for (PhoneArea area : values()) {
            if (area.code.equals(areaCode)) {
                return digits.matches("\\d{" + area.phoneLength + "}") && (area != CN || digits.startsWith("1"));
            }
        }
        // An area code not in the list is never valid.
        return false;
    }
}
