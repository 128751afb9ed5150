/*
 * One pending craft of item for requester; the controller sets done once it has crafted it, and
 * preReqsDone waits on the requests for its inputs.
 */
package appeng.me.crafting;

import java.util.ArrayList;
import java.util.List;

import appeng.api.me.tiles.IPushable;
import net.minecraft.item.ItemStack;

public class CraftRequest
{
    public final ItemStack item;
    public final IPushable requester;
    public boolean done;
    private final List<CraftRequest> preReqs = new ArrayList<CraftRequest>();

    public CraftRequest(ItemStack item, IPushable requester)
    {
        this.item = item;
        this.requester = requester;
    }

    public void requestedPreReqs(List<CraftRequest> requests)
    {
        preReqs.addAll( requests );
    }

    public boolean preReqsDone()
    {
        // allMatch is true on an empty list, so a request with no prerequisites is ready at once.
        return preReqs.stream().allMatch( cr -> cr.done );
    }
}
