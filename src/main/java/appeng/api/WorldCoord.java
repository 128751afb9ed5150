/*
 * A block position whose add moves it in place along a direction and returns the same object, so
 * calls chain.
 */
package appeng.api;

import net.minecraftforge.common.ForgeDirection;

public class WorldCoord
{
    public int x, y, z;

    public WorldCoord(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * From (0,0,0), add(EAST, 2) leaves x = 2; a negative length moves the other way.
     */
    public WorldCoord add(ForgeDirection dir, int length)
    {
        x += dir.offsetX * length;
        y += dir.offsetY * length;
        z += dir.offsetZ * length;
        return this;
    }
}
