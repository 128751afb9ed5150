/*
 * JUnit tests that place a controller, an export bus facing EAST and a chest in a row, set the bus
 * to export item 4, then step the world and check the chest, the store, power and the bus's
 * settings. Helpers count what sits in chest slot 0 and in storage, and stock the controller
 * directly. Further tests cover crafting through the controller, rendering, saving, packets and
 * METhrottle.
 */
package appeng.me.tile;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import appeng.api.me.tiles.ITileIOCable.Version;
import appeng.common.AppEng;
import appeng.common.AppEngTextureRegistry;
import appeng.me.METhrottle;
import appeng.me.crafting.CraftRequest;
import buildcraft.transport.TileGenericPipe;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Icon;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeDirection;

public class ExportBusTest
{
    /**
     * These are built again for every test, since JUnit makes a new instance for each test method.
     */
    World world = new World();
    TileController tc = new TileController();
    TileOutputCable bus;
    TileEntityChest chest = new TileEntityChest();

    @Before
    public void setUp()
    {
        // init resets the static renderer and pipe proxy before each test's bus is built.
        new AppEng().init();
        bus = new TileOutputCable();
        world.func_72837_a( 0, 0, 0, tc );
        world.func_72837_a( 1, 0, 0, bus );
        world.func_72837_a( 2, 0, 0, chest );
        bus.setOrientationBySide( new EntityPlayer(), 5, 0, 0, 0 );
        tc.storedPower = 1000;
        // Config slot 0 names item 4, the item the tests expect to find in the chest.
        bus.item.func_70299_a( 0, stack( 4, 1 ) );
    }

    void tick(int n)
    {
        while ( n-- > 0 )
            world.func_72939_s();
    }

    int inChest()
    {
        ItemStack is = chest.func_70301_a( 0 );
        return is == null ? 0 : is.field_77994_a;
    }

    int stored(int id)
    {
        // The lookup stack has count 1, yet the stored count is returned; 0 when the item is
        // absent.
        ItemStack is = tc.getAvailableItems().findItem( () -> stack( id, 1 ) );
        return is == null ? 0 : is.field_77994_a;
    }

    static ItemStack stack(int id, int n)
    {
        return new ItemStack( id, n, 0 );
    }

    void add(int id, int n)
    {
        tc.addItems( stack( id, n ) );
    }

    void craftFromTwoOf5()
    {
        // One item 4 from two of item 5.
        tc.addRecipe( stack( 4, 1 ), stack( 5, 2 ) );
    }

    @Test
    public void placingFacesTheSideFlipsWhenSneakingAndCopiesTheColourBehind()
    {
        // A second bus above the first, placed while sneaking on side 0, takes the colour of the
        // bus behind it and connects down but not up; cycling the first bus turns it from EAST to
        // DOWN.
        TileOutputCable top = new TileOutputCable();
        world.func_72837_a( 1, 1, 0, top );
        bus.setColor( 3 );
        EntityPlayer player = new EntityPlayer();
        player.sneaking = true;
        top.setOrientationBySide( player, 0, 0, 0, 0 );
        assertEquals( 3, top.getColor() );
        assertFalse( top.canConnect( ForgeDirection.UP ) );
        assertTrue( top.canConnect( ForgeDirection.DOWN ) );
        bus.cycleOrientation();
        assertEquals( ForgeDirection.DOWN, bus.orientation );
    }

    @Test
    public void theGridJoinsOnceAndPowersWhileItsDrainIsPaid()
    {
        // join calls setGrid only for machines it did not find on the tick before, and the test
        // checks that craftingManager stays the same object.
        tick( 1 );
        assertSame( tc, bus.getGrid() );
        Object manager = bus.craftingManager;
        tick( 1 );
        assertSame( manager, bus.craftingManager );
        assertTrue( bus.isPowered() );
        assertEquals( 998, tc.storedPower, 0 );
        bus.setConfiguration( "StackMode", "Stack" );
        // With power below the summed drain, the controller takes nothing and sets the bus
        // unpowered.
        tc.storedPower = 1;
        tick( 1 );
        assertFalse( bus.isPowered() );
    }

