package appeng.util;

import appeng.util.inv.AdaptorIInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.ForgeDirection;

public abstract class InventoryAdaptor
{
    public static InventoryAdaptor getAdaptor(TileEntity te, ForgeDirection side)
    {
        return te instanceof IInventory ? new AdaptorIInventory( (IInventory) te ) : null;
    }

    // Both return what does not fit, or null when all of it does.
    public abstract ItemStack simulateAdd(ItemStack is);

    public abstract ItemStack addItems(ItemStack is);
}
