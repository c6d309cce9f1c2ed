package fr.zenberel.components.runwaymap.core.model;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One slope map as the server sends it: its image (address and size in pixels), the latitude and
 * longitude of the image's top-left, top-right and bottom-left corners (none when the map is not
 * geo-referenced), its ways (named runs as lines of image points) and how to draw them.
 */
public class SlopeMap {

    /** A named run: a line through image points. */
    public static class Way {
        public final String name;
        public final List<PointF> points;

        Way(String name, List<PointF> points) {
            this.name = name;
            this.points = points;
        }
    }

    private final int id;
    private final String imageUrl;
    private final int width;
    private final int height;
    /** {lat, lng} of the top-left, top-right and bottom-left corners, or null. */
    private final double[][] corners;
    private final List<Way> ways = new ArrayList<>();
    private final float wayWidth;
    private final boolean drawWays;

    public SlopeMap(JSONObject json) throws Exception {
        id = json.getInt("id");
        JSONObject image = json.getJSONObject("image");
        imageUrl = image.getString("url");
        width = image.getInt("width");
        height = image.getInt("height");
        JSONObject geo = json.optJSONObject("geoReference");
        corners = geo == null ? null : new double[][]{
                corner(geo, "topLeft"), corner(geo, "topRight"), corner(geo, "bottomLeft")};
        JSONArray waysJson = json.optJSONArray("ways");
        for (int i = 0; waysJson != null && i < waysJson.length(); i++) {
            JSONObject way = waysJson.getJSONObject(i);
            JSONArray pointsJson = way.getJSONArray("points");
            List<PointF> points = new ArrayList<>();
            for (int j = 0; j < pointsJson.length(); j++) {
                JSONArray point = pointsJson.getJSONArray(j);
                points.add(new PointF((float) point.getDouble(0), (float) point.getDouble(1)));
            }
            ways.add(new Way(way.optString("name"), points));
        }
        wayWidth = (float) json.optDouble("wayWidth", 0);
        drawWays = json.optBoolean("drawWays");
    }

    private static double[] corner(JSONObject geo, String name) throws Exception {
        JSONObject corner = geo.getJSONObject(name);
        return new double[]{corner.getDouble("lat"), corner.getDouble("lng")};
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Way> getWays() {
        return ways;
    }

    public float getWayWidth() {
        return wayWidth;
    }

    public boolean isDrawWays() {
        return drawWays;
    }

    public boolean hasLocation() {
        return corners != null;
    }

    /**
     * The image pixel at the given position, or null when the map has no geo-reference or the
     * position is off the image. The image's edges (top-left to top-right, top-left to
     * bottom-left) span the position by an affine map, so a rotated image works too.
     */
    public Point getCoordinatesOnImage(double lat, double lng) {
        if (corners == null) {
            return null;
        }
        double[] origin = corners[0];
        double ax = corners[1][1] - origin[1], ay = corners[1][0] - origin[0];
        double bx = corners[2][1] - origin[1], by = corners[2][0] - origin[0];
        double px = lng - origin[1], py = lat - origin[0];
        double determinant = ax * by - ay * bx;
        if (determinant == 0) {
            return null;
        }
        // Fractions of the image's width (along the top edge) and height (along the left edge).
        double u = (px * by - py * bx) / determinant;
        double v = (ax * py - ay * px) / determinant;
        if (u < 0 || u > 1 || v < 0 || v > 1) {
            return null;
        }
        return new Point((int) Math.round(u * width), (int) Math.round(v * height));
    }
}
