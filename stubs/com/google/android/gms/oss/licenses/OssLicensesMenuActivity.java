// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity of play-services-oss-licenses,
// which no registry serves: lists the licences named in res/raw/third_party_license_metadata
// ("offset:length name" lines) with their texts from res/raw/third_party_licenses, when that exists.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {

    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, licences()));
        setContentView(list);
    }

    private List<String> licences() {
        Resources res = getResources();
        String metadata = read(res.getIdentifier("third_party_license_metadata", "raw", getPackageName()));
        byte[] texts = read(res.getIdentifier("third_party_licenses", "raw", getPackageName())).getBytes(StandardCharsets.UTF_8);
        List<String> rows = new ArrayList<>();
        for (String line : metadata.split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ');
            if (colon < 0 || space < colon) continue;
            int offset = Integer.parseInt(line.substring(0, colon));
            int length = Integer.parseInt(line.substring(colon + 1, space));
            String text = offset + length <= texts.length ? new String(texts, offset, length, StandardCharsets.UTF_8) : "";
            // Each row here shows the licence text under its name, and rows have no click handler.
            // The library's activity lists only names and opens the text when a row is tapped.
            rows.add(text.isEmpty() ? line.substring(space + 1) : line.substring(space + 1) + "\n" + text);
        }
        return rows;
    }

    private String read(int id) {
        if (id == 0) return "";
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
