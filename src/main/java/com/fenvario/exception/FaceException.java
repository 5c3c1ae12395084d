package com.fenvario.exception;

public class FaceException extends Exception {
    public FaceException(int errorCode, String errorMessage) {
        super(errorCode + " " + errorMessage);
    }
}
