/*
 * Unpacks the result map returned by an Alipay authorisation call into plain fields. The
 * constructor copies three map entries, then splits the result string on "&" and "=" to pull out
 * three named values. It can also strip surrounding double quotes from each value.
 */
package com.selteno.mmmutually.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of Alipay AuthTask.authV2: resultStatus ("9000" done), memo, and result, a
 * "key=value&..." string holding result_code ("200" granted), auth_code and alipay_open_id.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // An empty result string leaves resultCode, authCode and alipayOpenId null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first "=" splits a pair, so a value that holds "=" stays whole.
            int i = pair.indexOf('=');
            // A piece with no "=" is skipped.
            if (i < 0) {
                continue;
            }
            String key = pair.substring(0, i);
            String value = pair.substring(i + 1);
            // For example, result_code="200" becomes 200. The length check keeps a lone quote
            // character as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys are ignored, and if a key repeats, the last value wins.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
