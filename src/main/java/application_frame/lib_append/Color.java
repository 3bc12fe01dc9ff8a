package application_frame.lib_append;

// Class Color

public class Color {
    /**
     * Plain RGB holder; each component is 0 to 255, as Graphics.setColor(int, int, int) takes it.
     */
    private int nRed_   = 0;
    private int nGreen_ = 0;
    private int nBlue_  = 0;

    public Color( int n_r, int n_g, int n_b ) {
        nRed_   = n_r;
        nGreen_ = n_g;
        nBlue_  = n_b;
    }

    // Public Function

    public int getRed() {
        return nRed_;
    }

    public int getGreen() {
        return nGreen_;
    }

    public int getBlue() {
        return nBlue_;
    }
}
