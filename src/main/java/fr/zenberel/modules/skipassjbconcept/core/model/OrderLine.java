package fr.zenberel.modules.skipassjbconcept.core.model;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pass of the order: for whom, from when, on which card (serial, null for a new card), at what
 * price (cents).
 */
public class OrderLine {

    public final Product pass;
    public final Skier skier;
    public final LocalDate startDate;
    public final String serial;
    public final int price;

    public OrderLine(Product pass, Skier skier, LocalDate startDate, String serial, int price) {
        this.pass = pass;
        this.skier = skier;
        this.startDate = startDate;
        this.serial = serial;
        this.price = price;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("passId", pass.id).put("skier", skier.toJson())
                .put("startDate", startDate.toString()).put("serial", serial);
    }
}
