/*
 * Response wrapper with a status code, a message and an AppConfig payload, readable through
 * getters only.
 */
package com.pritenia.autoupdate.model.bean;

public class AppInfoResult {
    private int code;
    private String message;
    private AppConfig data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AppConfig getData() {
        return data;
    }
}
