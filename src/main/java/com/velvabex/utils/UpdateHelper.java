/*
 * Downloads a file from a configured URL on a new background thread, saving it as the app's
 * package name plus .apk in a download folder under the external cache directory. init must be
 * called before update: it stores the activity and URL the download reads, and without it the
 * empty URL fails to parse and the error is reported as code -3. Progress, completion and errors
 * reach the listener on that worker thread, not the UI thread.
 */
package com.velvabex.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateHelper {
    private Activity activity;
    private int version = 0;
    private String fileurl = "";
    private UpdateListener listener;
    private boolean force = false;

    public void init(Activity activity, int version, String fileurl, boolean force) {
        this.activity = activity;
        this.version = version;
        this.fileurl = fileurl;
        this.force = force;
    }

    public void update(UpdateListener listener) {
        this.listener = listener;
        downloadFile();
    }

    private void downloadFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(fileurl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5 * 1000);

                    // Error codes distinguish the failure: -1 for any status other than 200, -2
                    // for a missing stream, -3 for any exception thrown on the way.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        if (is != null) {
                            // getContentLength is -1 when the server sends no length, and that
                            // value is passed on as fullsize to every progress call.
                            int fileSize = conn.getContentLength();
                            File file = getFile(activity, activity.getPackageName() + ".apk");
                            FileOutputStream fos = new FileOutputStream(file);
                            int downloadSize = 0;
                            byte[] buffer = new byte[1024];

                            int len = 0;
                            // Each read fills at most 1024 bytes, so a 2500-byte body read as
                            // 1024, 1024 and 452 bytes reports progress 1024, 2048 and 2500 out of
                            // 2500.
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);

                                downloadSize += len;
                                if (listener != null) {
                                    listener.onProgress(downloadSize, fileSize);
                                }
                            }

                            fos.close();
                            fos.flush();
                            is.close();
                            if (listener != null) {
                                listener.onDownloaded(file);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(-2, "下载错误");
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(-1, "下载错误");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-3, "下载错误");
                    }
                }
            }
        }).start();
    }

    private File getFile(Activity activity, String fileName) {
        File dir = new File(activity.getExternalCacheDir(), "download");
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                // A null here makes the FileOutputStream constructor throw, which the catch
                // reports as code -3.
                return null;
            }
        }
        return new File(dir, fileName);
    }

    public interface UpdateListener {
        public void onError(int code, String msg);

        public void onProgress(int size, int fullsize);

        public void onDownloaded(File file);
    }
}
