/*
 * Collects a code and a message through setters and serialises them on demand in toString.
 */
package com.bratalin.yangguang.wxapi;

import com.alibaba.fastjson.JSONObject;

/**
 * Fingerprint result sent to the page; toString() is a JSON object literal.
 */
public class JieSuoObject {

    private String code;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // true makes fastjson keep insertion order, so code always comes before msg; nulls become
        // empty strings so both keys are present.
        JSONObject object = new JSONObject(true);
        object.put("code", code == null ? "" : code);
        object.put("msg", msg == null ? "" : msg);
        return object.toJSONString();
    }
}
