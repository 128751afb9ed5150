// Stand-in for Minecraft's chest: a tile of 27 slots that holds what it is given.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class TileEntityChest extends TileEntity implements IInventory
{
    private final ItemStack[] slots = new ItemStack[27];

    public int func_70302_i_()
    {
        return slots.length;
    }

    public ItemStack func_70301_a(int slot)
    {
        return slots[slot];
    }

    public void func_70299_a(int slot, ItemStack is)
    {
        slots[slot] = is;
    }

    public int func_70297_j_()
    {
        return 64;
    }
}
