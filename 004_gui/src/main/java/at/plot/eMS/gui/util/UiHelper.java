package at.plot.eMS.gui.util;

import org.springframework.stereotype.Component;

@Component
public class UiHelper {

    /**
     * Berechnet Feldbreite und rundet auf die nächste 100er-Einheit (bis 1000) bzw. 1000er-Einheit, mindestens 100.
     * 
     * @param length Feldbreite
     * @return
     */
    public Integer roundLength(Integer length) {

        // A null length throws on unboxing. Values up to 1000 round half-up to hundreds (249→200,
        // 250→300); larger ones round to thousands (1499→1000, 1500→2000).
        if (length <= 100) {
            return 100;
        } else if (length <= 1000) {
            int remainder = length % 100;

            if (remainder < 50) {
                return (length - remainder);
            }

            return (length - remainder) + 100;
        }

        int remainder = length % 1000;

        if (remainder < 500) {
            return (length - remainder);
        }

        return (length - remainder) + 1000;

    }
}
