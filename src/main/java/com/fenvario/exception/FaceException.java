package com.fenvario.exception;

/** 人脸云服务返回的错误：错误码和信息。 */
public class FaceException extends Exception {
    public FaceException(int errorCode, String errorMessage) {
        super(errorCode + " " + errorMessage);
    }
}
