/*
 * Holds one skier's id, names and birth date and converts it to and from JSON; parse reads one
 * object and parseList applies it to each element of an array body, keeping the array's order.
 */
package fr.zenberel.modules.skipassjbconcept.core.model;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A skier of an account, or one typed in for a quick order (id 0).
 */
public class Skier {

    public long id;
    public String firstName;
    public String lastName;
    public LocalDate birthDate;

    public Skier(long id, String firstName, String lastName, LocalDate birthDate) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
    }

    public String getName() {
        return firstName + " " + lastName;
    }

    /**
     * Writes the names and birth date but no id; birthDate must be non-null, or its toString call
     * throws a NullPointerException.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("firstName", firstName).put("lastName", lastName)
                .put("birthDate", birthDate.toString());
    }

    /**
     * A missing key or a date LocalDate cannot parse throws, and in parseList one bad element
     * fails the whole list.
     */
    public static Skier parse(JSONObject json) throws JSONException {
        return new Skier(json.getLong("id"), json.getString("firstName"), json.getString("lastName"),
                LocalDate.parse(json.getString("birthDate")));
    }

    public static List<Skier> parseList(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        List<Skier> skiers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            skiers.add(parse(array.getJSONObject(i)));
        }
        return skiers;
    }
}
