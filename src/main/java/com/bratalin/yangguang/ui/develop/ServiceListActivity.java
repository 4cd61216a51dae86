/*
 * Builds two parallel lists, hosts and rows, so that the clicked row's position indexes the host
 * to switch to. The first entry always repeats the current host. Server entries come from parsing
 * the bundled asset as a ServiceInfoDomain; entries without a host are skipped, and the one
 * matching the current host gets a tick. Choosing any row, the current one included, saves that
 * host and restarts the app.
 */
package com.bratalin.yangguang.ui.develop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.domain.develop.ServiceDomain;
import com.bratalin.yangguang.domain.develop.ServiceInfoDomain;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.lltx.lib.sdk.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Developer option "选择服务器": the current host first, then the servers of assets/servers.json;
 * a choice stores the host and restarts the app at LogoActivity.
 */
public class ServiceListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_service_list);
        getToolBar().setTitle(getString(R.string.service_list_title));

        String current = BratalinApplication.appInfo.getHost();
        final List<String> hosts = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        // Both lists must grow together; adding to only one would make a click pick the wrong
        // host.
        hosts.add(current);
        rows.add(getString(R.string.service_list_current) + " ✓\n" + current);
        for (ServiceDomain server : readServers()) {
            if (TextUtils.isEmpty(server.getHost())) {
                continue;
            }
            hosts.add(server.getHost());
            // Example: if a server's host equals the current one, its row shows the name, a tick,
            // then the host on a second line, and that same host also sits at index 0.
            rows.add(server.getName() + (current.equals(server.getHost()) ? " ✓" : "") + "\n" + server.getHost());
        }

        ListView listView = (ListView) findViewById(R.id.lv_service);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BratalinApplication.updateHost(hosts.get(position));
                AppUtils.restart(ServiceListActivity.this, LogoActivity.class);
            }
        });
    }

    private List<ServiceDomain> readServers() {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = getAssets().open("servers.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads the whole asset into memory in 4096-byte chunks until read reports the end of
            // the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            ServiceInfoDomain info = JSON.parseObject(out.toString("UTF-8"), ServiceInfoDomain.class);
            if (info != null && info.getServerList() != null) {
                return info.getServerList();
            }
        } catch (IOException e) {
            // A read failure is shown as a toast, and the screen still lists the current host.
            showTost(e.getMessage());
        }
        // Also reached when the JSON has no serverList, so the caller always gets a list to
        // iterate.
        return new ArrayList<>();
    }
}
