package fr.zenberel.modules.common.navigation.topbar;

/**
 * What the host's top bar shows for a module screen.
 */
public class TopBarConfig {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
