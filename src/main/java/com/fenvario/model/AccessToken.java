package com.fenvario.model;

import org.json.JSONObject;

public class AccessToken {
    private final String accessToken;

    public AccessToken(JSONObject json) {
        accessToken = json.optString("access_token", null);
    }

    public String getAccessToken() {
        return accessToken;
    }
}
