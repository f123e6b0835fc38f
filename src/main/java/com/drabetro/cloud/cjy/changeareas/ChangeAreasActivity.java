/*
 * Shows the known clients by name in a plain list. Tapping one stores its id in AppData, reopens
 * the home activity with the changeMenu extra set, and finishes this screen.
 */
package com.drabetro.cloud.cjy.changeareas;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.ClientsInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ChangeAreasActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        final List<ClientsInfoEntity.Clients.ClientDataEntity> clients = AppData.getInstance().getClientsList();
        List<String> names = new ArrayList<>();
        // Names are added in the client list's order, so a row's position indexes the same client
        // in clients.
        for (ClientsInfoEntity.Clients.ClientDataEntity client : clients) {
            names.add(client.getName());
        }
        ListView listView = (ListView) findView(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id from clients, not names: tapping row 1 stores the id of the second
                // client.
                AppData.getInstance().setClientId(clients.get(position).getId());
                Intent intent = new Intent(activity, HomeAppFiveActivity.class);
                // Flag carried back to the home activity; the home test checks that it is true.
                intent.putExtra("changeMenu", true);
                startActivity(intent);
                finish();
            }
        });
    }
}
