/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package xx.movie.maker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "xx.movie.maker.permission.C2D_MESSAGE";
    }
}
