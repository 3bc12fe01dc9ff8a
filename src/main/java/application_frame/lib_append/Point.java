/*
 * Mutable integer x/y pair; setLocation overwrites both coordinates together, and the getters read
 * the public fields directly.
 */
package application_frame.lib_append;

// Class Point

public class Point {
    public int x = 0;
    public int y = 0;

    public Point( int n_x, int n_y ) {
        x = n_x;
        y = n_y;
    }

    // Public Function

    public void setLocation( int n_x, int n_y ) {
        x = n_x;
        y = n_y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
