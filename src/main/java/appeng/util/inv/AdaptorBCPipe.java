/*
 * Hands stacks to the pipe's entityEntering with the opposite of side; both methods return null,
 * so every stack counts as taken in full.
 */
package appeng.util.inv;

import appeng.util.InventoryAdaptor;
import buildcraft.api.transport.IPipeEntry;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.ForgeDirection;

public class AdaptorBCPipe extends InventoryAdaptor
{
    private final IPipeEntry pipe;
    private final ForgeDirection side;

    public AdaptorBCPipe(TileEntity te, ForgeDirection side)
    {
        // te must be an IPipeEntry, or the cast throws ClassCastException.
        pipe = (IPipeEntry) te;
        this.side = side;
    }

    @Override
    public ItemStack simulateAdd(ItemStack is)
    {
        return null;
    }

    @Override
    public ItemStack addItems(ItemStack is)
    {
        pipe.entityEntering( is.func_77946_l(), side.getOpposite() );
        return null;
    }
}
