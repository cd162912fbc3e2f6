package com.Telnetro.Photos.Frames.TextsEditorPhotos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.common.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the frames the frame server offers (GET frames.json, a JSON array of file names) and
 * downloads the one tapped (GET frames/name) to the cache. It returns result 90 with
 * "fullImagePath", the frame's file:// URI. The server's base URL is the setting
 * "frame_server_url", by default the string resource of that name.
 */
public class DownloadFrameActivity extends AppCompatActivity {
    public static final int RESULT_FRAME = 90;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.download_frames_title);
        baseUrl = serverUrl(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> download(names.get(position)));
        setContentView(list);
        new Thread(() -> {
            try {
                JSONArray index = new JSONArray(new String(read(baseUrl + "frames.json"), "UTF-8"));
                List<String> found = new ArrayList<>();
                for (int i = 0; i < index.length(); i++) {
                    found.add(index.getString(i));
                }
                runOnUiThread(() -> {
                    names.addAll(found);
                    adapter.notifyDataSetChanged();
                });
            } catch (IOException | JSONException e) {
                fail(e);
            }
        }).start();
    }

    private void download(String name) {
        new Thread(() -> {
            try {
                File file = new File(new File(getCacheDir(), "frames"), new File(name).getName());
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(read(baseUrl + "frames/" + name));
                }
                runOnUiThread(() -> {
                    setResult(RESULT_FRAME, new Intent().putExtra("fullImagePath", "file://" + file.getAbsolutePath()));
                    finish();
                });
            } catch (IOException e) {
                fail(e);
            }
        }).start();
    }

    private void fail(Exception e) {
        Logger.logException(e);
        runOnUiThread(() -> Toast.makeText(this, R.string.download_frames_failed, Toast.LENGTH_LONG).show());
    }

    /** The frame server's base URL: the setting frame_server_url, by default the string resource. */
    public static String serverUrl(Context context) {
        return context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE)
                .getString("frame_server_url", context.getString(R.string.frame_server_url));
    }

    public static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
