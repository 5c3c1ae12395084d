/*
 * Declares a request's parameters as a JSON string, text fields and files.
 */
package com.fenvario.model;

import java.io.File;
import java.util.Map;

public interface RequestParams {
    String getJsonParams();
    Map<String, String> getStringParams();
    Map<String, File> getFileParams();
}