    @Test
    public void timedExportMovesSingleItemsThenStacksAndReturnsWhatPowerDoesNotPay()
    {
        add( 4, 100 );
        tick( 4 );
        assertEquals( 1, inChest() );
        bus.setConfiguration( "StackMode", "Stack" );
        tc.storedPower = 8 + 30;
        tick( 4 );
        assertEquals( 11, inChest() );
        // The 11 in the chest and the 89 stored add up to the 100 put in.
        assertEquals( 89, stored( 4 ) );
        tc.storedPower = 1000;
        // This leaves 4; once they go out, extractItems drops the empty entry, so the item list is
        // empty and the chest holds 15.
        tc.extractItems( stack( 4, 85 ) );
        tick( 5 );
        assertEquals( 15, inChest() );
        assertTrue( tc.getAvailableItems().getItems().isEmpty() );
    }

    @Test
    public void anEmptyNetworkSleepsTheBusUntilAMatchingItemArrives()
    {
        tick( 4 );
        assertEquals( 40, bus.sleepMode );
        // Item 9 does not match the configured item 4, so the sleep count stays at 40; the wake-up
        // comes through the notice in addItems, which reaches the bus only because earlier ticks
        // filled the controller's machines.
        add( 9, 1 );
        assertEquals( 40, bus.sleepMode );
        add( 4, 1 );
        assertEquals( 0, bus.sleepMode );
    }

    @Test
    public void redstoneGatesTheTimerAndPulsesExportOnce()
    {
        add( 4, 100 );
        bus.setConfiguration( "RedstoneMode", "WhenOn" );
        tick( 10 );
        assertEquals( 0, inChest() );
        world.setRedstonePower( 1, 0, 0, true );
        bus.onUpdateRedstone();
        tick( 10 );
        assertTrue( inChest() > 0 );

        chest.func_70299_a( 0, null );
        bus.setConfiguration( "RedstoneMode", "OnPulse" );
        world.setRedstonePower( 1, 0, 0, false );
        bus.onUpdateRedstone();
        tick( 20 );
        assertEquals( 0, inChest() );
        world.setRedstonePower( 1, 0, 0, true );
        bus.onUpdateRedstone();
        // The second call still sees the signal on, so there is no second pulse.
        bus.onUpdateRedstone();
        assertEquals( 1, inChest() );
    }

    @Test
    public void fuzzyExportsSimilarItemsAndSleepsWithoutThem()
    {
        bus.ver = Version.Fuzzy;
        tick( 4 );
        assertEquals( 40, bus.sleepMode );
        // Item 4 with third argument 7; adding it ends the sleep, and the chest's stack then
        // carries 7 in field_77991_e.
        tc.addItems( new ItemStack( 4, 5, 7 ) );
        assertEquals( 0, bus.sleepMode );
        tick( 5 );
        assertEquals( 7, chest.func_70301_a( 0 ).field_77991_e );
    }

    @Test
    public void craftModeAsksOnceWaitsForInputsAndExportsStockFirst()
    {
        craftFromTwoOf5();
        bus.setConfiguration( "StackMode", "Craft" );
        tick( 20 );
        // The queued craft of one item 4 takes 2 of these 4, leaving 2, and its output reaches the
        // chest; later stock of item 4 is exported with no second craft.
        add( 5, 4 );
        tick( 1 );
        assertEquals( 1, inChest() );
        assertEquals( 2, stored( 5 ) );
        add( 4, 20 );
        tick( 10 );
        assertTrue( inChest() > 1 );
        assertEquals( 2, stored( 5 ) );
    }

    @Test
    public void craftOnlyCraftsAndNeverTakesStock()
    {
        craftFromTwoOf5();
        add( 4, 10 );
        add( 5, 4 );
        bus.setConfiguration( "StackMode", "CraftOnly" );
        tick( 5 );
        assertEquals( 1, inChest() );
        assertEquals( 10, stored( 4 ) );
        // pushRequest returns null for item 9, which has no recipe.
        assertNull( tc.pushRequest( stack( 9, 1 ), bus, true ) );
    }

