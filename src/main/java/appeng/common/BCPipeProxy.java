/*
 * Tells whether a tile entity is a pipe that accepts items through IPipeEntry.
 */
package appeng.common;

import buildcraft.api.transport.IPipeEntry;
import net.minecraft.tileentity.TileEntity;

public class BCPipeProxy
{
    public boolean isPipe(TileEntity te)
    {
        return te instanceof IPipeEntry;
    }
}
