package fr.zenberel.components.runwaymap.core.model;

/**
 * A RUNWAY_MAP module's map as the CMS names it: the slope map's id and the map's name.
 */
public class MapData {

    private final int id;
    private final String name;

    public MapData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
