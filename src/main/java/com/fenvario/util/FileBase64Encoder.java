/*
 * Encodes a file to Base64 one chunk at a time. After setInputFile, each encode call reads up to
 * 24 KiB and returns that chunk encoded. Once the file ends it closes the stream and returns null.
 */
package com.fenvario.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileBase64Encoder {

    private InputStream inputStream;
    private byte[] buffer;

    public FileBase64Encoder() {
        // 24 × 1024 = 24576 is a multiple of 3, so a fully filled chunk encodes without = padding.
        buffer = new byte[24 * 1024];
    }

    public void setInputFile(File inputFile) throws FileNotFoundException {
        inputStream = new FileInputStream(inputFile);
    }

    public byte[] encode() {
        byte[] data = null;
        try {
            int len = inputStream.read(buffer);
            if (len == -1) {
                closeInputStream();
                return data;
            }
            data = Base64.encode(buffer, 0, len, Base64.DEFAULT);
        } catch (IOException e) {
            // A read error also closes the stream and returns null, the same result as end of
            // file.
            closeInputStream();
            e.printStackTrace();
        }
        return data;
    }

    private void closeInputStream() {
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
