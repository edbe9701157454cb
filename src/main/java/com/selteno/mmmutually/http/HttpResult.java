/*
 * Read-only envelope with no setters; Gson fills the private fields by reflection and T is the
 * payload type each call expects.
 */
package com.selteno.mmmutually.http;

/**
 * Server envelope {"code":"200","msg":"...","data":...}; code "200" means success.
 */
public class HttpResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
