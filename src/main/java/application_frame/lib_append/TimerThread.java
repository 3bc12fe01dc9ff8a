/*
 * Polling timer that runs its own thread and prints a tick message, with the measured gap,
 * whenever more than the set period in milliseconds has passed. start first calls end, so a loop
 * started earlier through this object is stopped before a new one begins. end raises the stop flag
 * and waits until run clears the alive flag on exit. Both flags are volatile so the caller's
 * thread and the loop see each other's writes.
 */
package application_frame.lib_append;

// Class Timer

public class TimerThread implements Runnable {
    private volatile boolean bThreadAlive_    = false;
    private volatile boolean bThreadEndOrder_ = false;
    // Time Clock 'msec'
    private long    lBeforeTime_     = System.currentTimeMillis();
    private int     nTimePeriod_     = 500;

    // Public Function

    public void start( int n_period ) {
        // Waits for any running loop to exit; with none running, bThreadAlive_ is already false
        // and this returns at once.
        end();

        // Alive is set before the thread starts so that an end call made right after start waits
        // for the new loop instead of returning early.
        bThreadAlive_    = true;
        bThreadEndOrder_ = false;
        lBeforeTime_ = System.currentTimeMillis();
        // A period of zero or less keeps the previous one, which is how start() with no argument
        // reuses 500 ms or the last setPeriod value.
        if ( n_period > 0 ) {
            nTimePeriod_ = n_period;
        }
        new Thread( this ).start();
        System.out.println( "WM_TIMER_start" );
    }

    public void setPeriod( int n_period ) {
        nTimePeriod_ = n_period;
    }

    public void start() {
        start( 0 );
    }

    public void end() {
        bThreadEndOrder_ = true;
        // Polls every millisecond until run clears the alive flag on its way out.
        while ( bThreadAlive_ ) {
            try {
                Thread.sleep( 1 );
            } catch (Exception e) {
            }
        }
    }

    // Runnable

    public void run() {
        while ( bThreadEndOrder_ == false ) {
            // Time Check
            long l_time = System.currentTimeMillis() - lBeforeTime_;
            // Strictly greater, so with 500 a tick fires once at least 501 ms have passed; since
            // the loop checks once per sleep, the printed gap is usually a little over the period.
            if ( l_time > nTimePeriod_ ) {
                // Report timer tick
                System.out.println( new StringBuffer( "WM_TIMER" ).append( l_time ).toString() );
                // Restarting from now rather than adding the period means each tick's overshoot is
                // not made up later.
                lBeforeTime_ = System.currentTimeMillis();
            }
            // Wait
            try {
                Thread.sleep( 1 );
            } catch ( Exception e ) {
            }
        }
        // Clearing alive last releases an end call waiting in another thread.
        bThreadEndOrder_ = false;
        bThreadAlive_    = false;
        System.out.println( "WM_TIMER_end" );
    }
}
