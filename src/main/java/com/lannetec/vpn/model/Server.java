package com.lannetec.vpn.model;

import java.util.List;

/**
 * The server list (assets/servers.json or the downloaded one): its groups.
 */
public class Server {
    private List<ServersItem> servers;

    public List<ServersItem> getServers() {
        return servers;
    }
}