    @Test
    public void singleCancelsAPendingCraftAndExportsStock()
    {
        craftFromTwoOf5();
        bus.setConfiguration( "StackMode", "Craft" );
        tick( 5 );
        bus.setConfiguration( "StackMode", "Single" );
        add( 4, 5 );
        tick( 10 );
        add( 5, 4 );
        tick( 1 );
        // Item 5 stays at 4, so the craft that would take 2 never ran: the request queued in Craft
        // mode was gone by then.
        assertEquals( 4, stored( 5 ) );
        assertTrue( inChest() > 0 );
    }

    @Test
    public void aCraftWaitsForItsPrerequisites()
    {
        craftFromTwoOf5();
        tc.addRecipe( stack( 5, 2 ), stack( 6, 1 ) );
        add( 6, 1 );
        // The request for item 4 is queued, then a prerequisite for 2 of item 5. Tick 1 checks
        // item 4 first, which still waits, then crafts item 5 from the one item 6; tick 2 finds 2
        // of item 5 and crafts item 4.
        CraftRequest cr = tc.pushRequest( stack( 4, 1 ), null, true, true );
        tick( 1 );
        assertFalse( cr.done );
        assertEquals( 2, stored( 5 ) );
        tick( 1 );
        assertEquals( 1, stored( 4 ) );
    }

    @Test
    public void pushDeliversWhatPowerPaysAndReturnsTheRest()
    {
        ItemStack out = stack( 4, 10 );
        // Before any tick, the bus hands the same stack back.
        assertSame( out, bus.pushItem( out ) );
        tick( 1 );
        assertTrue( bus.canPushItem( out ) );
        tc.storedPower = 6;
        // With 6 power, 6 of the 10 reach the chest and 4 come back.
        assertEquals( 4, bus.pushItem( out ).field_77994_a );
        assertEquals( 6, inChest() );
    }

    @Test
    public void startSetsThePipeProxyAndExportGoesIntoAPipe()
    {
        TileGenericPipe pipe = new TileGenericPipe();
        // The pipe takes the chest's place, and the exported item goes to the pipe.
        world.func_72837_a( 2, 0, 0, pipe );
        add( 4, 10 );
        tick( 4 );
        assertEquals( 1, pipe.received.get( 0 ).field_77994_a );
    }

    @Test
    public void configurationStepsSetsAndRejectsBadNames()
    {
        assertEquals( Arrays.asList( "RedstoneMode", "StackMode" ), bus.getConfigurations() );
        assertEquals( Arrays.asList( "Single", "Stack", "Craft", "CraftOnly" ), bus.getConfiguationOptions( "StackMode" ) );
        // Setting answers Ignore, and the following step also gives Ignore.
        assertEquals( "Ignore", bus.setConfiguration( "RedstoneMode", "OnPulse" ) );
        assertEquals( "Ignore", bus.nextConfiguration( "RedstoneMode" ) );
        ItemStack five = stack( 3, 5 );
        bus.getConfiguration().func_70299_a( 7, five );
        // The configuration inventory trims the given stack to 1 in place.
        assertEquals( 1, five.field_77994_a );
    }

    @Test(expected = IllegalArgumentException.class)
    public void badConfigurationNamesThrow()
    {
        bus.getConfiguration( "Colour" );
    }

    @Test
    public void saveAndLoadRecreatesAnEqualBusNamedByItsVersion()
    {
        bus.setColor( 2 );
        bus.ver = Version.Fuzzy;
        bus.setConfiguration( "StackMode", "Craft" );
        NBTTagCompound nbt = new NBTTagCompound();
        bus.func_70310_b( nbt );
        TileOutputCable copy = (TileOutputCable) TileEntity.func_70317_c( nbt );
        assertEquals( 2, copy.getColor() );
        assertEquals( ForgeDirection.EAST, copy.orientation );
        assertEquals( "AppEng.Blocks.ExportBusFuzzy.name", copy.getName() );
        assertEquals( "Craft", copy.getConfiguration( "StackMode" ) );
        assertEquals( 4, copy.item.func_70301_a( 0 ).field_77993_c );

        // Unreadable stored strings fall back on load: Single for StackMode and Precision for the
        // version.
        nbt.func_74778_a( "rsMode", "Bad" );
        nbt.func_74778_a( "ver", "Bad" );
        copy.func_70307_a( nbt );
        assertEquals( "Single", copy.getConfiguration( "StackMode" ) );
        assertEquals( Version.Precision, copy.getVersion() );
    }

