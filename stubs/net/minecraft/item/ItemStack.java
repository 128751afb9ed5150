// Stand-in for Minecraft's item stack: an item id, a count and a damage value.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack
{
    public int field_77993_c;
    public int field_77994_a;
    public int field_77991_e;

    public ItemStack(int id, int size, int damage)
    {
        field_77993_c = id;
        field_77994_a = size;
        field_77991_e = damage;
    }

    public ItemStack func_77946_l()
    {
        return new ItemStack( field_77993_c, field_77994_a, field_77991_e );
    }

    public int func_77976_d()
    {
        // A fixed 64 in this stub, while Minecraft returns the item's own maximum stack size.
        return 64;
    }

    public boolean func_77969_a(ItemStack other)
    {
        return other != null && other.field_77993_c == field_77993_c && other.field_77991_e == field_77991_e;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt)
    {
        nbt.func_74768_a( "id", field_77993_c );
        nbt.func_74768_a( "Count", field_77994_a );
        nbt.func_74768_a( "Damage", field_77991_e );
        return nbt;
    }

    public static ItemStack func_77949_a(NBTTagCompound nbt)
    {
        int id = nbt.func_74762_e( "id" );
        return id == 0 ? null : new ItemStack( id, nbt.func_74762_e( "Count" ), nbt.func_74762_e( "Damage" ) );
    }
}
