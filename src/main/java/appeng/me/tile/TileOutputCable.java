/*
 * Exports items from the ME network's cell storage into the inventory or pipe that the bus faces,
 * with eight single-item slots that say which items to send. While powered, updateTileEntity runs
 * the throttle and a sleep counter and, depending on the redstone mode, calls OutputItems;
 * pulseRedStone calls it in the pulse mode. OutputItems works out an item budget, sizes the
 * request to what the target can take, then extracts from the cells, pays power and puts back any
 * part the power does not cover. Depending on the stack mode it may ask the controller to craft
 * instead of extracting. An empty extraction sets sleepMode, and onNetworkInventoryChange clears
 * it when a configured item shows up. Orientation, color and version are saved to NBT and sent in
 * tile packets; the two modes are saved to NBT as well.
 */
package appeng.me.tile;

import appeng.api.IAEItemStack;
import appeng.api.IItemList;
import appeng.api.WorldCoord;
import appeng.api.me.tiles.IColoredMETile;
import appeng.api.me.tiles.IConfigureableTile;
import appeng.api.me.tiles.IDirectionalMETile;
import appeng.api.me.tiles.IGridMachine;
import appeng.api.me.tiles.IPushable;
import appeng.api.me.tiles.IStorageAware;
import appeng.api.me.tiles.ITileIOCable;
import appeng.api.me.util.IGridInterface;
import appeng.api.me.util.IMEInventory;
import appeng.common.AppEng;
import appeng.common.AppEngConfiguration;
import appeng.common.AppEngTextureRegistry;
import appeng.common.network.IAppEngNetworkTile;
import appeng.interfaces.IConfigEnum;
import appeng.me.METhrottle;
import appeng.me.basetiles.TileCableBase;
import appeng.me.crafting.CraftRequest;
import appeng.me.crafting.CraftingManager;
import appeng.util.InventoryAdaptor;
import appeng.util.Platform;
import appeng.util.inv.AdaptorBCPipe;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Icon;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.ForgeDirection;

