/*
 * Data shape of the clients record: an outer clients object whose list holds each client's numeric
 * id and display name. There are no setters; the values are only read through getters.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class ClientsInfoEntity {
    private Clients clients;

    public Clients getClients() {
        return clients;
    }

    public static class Clients {
        private List<ClientDataEntity> list;

        public List<ClientDataEntity> getList() {
            return list;
        }

        public static class ClientDataEntity {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
