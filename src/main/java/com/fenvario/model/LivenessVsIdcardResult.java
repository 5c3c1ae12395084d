package com.fenvario.model;

import org.json.JSONObject;

public class LivenessVsIdcardResult {
    private final double score;

    public LivenessVsIdcardResult(JSONObject json) {
        score = json.optDouble("score");
    }

    public double getScore() {
        return score;
    }
}