    @Test
    public void descriptionPacketsCarryOrientationColourAndVersion() throws Exception
    {
        bus.setColor( 5 );
        bus.ver = Version.Basic;
        tick( 1 );
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bus.configureTilePacket( new DataOutputStream( bytes ) );
        TileOutputCable copy = new TileOutputCable();
        // Reads back what was written, including the powered flag set by the tick before.
        copy.handleTilePacket( new DataInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ) );
        assertEquals( ForgeDirection.EAST, copy.orientation );
        assertEquals( 5, copy.getColor() );
        assertEquals( Version.Basic, copy.getVersion() );
        assertTrue( copy.isPowered() );
    }

    String icon(Object[] drawn)
    {
        return ((Icon) drawn[1]).func_94215_i();
    }

    @Test
    public void drawingUsesTheColourThenThreeOrFourTipSlabsAndCollisionReachesTheFace()
    {
        // Each registered icon returns its own name, so icon reads back which texture was set.
        AppEngTextureRegistry.registerIcons( name -> () -> name );
        bus.setColor( 1 );
        bus.ver = Version.Basic;
        bus.orientation = ForgeDirection.UP;
        RenderBlocks rb = new RenderBlocks();
        assertTrue( AppEng.AppEngRenderer.renderWorldBlock( world, 1, 0, 0, new Block(), 0, rb ) );
        Object[] tip = rb.drawn.get( rb.drawn.size() - 3 );
        // Colour 1 selects MECableColors[1], which is MECableRed, for the first box drawn.
        assertEquals( "appeng:MECableRed", icon( rb.drawn.get( 0 ) ) );
        assertEquals( "appeng:BlockInterface", icon( tip ) );
        assertEquals( 0.848, ((double[]) tip[0])[1], 1e-6 );
        // Rendering ends with no override texture left on the renderer.
        assertNull( rb.field_78664_d );

        bus.ver = Version.Fuzzy;
        rb.drawn.clear();
        AppEng.AppEngRenderer.renderWorldBlock( world, 1, 0, 0, new Block(), 0, rb );
        assertEquals( "appeng:BlockFuzzyInterface", icon( rb.drawn.get( rb.drawn.size() - 4 ) ) );

        AxisAlignedBB box = bus.extendBusCollision( new AxisAlignedBB( 0.4, 0.4, 0.4, 0.6, 0.6, 0.6 ) );
        // Facing UP, the box reaches the top face at 1.0 and widens on x from 0.4 to 0.25.
        assertEquals( 1.0, box.field_72337_e, 0 );
        assertEquals( 0.25, box.field_72340_a, 1e-6 );
    }

    int firesAfter(METhrottle t, boolean work)
    {
        // Reporting work first marks the previous firing as having worked; n counts the calls up
        // to and including the next firing.
        if ( work )
            t.hasAccomplishedWork();
        int n = 1;
        while ( !t.process() )
            n++;
        return n;
    }

    @Test
    public void throttleSlowsWhenIdleAndSpeedsUpThenMultipliesOnWork()
    {
        METhrottle t = new METhrottle( 2, 2, 3 );
        // With (2, 2, 3): delay 2 fires on call 2; an idle judgement raises delay to 3, its cap;
        // work lowers it to 2, then raises the multiplier to 2, its cap; idleness resets the
        // multiplier to 1.
        assertEquals( 2, firesAfter( t, false ) );
        assertEquals( 3, firesAfter( t, false ) );
        assertEquals( 3, firesAfter( t, false ) );
        assertEquals( 2, firesAfter( t, true ) );
        assertEquals( 2, firesAfter( t, true ) );
        assertEquals( 2, firesAfter( t, true ) );
        assertEquals( 2, t.getMultipler() );
        assertEquals( 3, firesAfter( t, false ) );
        assertEquals( 1, t.getMultipler() );
    }
}
