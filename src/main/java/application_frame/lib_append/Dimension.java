/*
 * Mutable integer width and height pair with public fields and getters; the no-argument
 * constructor leaves both at zero.
 */
package application_frame.lib_append;

// Class Dimension

public class Dimension {
    public int width  = 0;
    public int height = 0;

    public Dimension() {
    }

    public Dimension( int n_w, int n_h ) {
        width  = n_w;
        height = n_h;
    }

    // Public Function

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
