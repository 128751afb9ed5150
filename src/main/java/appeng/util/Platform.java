/*
 * Static helpers: pass-through store calls, a search for similar items by field_77993_c,
 * unwrapping of an IAEItemStack, and stepping an enum setting.
 */
package appeng.util;

import java.util.ArrayList;
import java.util.List;

import appeng.api.IAEItemStack;
import appeng.api.me.util.IMEInventory;
import appeng.interfaces.IConfigEnum;
import net.minecraft.item.ItemStack;

public class Platform
{
    public static ItemStack extractItems(IMEInventory inv, ItemStack request)
    {
        return inv.extractItems( request );
    }

    public static ItemStack addItems(IMEInventory inv, ItemStack input)
    {
        return inv.addItems( input );
    }

    // Copies of the stacks of the same item as is, any damage, each sized as is; null when there are none.
    public static ItemStack[] findSimilarItem(List<ItemStack> items, ItemStack is)
    {
        List<ItemStack> out = new ArrayList<ItemStack>();
        for (ItemStack s : items)
        {
            // Only field_77993_c is compared, and each result takes the field_77994_a of is rather
            // than the held one.
            if ( s.field_77993_c == is.field_77993_c )
            {
                ItemStack c = s.func_77946_l();
                c.field_77994_a = is.field_77994_a;
                out.add( c );
            }
        }
        return out.isEmpty() ? null : out.toArray( new ItemStack[out.size()] );
    }

    public static ItemStack getSharedItemStack(IAEItemStack is)
    {
        return is.getItemStack();
    }

    public static Object nextEnum(IConfigEnum e)
    {
        IConfigEnum[] values = e.getValues();
        // Wraps past the end: with three values, ordinal 2 steps to index 0; e must be an enum
        // constant whose getValues follows ordinal order.
        return values[(((Enum) e).ordinal() + 1) % values.length];
    }
}
