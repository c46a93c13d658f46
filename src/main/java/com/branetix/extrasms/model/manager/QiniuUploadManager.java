/*
 * Fetches fresh upload credentials from the system repository, then posts the file with them in
 * one blocking OkHttp call inside map, and turns the JSON answer into a URL. One OkHttpClient
 * serves every upload of the singleton.
 */
package com.branetix.extrasms.model.manager;

import com.branetix.extrasms.entity.QiniuTokenEntity;
import com.branetix.extrasms.repository.SystemRepository;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

/**
 * Uploads a file (the avatar) with the credentials the server hands out (GET upload): a multipart
 * POST to the upload URL with the token field and the file part. The answer's key, under the
 * credentials' domain, is the uploaded file's URL. Runs on the subscribing thread.
 */
public class QiniuUploadManager {
    private static volatile QiniuUploadManager instance;
    /**
     * One client for the singleton's lifetime, so all uploads share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    private QiniuUploadManager() {
    }

    public static QiniuUploadManager getInstance() {
        if (instance == null) {
            synchronized (QiniuUploadManager.class) {
                if (instance == null) {
                    instance = new QiniuUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the URL of the uploaded file at path.
     */
    public Observable<String> upload(String path) {
        return SystemRepository.getInstance().fetchQiniuToken()
                .map(token -> post(token, new File(path)));
    }

    private String post(QiniuTokenEntity token, File file) throws IOException {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token.getToken())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(token.getUploadUrl()).post(body).build();
        // execute blocks until the answer arrives; try-with-resources closes the response
        // afterwards.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
            // The answer must be a JSON object with a string "key"; otherwise parsing throws and
            // the observable errors. For example, a domain "d" and a key "k" give "d/k".
            String key = JsonParser.parseString(response.body().string()).getAsJsonObject().get("key").getAsString();
            return token.getDomain() + "/" + key;
        }
    }
}
