// Stand-in for Minecraft's read access to a world.
package net.minecraft.world;

import net.minecraft.tileentity.TileEntity;

public interface IBlockAccess
{
    TileEntity func_72796_p(int x, int y, int z);
}
