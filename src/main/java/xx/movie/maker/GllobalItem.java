/*
 * Holds one process-wide counter in a mutable static field that starts at zero.
 */
package xx.movie.maker;

public class GllobalItem {
    public static int CountValue=0;
}
