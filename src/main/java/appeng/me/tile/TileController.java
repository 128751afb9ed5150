/*
 * Each tick it rebuilds the list of connected machines by walking outward from itself, charges
 * their summed drain to storedPower, sets every machine's power to match, and then tries the
 * pending craft requests whose prerequisites are done. Storage keeps at most one stack per item as
 * func_77969_a matches, and each addition is announced to storage-aware machines. A craft takes
 * all of a recipe's inputs for whole batches or waits, and craftingRequest queues prerequisite
 * requests for the inputs that storage lacks.
 */
package appeng.me.tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import appeng.api.IAEItemStack;
import appeng.api.IItemList;
import appeng.api.me.tiles.IGridMachine;
import appeng.api.me.tiles.IPushable;
import appeng.api.me.tiles.IStorageAware;
import appeng.api.me.util.IGridInterface;
import appeng.api.me.util.IMEInventory;
import appeng.me.crafting.CraftRequest;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.ForgeDirection;

public class TileController extends TileEntity implements IGridInterface, IMEInventory
{
    /**
     * Spent by each tick's drain, only when it covers the whole sum, and by usePowerForAddition.
     */
    public float storedPower;
    /**
     * Replaced each tick by join; addItems notifies only the machines the last tick found, so it
     * notifies none before the first tick.
     */
    private List<IGridMachine> machines = new ArrayList<IGridMachine>();
    /**
     * Each entry holds the output at index 0 and the inputs after it.
     */
    private final List<ItemStack[]> recipes = new ArrayList<ItemStack[]>();
    private final List<CraftRequest> requests = new ArrayList<CraftRequest>();
    private final List<ItemStack> stored = new ArrayList<ItemStack>();

    private static ItemStack find(List<ItemStack> items, ItemStack is)
    {
        for (ItemStack s : items)
            if ( s.func_77969_a( is ) )
                return s;
        return null;
    }

    private static IItemList listOf(final List<ItemStack> items)
    {
        return new IItemList()
        {
            @Override
            public List<ItemStack> getItems()
            {
                return items;
            }

            @Override
            public ItemStack findItem(IAEItemStack is)
            {
                return find( items, is.getItemStack() );
            }
        };
    }

    /**
     * Scales the func_77946_l stack by n: an input of 2 with n = 3 gives 6.
     */
    private static ItemStack times(ItemStack is, int n)
    {
        ItemStack c = is.func_77946_l();
        c.field_77994_a *= n;
        return c;
    }

    @Override
    public TileEntity getController()
    {
        return this;
    }

    @Override
    public IMEInventory getCellArray()
    {
        return this;
    }

    @Override
    public int usePowerForAddition(int items, int multiplier)
    {
        // Pays for as many items as power covers at multiplier each: 10 power, 4 items and
        // multiplier 3 give 3 paid and 1 power left.
        int paid = Math.min( items, (int) (storedPower / multiplier) );
        storedPower -= paid * multiplier;
        return paid;
    }

    @Override
    public IItemList getAvailableItems()
    {
        return listOf( stored );
    }

    @Override
    public ItemStack extractItems(ItemStack request)
    {
        ItemStack have = find( stored, request );
        if ( have == null )
            return null;
        ItemStack out = have.func_77946_l();
        // Gives at most what is held: asking for 10 with 4 held returns 4 and removes the entry,
        // so no empty stack stays listed.
        out.field_77994_a = Math.min( request.field_77994_a, have.field_77994_a );
        have.field_77994_a -= out.field_77994_a;
        if ( have.field_77994_a == 0 )
            stored.remove( have );
        return out;
    }

    @Override
    public ItemStack addItems(ItemStack input)
    {
        ItemStack have = find( stored, input );
        // A new item adds the func_77946_l stack; a known one adds to the held count.
        if ( have == null )
            stored.add( input.func_77946_l() );
        else
            have.field_77994_a += input.field_77994_a;

        // Machines hear only of this input stack, not of the whole store.
        IItemList change = listOf( Collections.singletonList( input ) );
        for (IGridMachine m : machines)
            if ( m instanceof IStorageAware )
                ((IStorageAware) m).onNetworkInventoryChange( change );
        return null;
    }

    @Override
    public void func_70316_g()
    {
        List<IGridMachine> found = new ArrayList<IGridMachine>();
        // Rebuilt before the drain is summed, so power follows this tick's connections.
        join( this, found );
        machines = found;

        float drain = 0;
        for (IGridMachine m : machines)
            drain += m.getPowerDrainPerTick();
        // All or none: below the total, nothing is taken and every machine is set unpowered.
        boolean powered = storedPower >= drain;
        if ( powered )
            storedPower -= drain;
        for (IGridMachine m : machines)
            m.setPowerStatus( powered );

        // Iterates a copy because finished requests leave requests inside the loop; a parent is
        // checked before the prerequisites pushed after it, so it crafts on the tick after they
        // finish.
        for (CraftRequest cr : new ArrayList<CraftRequest>( requests ))
            if ( cr.preReqsDone() && craft( cr ) )
                requests.remove( cr );
    }

