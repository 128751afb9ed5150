/*
 * Tracks craft requests so callers can ask whether an item is being made and can cancel it in the
 * controller.
 */
package appeng.me.crafting;

import java.util.ArrayList;
import java.util.List;

import appeng.me.tile.TileController;
import net.minecraft.item.ItemStack;

public class CraftingManager
{
    private final List<CraftRequest> tracked = new ArrayList<CraftRequest>();

    public void requestedPreReqs(CraftRequest cr)
    {
        // pushRequest returns null when there is no recipe; such results are not tracked.
        if ( cr != null )
            tracked.add( cr );
    }

    public boolean isCrafting(ItemStack is)
    {
        tracked.removeIf( cr -> cr.done );
        for (CraftRequest cr : tracked)
            if ( cr.item.func_77969_a( is ) )
                return true;
        return false;
    }

    public void cancel(ItemStack is, TileController tc)
    {
        // Cancels in the controller before dropping the requests from tracked, because the matches
        // are found by walking tracked.
        for (CraftRequest cr : tracked)
            if ( cr.item.func_77969_a( is ) )
                tc.cancelRequest( cr );
        tracked.removeIf( cr -> cr.item.func_77969_a( is ) );
    }
}
