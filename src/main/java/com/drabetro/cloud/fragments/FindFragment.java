/*
 * Lists the menu entries from a start index onward, taken from the backup or the main menu list
 * according to AppData's backup flag. Tapping a row opens that entry through the host's
 * showMenuFragment, so the host must be a HomeBaseActivity.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.activities.HomeBaseActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        AppData appData = AppData.getInstance();
        List<MenuEntity> menus = (appData.isBackupHome() ? appData.getBackupMenuListEntity() : appData.getMenuListEntity()).getMenu();
        // start must lie between 0 and the list size, or subList throws; a missing argument reads
        // as 0 and lists every menu. With five menus and start 3, the rows are menus 3 and 4, and
        // row 0 opens menu 3.
        final List<MenuEntity> findMenus = menus.subList(getArguments().getInt("start"), menus.size());
        List<String> names = new ArrayList<>();
        for (MenuEntity menu : findMenus) {
            names.add(menu.getName());
        }
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((HomeBaseActivity) getActivity()).showMenuFragment(findMenus.get(position));
            }
        });
    }
}
