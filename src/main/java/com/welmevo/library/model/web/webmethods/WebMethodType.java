/*
 * Names of the server methods, each carrying the exact string sent in requests.
 */
package com.welmevo.library.model.web.webmethods;

public enum WebMethodType {
    GetUpdates("GetUpdates"),
    GetAbout("GetAbout"),
    GetAbout4Ummah("GetAbout4Ummah");

    private String type;

    /**
     * Linear search with an exact, case-sensitive match. It returns null for an unknown or null
     * name.
     */
    public static WebMethodType getWebMethodType(String type) {
        for (WebMethodType webMethodType : WebMethodType.values()) {
            if (webMethodType.type.equals(type))
                return webMethodType;
        }
        return null;
    }

    private WebMethodType(String value) {
        this.type = value;
    }

    public String getType() {
        return type;
    }

}
