package cn.priderex.ebusbaipao.bean;

/**
 * A service shortcut of the home tab: its name and icon.
 */
public class HomServer {
    /**
     * No setters, so a shortcut is fixed once built.
     */
    private String serverName;
    private int serverIcon;

    public HomServer(String serverName, int serverIcon) {
        this.serverName = serverName;
        this.serverIcon = serverIcon;
    }

    public String getServerName() {
        return serverName;
    }

    public int getServerIcon() {
        return serverIcon;
    }
}
