/*
 * A fixed-size slot array exposed as an IInventory, with a settable stack limit, single-slot AE
 * views, and NBT save and load under the keys "#" plus the slot index.
 */
package appeng.me.tile;

import appeng.api.IAEItemStack;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class AEAppEngInternalInventory implements IInventory
{
    private final ItemStack[] slots;
    private int maxStack = 64;

    public AEAppEngInternalInventory(TileEntity owner, int size)
    {
        slots = new ItemStack[size];
    }

    public void setMaxStackSize(int size)
    {
        maxStack = size;
    }

    @Override
    public int func_70302_i_()
    {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return slots[slot];
    }

    @Override
    public void func_70299_a(int slot, ItemStack is)
    {
        // Trims the given stack itself, which is then stored: with a limit of 1, a stack of 5 is
        // left at 1.
        if ( is != null && is.field_77994_a > maxStack )
            is.field_77994_a = maxStack;
        slots[slot] = is;
    }

    @Override
    public int func_70297_j_()
    {
        return maxStack;
    }

    public IAEItemStack getAEStackInSlot(int slot)
    {
        final ItemStack is = slots[slot];
        // The lambda holds the stack that is in the slot now, so putting another stack in that
        // slot later does not change it.
        return is == null ? null : () -> is;
    }

    public void readFromNBT(NBTTagCompound nbt)
    {
        // Reads every slot index, including those that writeToNBT skipped because they were empty.
        for (int x = 0; x < slots.length; x++)
            slots[x] = ItemStack.func_77949_a( nbt.func_74775_l( "#" + x ) );
    }

    public void writeToNBT(NBTTagCompound nbt)
    {
        for (int x = 0; x < slots.length; x++)
            if ( slots[x] != null )
                nbt.func_74766_a( "#" + x, slots[x].func_77955_b( new NBTTagCompound() ) );
    }
}