public class TileOutputCable extends TileCableBase
        implements IPushable, ITileIOCable, IConfigureableTile, IAppEngNetworkTile, IGridMachine, IDirectionalMETile,
        IColoredMETile, IStorageAware {

    /**
     * Side the bus outputs through. The constructor resets it to NORTH, and canConnect refuses a
     * cable link on this side.
     */
    ForgeDirection orientation = ForgeDirection.UP;

    @Override
    public boolean isColored() {
        return true;
    }

    /**
     * Tracks the crafting requests this bus has made. setGrid replaces it with a new manager, so
     * requests recorded before a grid change are no longer seen by isCrafting.
     */
    CraftingManager craftingManager;

    /**
     * Index into MECableColors for rendering; saved as a byte in NBT and in packets, so it must
     * stay a valid index into that array.
     */
    int color = 0;

    @Override
    public AxisAlignedBB extendBusCollision(AxisAlignedBB box) {

        // Basic buses extend collision by 0.300 and the other versions by 0.250.
        if (ver == Version.Basic)
            return IOBusCollision(0.300f, orientation, box);
        else
            return IOBusCollision(0.250f, orientation, box);
    }

    /**
     * Ignore outputs on every throttled tick, WhenOff and WhenOn only when getRedstoneState is
     * false or true, and OnPulse only from pulseRedStone.
     */
    enum RedstoneMode implements IConfigEnum
    {
        Ignore,
        WhenOff,
        WhenOn,
        OnPulse;

        @Override
        public IConfigEnum[] getValues() {
            return values();
        }
    }

    /**
     * Single moves at most 1 item per call and Stack up to 64, at triple power weight and a drain
     * of 2 per tick. Craft extracts and requests crafting only when nothing came out; CraftOnly
     * never extracts and only requests crafting.
     */
    enum StackMode implements IConfigEnum
    {
        Single,
        Stack,
        Craft,
        CraftOnly;

        @Override
        public IConfigEnum[] getValues() {
            return values();
        }
    }

    /**
     * The same defaults are restored by func_70307_a when the saved mode names do not parse.
     */
    RedstoneMode rsMode    = RedstoneMode.Ignore;
    StackMode sMode        = StackMode.Single;
    /**
     * Its multiplier scales the item budget in every mode except OnPulse, and a redstone change
     * counts as work for it.
     */
    METhrottle throttle;

    public ITileIOCable.Version ver;

    @Override
    public ITileIOCable.Version getVersion() {
        return ver;
    }

    public TileOutputCable()
    {
        ver = Version.Precision;
        // The eight slots hold one item each, because they only mark what to export and never hold
        // stock.
        item = new AEAppEngInternalInventory( this, 8 );
        item.setMaxStackSize( 1 );
        craftingManager = new CraftingManager();

        orientation = ForgeDirection.NORTH;
        // Built with 5 and bounds from the automation minimum tick rate up to that rate plus 40.
        throttle = new METhrottle( 5, AppEngConfiguration.automationMinTickRate, AppEngConfiguration.automationMinTickRate + 40 );
    }

    @Override
    public void setGrid(IGridInterface gi)
    {
        super.setGrid( gi );
        craftingManager = new CraftingManager();
    }

    @Override
    public boolean requiresRedstoneUpdates()
    {
        return true;
    }

    @Override
    public int getLightValue()
    {
        return 0;
    }

    @Override
    public int getLightOpacity() {
        return 1;
    }

    @Override
    public void setOrientationBySide(EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        super.setOrientationBySide(player, side, hitX, hitY, hitZ);
        // The clicked side sets the output face; sneaking flips it to the opposite face.
        orientation = ForgeDirection.getOrientation( side );

        if ( player.func_70093_af() )
            orientation = orientation.getOpposite();

        // Looks one block against the output direction, at the block the bus sits on, and takes
        // that tile's color so the bus matches it.
        WorldCoord pos = new WorldCoord( field_70329_l, field_70330_m, field_70327_n );
        pos.add( orientation, -1 );

        TileEntity te = field_70331_k.func_72796_p( pos.x, pos.y, pos.z );
        if ( te instanceof IColoredMETile )
        {
            color = ((IColoredMETile)te).getColor();
        }
    }

    @SideOnly(Side.CLIENT)
    public void renderTipPart(Block myBlkType, RenderBlocks renderblocks, float offset,
            float Thickness, int x, int y, int z)
    {
        AppEng.AppEngRenderer.setOverrideBlockTexture( myBlkType, ver == Version.Fuzzy ? AppEngTextureRegistry.Blocks.BlockFuzzyInterface.get() : AppEngTextureRegistry.Blocks.BlockInterface.get() );
        // Half of the unit direction puts the tip at the block face; offset then pulls it back
        // toward the center.
        float offX = orientation.offsetX / 2.0f;
        float offY = orientation.offsetY / 2.0f;
        float offZ = orientation.offsetZ / 2.0f;

        float centerX = 0.5f;
        float centerY = 0.5f;
        float centerZ = 0.5f;

        centerX += orientation.offsetX * -offset;
        centerY += orientation.offsetY * -offset;
        centerZ += orientation.offsetZ * -offset;

        // Along the facing axis the half-depth is fixed at 0.076, and the other two axes use
        // Thickness. With UP, offset 0.076 and Thickness 0.1, y runs from 0.848 to 1.0 and x and z
        // from 0.4 to 0.6.
        float thickX = Math.abs( orientation.offsetX ) > 0.10 ? 0.076f : Thickness;
        float thickY = Math.abs( orientation.offsetY ) > 0.10 ? 0.076f : Thickness;
        float thickZ = Math.abs( orientation.offsetZ ) > 0.10 ? 0.076f : Thickness;

        // The six values are the min corner and then the max corner of this tip layer.
        renderblocks.func_83020_a(
            centerX + offX - thickX,
            centerY + offY - thickY,
            centerZ + offZ - thickZ,
            centerX + offX + thickX,
            centerY + offY + thickY,
            centerZ + offZ + thickZ
        );
        renderblocks.func_78570_q( myBlkType, x, y, z );

        // Clears the override so later parts render with their own textures.
        AppEng.AppEngRenderer.setOverrideBlockTexture( myBlkType, null );
    }

    @Override
    public boolean canConnectRedstone(int side)
    {
        return true;
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block myBlkType, int mdlID,
            RenderBlocks renderblocks)
    {
        // The flag is set only around the bus parts and is reset before super renders the rest.
        renderblocks.field_78661_f = true;

        Icon cableColor = AppEngTextureRegistry.Blocks.MECableColors[color].get();
        // The inner colored core comes first, then a plain outer sheath at 0.18 with a 0.06 shift.
        renderCableAt( 0.11, world, x, y, z, myBlkType, mdlID, renderblocks, cableColor, true, 0.0 );
        renderCableAt( 0.18, world, x, y, z, myBlkType, mdlID, renderblocks, AppEngTextureRegistry.Blocks.MECable.get(), false, 0.06 );

        // Basic draws three layers, the others four, widening from 0.1 to 0.25. Each offset is
        // 0.076 further from the tip than the last: 0.076, 0.152, 0.228, 0.304.
        if ( ver == Version.Basic )
        {
            renderTipPart( myBlkType, renderblocks, 0.300f - 0.224f, 0.1f, x, y, z );
            renderTipPart( myBlkType, renderblocks, 0.300f - 0.072f, 0.2f, x, y, z );
            renderTipPart( myBlkType, renderblocks, 0.300f + 0.004f, 0.1f, x, y, z );
        }
        else
        {
            renderTipPart( myBlkType, renderblocks, 0.450f - 0.374f, 0.1f, x, y, z );
            renderTipPart( myBlkType, renderblocks, 0.450f - 0.298f, 0.15f, x, y, z );
            renderTipPart( myBlkType, renderblocks, 0.450f - 0.222f, 0.2f, x, y, z );
            renderTipPart( myBlkType, renderblocks, 0.450f - 0.146f, 0.25f, x, y, z );
        }

        renderblocks.field_78661_f = false;

        super.renderWorldBlock(world, x, y, z, myBlkType, mdlID, renderblocks);

        return true;
    }

    @Override
    public void func_70307_a(NBTTagCompound nbt)
    {
        super.func_70307_a( nbt );
        // Keys and byte widths match func_70310_b.
        color = nbt.func_74771_c( "co" );
        orientation = ForgeDirection.getOrientation( nbt.func_74771_c( "ori" ) );

        item.readFromNBT( nbt.func_74775_l( "it" ) );

        // Both modes are read in one try, so if either name is not a constant then both fall back
        // to defaults, even when the other was valid.
        try
        {
            rsMode = RedstoneMode.valueOf( nbt.func_74779_i( "rsMode" ) );
            sMode = StackMode.valueOf( nbt.func_74779_i( "sMode" ) );
        }
        catch (IllegalArgumentException err)
        {
            rsMode = RedstoneMode.Ignore;
            sMode = StackMode.Single;
        }

        try
        {
            // Version is parsed on its own, so a bad value resets only ver, to Precision.
            ver = Version.valueOf( nbt.func_74779_i( "ver" ) );
        }
        catch (IllegalArgumentException err)
        {
            ver = Version.Precision;
        }
    }

    @Override
    public void func_70310_b(NBTTagCompound nbt)
    {
        super.func_70310_b( nbt );
        nbt.func_74774_a( "co", (byte) color );
        nbt.func_74774_a( "ori", (byte) orientation.ordinal() );
        nbt.func_74778_a( "rsMode", rsMode.toString() );
        nbt.func_74778_a( "sMode", sMode.toString() );
        nbt.func_74778_a( "ver", ver.toString() );

        // The "it" tag is always written, as an empty compound when item is null.
        NBTTagCompound itemsTag = new NBTTagCompound();

        if ( item != null )
            item.writeToNBT( itemsTag );

        nbt.func_74766_a( "it", itemsTag );
    }

    @Override
    public boolean isBlockNormalCube() {
        return false;
    }

    @Override
    public void setColor(int offset)
    {
        color = offset;
    }

    @Override
    public int getColor()
    {
        return color;
    }

    public AEAppEngInternalInventory item;

    @Override
    public void handleTilePacket(DataInputStream stream)
    {
        try
        {
            super.handleTilePacket( stream );
            // Reads in the order configureTilePacket writes, after the base data: orientation,
            // color, then version ordinal. On IOException the fields already read keep their new
            // values.
            orientation = ForgeDirection.getOrientation( stream.readByte() );
            color = stream.readByte();
            // The ordinal indexes Version.values(), so both sides must share the same constant
            // order.
            ver = Version.values()[stream.readByte()];
        }
        catch (IOException e)
        {
        }
    }

    @Override
    public void configureTilePacket(DataOutputStream data)
    {
        try
        {
            super.configureTilePacket( data );
            data.writeByte( orientation.ordinal() );
            data.writeByte( color );
            data.writeByte( ver.ordinal() );
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Walks the config slots and moves at most one extracted stack per call, because the branch
     * that inserts returns right after.
     */
    public void OutputItems()
    {
        if ( !isPowered() )
            return;

        // Budget example: Stack mode with a throttle multiplier of 2 gives 64 × 2 = 128; OnPulse
        // keeps the unscaled 64 or 1.
        int remainingItems = sMode == StackMode.Stack ? 64 : 1;

        if ( rsMode != RedstoneMode.OnPulse )
            remainingItems *= throttle.getMultipler();

        // Another pass needs budget left and items moved in the last pass.
        int diff;
        do
        {
            diff = 0;
            for (int x = 0; x < item.func_70302_i_() && remainingItems > 0; x++)
            {
                ItemStack itstck = item.func_70301_a( x );
                if ( itstck != null )
                {
                    InventoryAdaptor ia;

                    // The target is the tile one block along orientation. Adaptors are given the
                    // opposite side, which is the target's face touching the bus.
                    WorldCoord wc = new WorldCoord( field_70329_l, field_70330_m, field_70327_n );
                    wc.add( orientation, 1 );
                    TileEntity te = field_70331_k.func_72796_p( wc.x, wc.y, wc.z );

                    // When AppEng.BCProxy reports a pipe, AdaptorBCPipe is used instead of the
                    // generic adaptor.
                    if ( AppEng.BCProxy != null && AppEng.BCProxy.isPipe( te ) )
                    {
                        ia = new AdaptorBCPipe( te, orientation.getOpposite() );
                    }
                    else
                    {
                        ia = InventoryAdaptor.getAdaptor( te, orientation.getOpposite() );
                    }

                    IGridInterface gi = getGrid();
                    // With no grid the whole call stops, not only this slot.
                    if ( gi == null )
                        return;

                    TileController tc = (TileController) gi.getController();
                    IMEInventory mei = gi.getCellArray();

                    if ( ia != null & mei != null )
                    {

                        // Request size is min(budget, max stack size): a budget of 128 for an item
                        // stacking to 16 asks for 16.
                        ItemStack willAddDef = itstck.func_77946_l();
                        willAddDef.field_77994_a = Math.min( remainingItems, itstck.func_77976_d() );

                        // In Fuzzy mode every similar stack found in the network is tried; the
                        // other versions try only the exact configured stack.
                        for (ItemStack willAdd : findSimilar( mei, willAddDef ))
                        {
                            // simulateAdd gives what would not fit, and that is subtracted. Asking
                            // 64 when 24 would be left over shrinks the request to 40.
                            ItemStack canGet = ia.simulateAdd( willAdd );

                            // If this item is already being crafted, Craft modes skip it until the
                            // job ends, while other modes cancel the job and extract.
                            if ( craftingManager.isCrafting( willAdd ) )
                                if ( sMode == StackMode.Craft || sMode == StackMode.CraftOnly )
                                    continue;
                                else
                                    craftingManager.cancel( willAdd, tc );

                            if ( canGet != null )
                                willAdd.field_77994_a -= canGet.field_77994_a;

                            if ( willAdd != null && willAdd.field_77994_a > 0 )
                            {
                                if ( sMode == StackMode.CraftOnly )
                                {
                                    // getCraftAmount may return null, and then no request is made.
                                    // Either way CraftOnly moves to the next candidate without
                                    // extracting.
                                    willAdd = tc.getCraftAmount( willAdd );

                                    if ( willAdd != null )
                                    {
                                        CraftRequest cr = tc.pushRequest( willAdd, this, true );
                                        cr.requestedPreReqs( tc.craftingRequest( willAdd, true, true ) );
                                        craftingManager.requestedPreReqs( cr );
                                    }
                                    continue;
                                }

                                if ( mei == null )
                                    return;

                                // is holds what actually left the cells, which may be less than
                                // willAdd.
                                ItemStack is = Platform.extractItems( mei, willAdd );
                                // Craft mode falls back to a crafting request only when extraction
                                // produced nothing.
                                if ( sMode == StackMode.Craft && (is == null || is.field_77994_a == 0) )
                                {
                                    if ( willAdd != null )
                                        craftingManager.requestedPreReqs( tc.pushRequest( willAdd, this, true, true ) );
                                    continue;
                                }

                                if ( is != null )
                                {
                                    // usePowerForAddition gives how many items the power covers,
                                    // with Stack weighted 3. If 64 are extracted and only 40 are
                                    // covered, 24 go back to the cells and 40 are sent.
                                    int allowItems = gi.usePowerForAddition( is.field_77994_a, sMode == StackMode.Stack ? 3 : 1 );
                                    if ( allowItems < is.field_77994_a )
                                    {
                                        ItemStack addBack = is.func_77946_l();

                                        addBack.field_77994_a = is.field_77994_a - allowItems;
                                        is.field_77994_a = allowItems;

                                        Platform.addItems( mei, addBack );

                                        if ( is.field_77994_a == 0 )
                                            is = null;
                                    }

                                    if ( is != null )
                                    {
                                        throttle.hasAccomplishedWork();
                                        int td = is.field_77994_a;
                                        // The return of addItems is not checked; the budget drops
                                        // by the full amount handed over.
                                        ia.addItems( is );
                                        remainingItems -= td;
                                        diff += td;
                                    }

                                    return;
                                }
                                else
                                {
                                    // Nothing could be extracted, so the bus sleeps 40 powered
                                    // ticks unless onNetworkInventoryChange wakes it.
                                    sleepMode = 40;
                                }
                            }
                        }
                    }
                }
            }
        } while ( remainingItems > 0 && diff > 0 );
    }

    /**
     * Countdown of powered ticks before the next output attempt; 0 or less means awake.
     */
    int sleepMode = 0;

    /**
     * Wakes the bus early when the changed items include any configured item. Fuzzy uses a
     * similarity match, and the other versions use an exact match.
     */
    @Override
    public void onNetworkInventoryChange(IItemList is)
    {
        if ( sleepMode > 0 )
            for (int x = 0; x < item.func_70302_i_(); x++)
            {
                IAEItemStack itstck = item.getAEStackInSlot( x );
                if ( itstck != null )
                {
                    if( ver == Version.Fuzzy )
                    {
                        if ( Platform.findSimilarItem(is.getItems(), Platform.getSharedItemStack(itstck)) != null )
                        {
                            sleepMode = 0;
                            return;
                        }
                    }
                    else if ( is.findItem( itstck ) != null )
                    {
                        sleepMode = 0;
                        return;
                    }
                }
            }
    }

    @SuppressWarnings("unchecked")
    private ItemStack[] findSimilar(IMEInventory mei, ItemStack willAdd) {
        if( ver == Version.Fuzzy ) {
            List available = mei.getAvailableItems().getItems();
            ItemStack[] similar = Platform.findSimilarItem( available, willAdd );
            return similar == null ? new ItemStack[]{ willAdd } : similar;
        }
        else
            return new ItemStack[]{ willAdd };
    }

    @Override
    public void updateTileEntity()
    {
        if ( !isPowered() )
            return;

        // Decremented on every powered tick, so 40 means 40 ticks of sleep. throttle.process sits
        // first in the condition, so it runs every powered tick even while asleep.
        sleepMode--;
        if ( throttle.process() && sleepMode <= 0 )
        {
            // Negative counts are reset so the next sleep starts from a clean 40.
            sleepMode = 0;
            if ( rsMode == RedstoneMode.Ignore )
                OutputItems();
            else if ( rsMode == RedstoneMode.WhenOff && !getRedstoneState() )
                OutputItems();
            else if ( rsMode == RedstoneMode.WhenOn && getRedstoneState() )
                OutputItems();
        }
    }

    @Override
    public void onUpdateRedstone()
    {
        super.onUpdateRedstone();
        // A redstone change counts as work for the throttle.
        throttle.hasAccomplishedWork();
    }

    @Override
    public void pulseRedStone()
    {
        if ( !isPowered() )
            return;

        // Pulses output only in OnPulse, and only while powered.
        if ( rsMode == RedstoneMode.OnPulse )
            OutputItems();
    }

    public void cycleOrientation()
    {
        // Steps through the six direction ordinals 0 to 5, wrapping back to 0.
        int o = 1 + orientation.ordinal();
        if ( o >= 6 )
            o = 0;
        orientation = ForgeDirection.getOrientation( o );
    }

    @Override
    public boolean canConnect(ForgeDirection dir)
    {
        // Cables may attach on every side except the output face.
        return dir.ordinal() != orientation.ordinal();
    }

    @Override
    public float getPowerDrainPerTick()
    {
        // Matches the triple power weight Stack uses in OutputItems.
        return sMode == StackMode.Stack ? 2.0f : 1.0f;
    }

    @Override
    public List getConfigurations()
    {
        // These two names are the only keys that the next, set, get and options methods accept;
        // any other name throws.
        List l = new ArrayList();
        l.add( "RedstoneMode" );
        l.add( "StackMode" );
        return l;
    }

    @Override
    public String nextConfiguration(String name)
    {
        if ( name.equals( "RedstoneMode" ) )
            return ( rsMode = (RedstoneMode) Platform.nextEnum( rsMode ) ).toString();
        if ( name.equals( "StackMode" ) )
            return ( sMode = (StackMode) Platform.nextEnum( sMode ) ).toString();
        throw new IllegalArgumentException( "Invalid Config name." );
    }

    @Override
    public String setConfiguration(String name, String value)
    {
        if ( name.equals( "RedstoneMode" ) )
        {
            String old = rsMode.toString();
            // valueOf throws on an unknown value before assigning, so the old mode stays. The
            // previous name is returned.
            rsMode = RedstoneMode.valueOf( value );
            return old;
        }

        if ( name.equals( "StackMode" ) )
        {
            String old = sMode.toString();
            sMode = StackMode.valueOf( value );
            return old;
        }

        throw new IllegalArgumentException( "Invalid Config name." );
    }

    @Override
    public String getConfiguration(String name)
    {
        if ( name.equals( "RedstoneMode" ) )
            return rsMode.toString();
        if ( name.equals( "StackMode" ) )
            return sMode.toString();
        throw new IllegalArgumentException( "Invalid Config name." );
    }

    @Override
    public List getConfiguationOptions(String name)
    {
        // An unknown name leaves list null and reaches the throw.
        Enum[] list = null;

        if ( name.equals( "RedstoneMode" ) )
            list = RedstoneMode.values();
        if ( name.equals( "StackMode" ) )
            list = StackMode.values();

        if ( list != null )
        {
            List out = new ArrayList();
            for (Enum x : list)
                out.add( x.toString() );
            return out;
        }

        throw new IllegalArgumentException( "Invalid Config name." );
    }

    @Override
    public IInventory getConfiguration()
    {
        // Exposes the eight config slots.
        return item;
    }

    @Override
    public boolean canPushItem(ItemStack out)
    {
        if ( out == null )
            return false;

        WorldCoord wc = new WorldCoord( field_70329_l, field_70330_m, field_70327_n );
        wc.add( orientation, 1 );
        InventoryAdaptor ia = InventoryAdaptor.getAdaptor( field_70331_k.func_72796_p( wc.x, wc.y, wc.z ), orientation.getOpposite() );

        // True only when the whole stack fits. Power and grid are not checked here.
        if ( ia != null )
            return ia.simulateAdd( out ) == null;

        return false;
    }

    @Override
    public ItemStack pushItem(ItemStack out)
    {
        if ( out == null )
            return null;

        IGridInterface gi = getGrid();
        // Without a grid nothing is delivered and the whole stack comes back.
        if ( gi == null )
            return out;

        WorldCoord wc = new WorldCoord( field_70329_l, field_70330_m, field_70327_n );
        wc.add( orientation, 1 );
        InventoryAdaptor ia = InventoryAdaptor.getAdaptor( field_70331_k.func_72796_p( wc.x, wc.y, wc.z ), orientation.getOpposite() );

        if ( ia != null )
        {
            ItemStack returnValue = out.func_77946_l();

            int allowItems = gi.usePowerForAddition( out.field_77994_a, 1 );
            if ( allowItems < out.field_77994_a )
            {
                out.field_77994_a = allowItems;
                returnValue.field_77994_a -= allowItems;
            }
            else
                returnValue.field_77994_a = 0;

            if ( out.field_77994_a > 0)
                out = ia.addItems( out );

            if ( out != null )
                returnValue.field_77994_a += out.field_77994_a;

            if ( returnValue.field_77994_a == 0 )
                return null;

            return returnValue;
        }

        return out;
    }

    @Override
    public String getName() {
        // Returns the name key for each version, and "Undefined" for any other.
        switch(ver)
        {
            case Basic: return "AppEng.Blocks.ExportBus.name";
            case Precision: return "AppEng.Blocks.ExportBusPrecision.name";
            case Fuzzy: return "AppEng.Blocks.ExportBusFuzzy.name";
            default:
                return "Undefined";
        }
    }
}
