package fr.zenberel.modules.skipassjbconcept;

import fr.zenberel.modules.skipassjbconcept.core.model.Insurance;
import fr.zenberel.modules.skipassjbconcept.core.model.OrderLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The order being built (one for the app, see PassOrderManager_): one line per pass.
 */
public class PassOrderManager {

    private final List<OrderLine> lines = new ArrayList<>();

    public List<OrderLine> getLines() {
        return lines;
    }

    public void addLine(OrderLine line) {
        lines.add(line);
    }

    /**
     * The lines' prices plus each insurance's price once per line, in cents.
     */
    public int getTotal(List<Insurance> insurances) {
        int total = 0;
        for (OrderLine line : lines) {
            total += line.price;
            for (Insurance insurance : insurances) {
                total += insurance.price;
            }
        }
        return total;
    }

    public void clear() {
        lines.clear();
    }
}
