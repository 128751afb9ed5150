/*
 * A grid member: the controller's join asks canConnect and hands it the grid, and each tick sums
 * its drain and sets its power.
 */
package appeng.api.me.tiles;

import appeng.api.me.util.IGridInterface;
import net.minecraftforge.common.ForgeDirection;

public interface IGridMachine
{
    void setGrid(IGridInterface gi);

    void setPowerStatus(boolean hasPower);

    float getPowerDrainPerTick();

    boolean canConnect(ForgeDirection dir);
}
