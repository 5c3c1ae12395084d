package com.fenvario;

import android.content.Context;
import android.os.Handler;

import com.fenvario.exception.FaceException;
import com.fenvario.model.AccessToken;
import com.fenvario.model.LivenessVsIdcardResult;
import com.fenvario.model.RequestParams;
import com.fenvario.util.FileBase64Encoder;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 人脸云服务（Config.apiUrl）的客户端。请求依次在后台线程执行，回调在主线程。
 */
public class APIService {
    private static final APIService instance = new APIService();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler;
    private String accessToken;

    public static APIService getInstance() {
        return instance;
    }

    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, String ak, String sk) {
        request(() -> "/oauth/2.0/token?grant_type=client_credentials&client_id=" + encode(ak)
                + "&client_secret=" + encode(sk), null, listener, json -> {
            AccessToken token = new AccessToken(json);
            accessToken = token.getAccessToken();
            return token;
        });
    }

    public void policeVerify(String name, String idNumber, String filePath,
                             OnResultListener<LivenessVsIdcardResult> listener) {
        Map<String, String> strings = new HashMap<>();
        strings.put("name", name);
        strings.put("id_card_number", idNumber);
        RequestParams params = new RequestParams() {
            @Override
            public String getJsonParams() {
                JSONObject json = new JSONObject(getStringParams());
                try {
                    for (Map.Entry<String, File> file : getFileParams().entrySet()) {
                        FileBase64Encoder encoder = new FileBase64Encoder();
                        encoder.setInputFile(file.getValue());
                        StringBuilder base64 = new StringBuilder();
                        for (byte[] chunk = encoder.encode(); chunk != null; chunk = encoder.encode()) {
                            base64.append(new String(chunk));
                        }
                        json.put(file.getKey(), base64.toString());
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return json.toString();
            }

            @Override
            public Map<String, String> getStringParams() {
                return strings;
            }

            @Override
            public Map<String, File> getFileParams() {
                return Collections.singletonMap("image", new File(filePath));
            }
        };
        // token在请求线程上读取：此前的token请求已先完成
        request(() -> "/face/verify?access_token=" + encode(accessToken), params, listener, LivenessVsIdcardResult::new);
    }

    private interface Parser<T> {
        T parse(JSONObject json);
    }

    private <T> void request(Callable<String> path, RequestParams params, OnResultListener<T> listener, Parser<T> parser) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Config.apiUrl + path.call()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(params == null ? new byte[0] : params.getJsonParams().getBytes("UTF-8"));
                out.close();
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                if (json.has("error_code")) {
                    throw new FaceException(json.getInt("error_code"), json.optString("error_msg"));
                }
                T result = parser.parse(json);
                handler.post(() -> listener.onResult(result));
            } catch (Exception e) {
                FaceException error = e instanceof FaceException ? (FaceException) e : new FaceException(-1, e.toString());
                handler.post(() -> listener.onError(error));
            }
        });
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
