// Stand-in for the pipe mod's pipe tile: keeps the items that enter it.
package buildcraft.transport;

import java.util.ArrayList;
import java.util.List;

import buildcraft.api.transport.IPipeEntry;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.ForgeDirection;

public class TileGenericPipe extends TileEntity implements IPipeEntry
{
    public final List<ItemStack> received = new ArrayList<ItemStack>();

    public void entityEntering(ItemStack payload, ForgeDirection orientation)
    {
        received.add( payload );
    }
}
