/*
 * Hands block rendering to the cable tile at the given position and lets that tile set an override
 * texture on the renderer of the current call.
 */
package appeng.common;

import appeng.me.basetiles.TileCableBase;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Icon;
import net.minecraft.world.IBlockAccess;

public class AppEngBlockRenderer
{
    /**
     * Kept from the latest renderWorldBlock call; setOverrideBlockTexture writes into it, so that
     * call has to have run first.
     */
    private RenderBlocks renderer;

    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        this.renderer = renderer;
        TileEntity te = world.func_72796_p( x, y, z );
        if ( te instanceof TileCableBase )
            return ((TileCableBase) te).renderWorldBlock( world, x, y, z, block, modelId, renderer );
        return false;
    }

    public void setOverrideBlockTexture(Block block, Icon icon)
    {
        renderer.field_78664_d = icon;
    }
}