    public void addRecipe(ItemStack output, ItemStack... inputs)
    {
        ItemStack[] r = new ItemStack[inputs.length + 1];
        r[0] = output;
        System.arraycopy( inputs, 0, r, 1, inputs.length );
        recipes.add( r );
    }

    private ItemStack[] recipeFor(ItemStack item)
    {
        for (ItemStack[] r : recipes)
            if ( r[0].func_77969_a( item ) )
                return r;
        return null;
    }

    private static int crafts(ItemStack[] recipe, ItemStack item)
    {
        // Rounds up to whole batches: asking for 5 from a recipe making 2 gives (5 + 1) / 2 = 3.
        return (item.field_77994_a + recipe[0].field_77994_a - 1) / recipe[0].field_77994_a;
    }

    // Reaches the machines joined to te; only those newly reached get the grid.
    private void join(TileEntity te, List<IGridMachine> found)
    {
        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS)
        {
            if ( te instanceof IGridMachine && !((IGridMachine) te).canConnect( d ) )
                continue;
            TileEntity n = field_70331_k.func_72796_p( te.field_70329_l + d.offsetX, te.field_70330_m + d.offsetY, te.field_70327_n + d.offsetZ );
            // Both sides must accept the link, and found stops revisits, so loops in the cabling
            // end.
            if ( n instanceof IGridMachine && !found.contains( n ) && ((IGridMachine) n).canConnect( d.getOpposite() ) )
            {
                found.add( (IGridMachine) n );
                if ( !machines.contains( n ) )
                    ((IGridMachine) n).setGrid( this );
                join( n, found );
            }
        }
    }

    // Makes the request when storage holds all its inputs; false while it must wait.
    private boolean craft(CraftRequest cr)
    {
        ItemStack[] r = recipeFor( cr.item );
        int n = crafts( r, cr.item );
        for (int i = 1; i < r.length; i++)
        {
            ItemStack have = find( stored, r[i] );
            // Every input is checked before any is taken, so a short input leaves storage
            // untouched.
            if ( have == null || have.field_77994_a < r[i].field_77994_a * n )
                return false;
        }
        for (int i = 1; i < r.length; i++)
            extractItems( times( r[i], n ) );

        ItemStack out = times( r[0], n );
        // The requester gets the output first; what it returns, or all of it when there is no
        // requester, goes into storage.
        if ( cr.requester != null && cr.requester.canPushItem( out ) )
            out = cr.requester.pushItem( out );
        if ( out != null )
            addItems( out );
        cr.done = true;
        return true;
    }

    public ItemStack getCraftAmount(ItemStack item)
    {
        ItemStack[] r = recipeFor( item );
        // Batch-rounded: asking for 3 where the recipe makes 2 gives 4; null when there is no
        // recipe.
        return r == null ? null : times( r[0], crafts( r, item ) );
    }

    public CraftRequest pushRequest(ItemStack item, IPushable requester, boolean b)
    {
        // Without a recipe it returns null and queues nothing, so craft always finds a recipe for
        // a queued request.
        if ( recipeFor( item ) == null )
            return null;
        CraftRequest cr = new CraftRequest( item.func_77946_l(), requester );
        requests.add( cr );
        return cr;
    }

    public CraftRequest pushRequest(ItemStack item, IPushable requester, boolean b, boolean b2)
    {
        CraftRequest cr = pushRequest( item, requester, b );
        if ( cr != null )
            cr.requestedPreReqs( craftingRequest( item, b, b2 ) );
        return cr;
    }

    // Requests, into storage, each input of the item's recipe that storage lacks and a recipe makes.
    public List<CraftRequest> craftingRequest(ItemStack item, boolean b, boolean b2)
    {
        List<CraftRequest> out = new ArrayList<CraftRequest>();
        ItemStack[] r = recipeFor( item );
        for (int i = 1; r != null && i < r.length; i++)
        {
            // For item 4 made from two of item 5, asking for 1 gives one batch and a need of 2,
            // less what storage holds.
            ItemStack need = times( r[i], crafts( r, item ) );
            ItemStack have = find( stored, need );
            need.field_77994_a -= have == null ? 0 : have.field_77994_a;
            // Only the shortfall is requested, rounded up by getCraftAmount; the pushed requests
            // get no prerequisites of their own.
            if ( need.field_77994_a > 0 && recipeFor( need ) != null )
                out.add( pushRequest( getCraftAmount( need ), null, b ) );
        }
        return out;
    }

    public void cancelRequest(CraftRequest cr)
    {
        requests.remove( cr );
    }
}
