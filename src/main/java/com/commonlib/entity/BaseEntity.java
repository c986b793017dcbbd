/*
 * Base of every server answer: AdRequestManager calls success only when code is 0 and passes code
 * and msg to error otherwise.
 */
package com.commonlib.entity;

/**
 * What every answer of the app's server holds: code 0 is success.
 */
public class BaseEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
