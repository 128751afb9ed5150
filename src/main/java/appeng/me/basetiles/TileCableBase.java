/*
 * Base for cable tiles: holds the grid and the power state the controller sets, turns the world's
 * redstone reading into one pulse per rising edge, sends its power flag in packets, and builds
 * axis-aligned slabs for collision and drawing. renderCableAt draws a centre cube plus an arm
 * toward each connected neighbour.
 */
package appeng.me.basetiles;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import appeng.api.me.tiles.IGridMachine;
import appeng.api.me.util.IGridInterface;
import appeng.common.AppEng;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Icon;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.ForgeDirection;

public abstract class TileCableBase extends TileEntity
{
    /**
     * Set through setGrid, which the controller's join calls when it first reaches this tile; null
     * before that.
     */
    private IGridInterface grid;
    private boolean powered;
    /**
     * The last state read in onUpdateRedstone, kept so the off-to-on change can be detected.
     */
    private boolean redstone;

    public abstract boolean requiresRedstoneUpdates();

    public abstract int getLightValue();

    public abstract int getLightOpacity();

    public abstract boolean isBlockNormalCube();

    public abstract boolean canConnectRedstone(int side);

    public abstract boolean canConnect(ForgeDirection dir);

    public abstract void updateTileEntity();

    public abstract void pulseRedStone();

    @Override
    public void func_70316_g()
    {
        updateTileEntity();
    }

    public void setGrid(IGridInterface gi)
    {
        grid = gi;
    }

    public IGridInterface getGrid()
    {
        return grid;
    }

    public void setPowerStatus(boolean hasPower)
    {
        powered = hasPower;
    }

    public boolean isPowered()
    {
        return powered;
    }

    public boolean getRedstoneState()
    {
        return redstone;
    }

    // Called by the host's block when a neighbour changes.
    public void onUpdateRedstone()
    {
        boolean was = redstone;
        // Only a change from off to on pulses; a second call with the signal still on sees was as
        // true and does nothing.
        redstone = field_70331_k.func_72864_z( field_70329_l, field_70330_m, field_70327_n );
        if ( redstone && !was )
            pulseRedStone();
    }

    public void setOrientationBySide(EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
    }

    /**
     * Reads the one boolean that configureTilePacket writes; the stream holds no names, so any
     * overriding pair must read in the order it writes.
     */
    public void handleTilePacket(DataInputStream stream) throws IOException
    {
        powered = stream.readBoolean();
    }

    public void configureTilePacket(DataOutputStream data) throws IOException
    {
        data.writeBoolean( powered );
    }

    // Half-width size about the centre, out along dir to shortBy from that face.
    private static double[] arm(double size, ForgeDirection dir, double shortBy)
    {
        // With size 0.25, EAST and shortBy 0: x runs from 0.25 to 1.0, and y and z from 0.25 to
        // 0.75; UNKNOWN has zero offsets and gives the centre cube.
        int[] off = { dir.offsetX, dir.offsetY, dir.offsetZ };
        // Minima go in b[0..2] and maxima in b[3..5], the order that drawBox and IOBusCollision
        // read.
        double[] b = new double[6];
        for (int a = 0; a < 3; a++)
        {
            b[a] = off[a] < 0 ? shortBy : 0.5 - size;
            b[a + 3] = off[a] > 0 ? 1.0 - shortBy : 0.5 + size;
        }
        return b;
    }

    public AxisAlignedBB IOBusCollision(float size, ForgeDirection dir, AxisAlignedBB box)
    {
        // Grows box so it also covers the arm from the centre out to the dir face.
        double[] b = arm( size, dir, 0.0 );
        return new AxisAlignedBB( Math.min( box.field_72340_a, b[0] ), Math.min( box.field_72338_b, b[1] ), Math.min( box.field_72339_c, b[2] ),
                Math.max( box.field_72336_d, b[3] ), Math.max( box.field_72337_e, b[4] ), Math.max( box.field_72334_f, b[5] ) );
    }

    public void renderCableAt(double size, IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer,
            Icon icon, boolean centre, double shortBy)
    {
        // The icon stays on the renderer for every box drawn below and is cleared at the end, so
        // it does not carry over to later blocks.
        AppEng.AppEngRenderer.setOverrideBlockTexture( block, icon );
        if ( centre )
            drawBox( renderer, arm( size, ForgeDirection.UNKNOWN, 0.0 ), block, x, y, z );

        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS)
        {
            TileEntity te = world.func_72796_p( x + d.offsetX, y + d.offsetY, z + d.offsetZ );
            // An arm is drawn only when this side can connect and the neighbour is a grid machine
            // or a grid interface, such as the controller.
            if ( canConnect( d ) && (te instanceof IGridMachine || te instanceof IGridInterface) )
                drawBox( renderer, arm( size, d, shortBy ), block, x, y, z );
        }
        AppEng.AppEngRenderer.setOverrideBlockTexture( block, null );
    }

    private static void drawBox(RenderBlocks renderer, double[] b, Block block, int x, int y, int z)
    {
        renderer.func_83020_a( b[0], b[1], b[2], b[3], b[4], b[5] );
        renderer.func_78570_q( block, x, y, z );
    }

    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        AppEng.AppEngRenderer.setOverrideBlockTexture( block, null );
        return true;
    }
}
