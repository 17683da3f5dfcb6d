/*
 * Holds a permission name as a string constant for the Maps setup.
 */
package app.bellavia.pt.bellavia;

public final class Manifest {
    public static final class permission {
        public final static String MAPS_RECEIVE = "com.example.permission.MAPS_RECEIVE";
    }
}
