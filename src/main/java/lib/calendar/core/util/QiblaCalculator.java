package lib.calendar.core.util;

/** Great-circle bearing and distance from a place to the Kaaba. */
public class QiblaCalculator {
    private static final double KAABA_LAT = Math.toRadians(21.4225);
    /**
     * Kept in degrees: only the difference KAABA_LON - lon is converted to radians below.
     */
    private static final double KAABA_LON = 39.8262;

    /** Initial bearing to the Kaaba in degrees 0..360, clockwise from true north. */
    public double calculateQibla(double lat, double lon) {
        double phi = Math.toRadians(lat), dLon = Math.toRadians(KAABA_LON - lon);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLon),
                Math.cos(phi) * Math.tan(KAABA_LAT) - Math.sin(phi) * Math.cos(dLon)));
        // atan2 gives -180..180; adding 360 and taking the remainder maps, for example, -45 to
        // 315.
        return (bearing + 360) % 360;
    }

    /** Distance to the Kaaba in km on a sphere of radius 6371 km (haversine). */
    public double calculateDistance(double lat, double lon) {
        double phi = Math.toRadians(lat), dLon = Math.toRadians(KAABA_LON - lon);
        double h = Math.pow(Math.sin((KAABA_LAT - phi) / 2), 2)
                + Math.cos(phi) * Math.cos(KAABA_LAT) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
