// Stand-in for the pipe mod's interface of a pipe that takes items.
package buildcraft.api.transport;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.ForgeDirection;

public interface IPipeEntry
{
    void entityEntering(ItemStack payload, ForgeDirection orientation);
}
