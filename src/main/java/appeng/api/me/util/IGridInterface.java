/*
 * The grid as machines see it; TileController returns itself from both getters.
 */
package appeng.api.me.util;

import net.minecraft.tileentity.TileEntity;

public interface IGridInterface
{
    TileEntity getController();

    IMEInventory getCellArray();

    int usePowerForAddition(int items, int multiplier);
}
