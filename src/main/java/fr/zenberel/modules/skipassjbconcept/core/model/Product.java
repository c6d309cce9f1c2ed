/*
 * Reads domains or passes from a JSON array of objects with id and name. A missing or mistyped
 * field throws a JSONException, so one bad entry loses the whole list.
 */
package fr.zenberel.modules.skipassjbconcept.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A domain or a pass of the catalogue; insurances also have a price (cents).
 */
public class Product {

    /**
     * Sent as passId in an order line's JSON.
     */
    public final long id;
    public final String name;

    public Product(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static List<Product> parseList(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            products.add(new Product(json.getLong("id"), json.getString("name")));
        }
        return products;
    }
}
