package guitools.toolkit;

/**
 * Report units are 1/72 inch. At the default resolution of 72 dots per inch a unit is a pixel.
 */
public class Unit {
    private static final int RESOLUTION = 72;

    public static int getResolution() {
        return RESOLUTION;
    }

    public static int convertUnitToPixel(int units) {
        // At 72 this returns units unchanged.
        return convertUnitToPixel(units, RESOLUTION);
    }

    /**
     * Pixels at resolution dots per inch, rounded; e.g. 12 units at 96 give 16.
     */
    public static int convertUnitToPixel(int units, int resolution) {
        // Dividing as a double keeps the fraction until rounding; for example, 1 unit at 96 is
        // 1.33, giving 1.
        return (int) Math.round(units * (double) resolution / RESOLUTION);
    }
}
