/*
 * Puts a stack into an IInventory, or, when simulating, only measures how much would fit, and
 * returns the remainder or null.
 */
package appeng.util.inv;

import appeng.util.InventoryAdaptor;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class AdaptorIInventory extends InventoryAdaptor
{
    private final IInventory inv;

    public AdaptorIInventory(IInventory inv)
    {
        this.inv = inv;
    }

    @Override
    public ItemStack simulateAdd(ItemStack is)
    {
        return add( is, true );
    }

    @Override
    public ItemStack addItems(ItemStack is)
    {
        return add( is, false );
    }

    // Fills matching stacks first, then empty slots.
    private ItemStack add(ItemStack is, boolean simulate)
    {
        ItemStack left = is.func_77946_l();
        // A slot holds no more than both the inventory's limit and the item's limit allow.
        int limit = Math.min( inv.func_70297_j_(), is.func_77976_d() );

        for (int pass = 0; pass < 2; pass++)
        {
            for (int x = 0; x < inv.func_70302_i_() && left.field_77994_a > 0; x++)
            {
                ItemStack s = inv.func_70301_a( x );
                if ( pass == 0 ? !left.func_77969_a( s ) : s != null )
                    continue;

                if ( s == null )
                {
                    s = left.func_77946_l();
                    // A zero-count stack of the item goes into the empty slot; when simulating it
                    // is never stored, so the real slot stays empty.
                    s.field_77994_a = 0;
                    if ( !simulate )
                        inv.func_70299_a( x, s );
                }
                // With a limit of 64, a matching slot at 60 takes 4 of 10, an empty slot takes the
                // other 6, and null is returned; Math.max keeps n at 0 for a slot already over the
                // limit.
                int n = Math.max( 0, Math.min( left.field_77994_a, limit - s.field_77994_a ) );
                if ( !simulate )
                    s.field_77994_a += n;
                left.field_77994_a -= n;
            }
        }

        return left.field_77994_a > 0 ? left : null;
    }
}
