/*
 * Plain holder for an access-token reply; every field, expiry included, is a public string.
 */
package com.sydato.goodselect.bean.wx;

public class wxAccessInfo {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
