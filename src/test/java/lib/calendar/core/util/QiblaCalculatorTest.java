/*
 * Checks QiblaCalculator's bearing and distance to the Kaaba from two cities' coordinates against
 * published great-circle values.
 */
package lib.calendar.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QiblaCalculatorTest {
    @Test
    public void bearingAndDistanceMatchTheGreatCircleToTheKaaba() {
        QiblaCalculator qibla = new QiblaCalculator();
        // Published great-circle values: Jakarta 295°09', about 7,920 km; London 118°59', about 4,794 km.
        assertEquals(295.15, qibla.calculateQibla(-6.2088, 106.8456), 0.05);
        // Distances are in kilometres, each within 10 km of the published figure.
        assertEquals(7920, qibla.calculateDistance(-6.2088, 106.8456), 10);
        assertEquals(118.99, qibla.calculateQibla(51.5074, -0.1278), 0.05);
        assertEquals(4794, qibla.calculateDistance(51.5074, -0.1278), 10);
    }
}
