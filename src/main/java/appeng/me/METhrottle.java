/*
 * Paces repeated work: process returns true once per delay calls, and the call after each firing
 * judges it. Reported work first cuts delay toward minDelay and then raises the multiplier toward
 * maxMultiplier, while no work resets the multiplier and lengthens delay toward maxDelay.
 */
package appeng.me;

public class METhrottle
{
    private final int maxMultiplier, minDelay, maxDelay;
    private int delay, ticks, multiplier = 1;
    private boolean fired, worked;

    public METhrottle(int maxMultiplier, int minDelay, int maxDelay)
    {
        this.maxMultiplier = maxMultiplier;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        delay = minDelay;
    }

    public boolean process()
    {
        // The last firing is judged on the tick after it, once its work has been reported.
        if ( fired )
        {
            fired = false;
            if ( !worked )
            {
                multiplier = 1;
                delay = Math.min( maxDelay, delay + 1 );
            }
            else if ( delay > minDelay )
                delay--;
            else
                multiplier = Math.min( maxMultiplier, multiplier + 1 );
            worked = false;
        }

        // Example (2, 2, 3): it fires on call 2; after an idle firing it fires every 3 calls;
        // after work it fires every 2, and the next working firing lifts the multiplier to 2.
        if ( ++ticks < delay )
            return false;
        ticks = 0;
        fired = true;
        return true;
    }

    public void hasAccomplishedWork()
    {
        worked = true;
    }

    public int getMultipler()
    {
        return multiplier;
    }
}
