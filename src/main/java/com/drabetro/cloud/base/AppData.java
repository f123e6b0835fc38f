/*
 * Process-wide holder for the app's configuration: clients, splash/start settings, menus and top
 * navigation, with main and backup forms of the last three. init must run before any getter,
 * because the getters return fields it fills and getClientsList dereferences clientsInfo. Each
 * part is parsed with Gson from a saved JSON string when one exists, otherwise from the bundled
 * asset. It also tracks the selected client id and whether the backup home is active.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.cj.yun.zhushan.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.ClientsInfoEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.TopNavListEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

public class AppData {
    private static AppData instance;
    private ClientsInfoEntity clientsInfo;
    private SplashStartEntity splashStartEntity, backupSplashStartEntity;
    private MenuListEntity menuListEntity, backupMenuListEntity;
    private TopNavListEntity topNavListEntity, backupTopNavListEntity;
    private int clientId;
    private boolean isBackupHome;

    /**
     * Lazy singleton, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public void init(Context context) {
        // Each call resets the client choice and the backup flag, then reloads all seven parts.
        clientId = 0;
        isBackupHome = false;
        clientsInfo = read(context, "clients", ClientsInfoEntity.class);
        splashStartEntity = read(context, "splash_start", SplashStartEntity.class);
        backupSplashStartEntity = read(context, "splash_start_backup", SplashStartEntity.class);
        menuListEntity = read(context, "menu", MenuListEntity.class);
        backupMenuListEntity = read(context, "menu_backup", MenuListEntity.class);
        topNavListEntity = read(context, "top_nav", TopNavListEntity.class);
        backupTopNavListEntity = read(context, "top_nav_backup", TopNavListEntity.class);
    }

    /**
     * A part saved under its name in XmlUtils (a server answer) wins over the asset of that name.
     */
    private <T> T read(Context context, String name, Class<T> cls) {
        String saved = XmlUtils.getInstance(context).getKeyStringValue(name, "");
        try {
            // For the name menu, a non-empty string saved under the key menu is parsed; otherwise
            // assets/menu.json is read as UTF-8. A missing asset becomes an IllegalStateException,
            // so every part needs either a saved string or an asset.
            Reader reader = TextUtils.isEmpty(saved) ? new InputStreamReader(context.getAssets().open(name + ".json"), "UTF-8")
                    : new StringReader(saved);
            try {
                // Gson returns null for an empty document, in which case the field stays null.
                return new Gson().fromJson(reader, cls);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("No config " + name, e);
        }
    }

    public List<ClientsInfoEntity.Clients.ClientDataEntity> getClientsList() {
        return clientsInfo.getClients().getList();
    }

    public int getClientId(Context context) {
        // 0 means unset, so the first client in the list is used. A client whose real id is 0 also
        // resolves to that first entry.
        return clientId != 0 ? clientId : getClientsList().get(0).getId();
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public boolean isBackupHome() {
        return isBackupHome;
    }

    public void setIsBackupHome(boolean isBackupHome) {
        this.isBackupHome = isBackupHome;
    }

    /**
     * The context is not used; the value comes from init.
     */
    public SplashStartEntity getSplashStartEntity(Context context) {
        return splashStartEntity;
    }

    public SplashStartEntity getBackupSplashStartEntity(Context context) {
        return backupSplashStartEntity;
    }

    public MenuListEntity getMenuListEntity() {
        return menuListEntity;
    }

    public MenuListEntity getBackupMenuListEntity() {
        return backupMenuListEntity;
    }

    public TopNavListEntity getTopNavListEntity() {
        return topNavListEntity;
    }

    public TopNavListEntity getBackupTopNavListEntity() {
        return backupTopNavListEntity;
    }

    public boolean canChangeSite(Context context) {
        // Switching sites requires more than one client.
        return getClientsList().size() > 1;
    }

    public int getDefaultId_4_3() {
        return R.drawable.default_4_3;
    }
}
