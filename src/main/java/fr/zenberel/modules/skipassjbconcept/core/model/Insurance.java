/*
 * Reads the shop's insurances from a JSON array of objects with id, name and price. getLong,
 * getString and getInt throw a JSONException on a missing or mistyped field, which fails the whole
 * list.
 */
package fr.zenberel.modules.skipassjbconcept.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An insurance the shop offers, priced per skier (cents).
 */
public class Insurance {

    public final long id;
    public final String name;
    /**
     * Cents, added once per order line by PassOrderManager.getTotal.
     */
    public final int price;

    public Insurance(long id, String name, int price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public static List<Insurance> parseList(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        List<Insurance> insurances = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            insurances.add(new Insurance(json.getLong("id"), json.getString("name"), json.getInt("price")));
        }
        return insurances;
    }
}
